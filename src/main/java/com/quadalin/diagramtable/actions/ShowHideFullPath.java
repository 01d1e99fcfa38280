package com.quadalin.diagramtable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.base.DefaultTableStateAction;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.awt.event.ActionEvent;

import javax.swing.event.TableModelEvent;

/**
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ShowHideFullPath extends DefaultTableStateAction {

    public ShowHideFullPath() {
        super("SHOW_HIDE_FULL_PATH", TablesResources.getString("NAME_SHOW_HIDE_FULL_PATH_BUTTON"));
        setDescription(TablesResources.getString("SHOW_HIDE_FULL_PATH"));
    }

    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void actionPerformed(ActionEvent e, Table table) {
        // The new state is computed from the current button state and applied to the model before
        // the button is updated.
        boolean state = !getState();
        showHideFullPath(table, getName(), state);
        setState(state);
    }

    /**
     * Set the value of the full path property to the target table.
     *
     * @param table target table.
     * @param name name of the session in which the value is changed.
     * @param state state of full path value.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void showHideFullPath(Table table, String name, boolean state) {
        // The stereotype value is changed inside a named session, so the change is recorded as one
        // model modification.
        SessionManager.getInstance().executeInsideSession(name, () -> {
            Stereotype storedStereotype = MagicDrawProfile.getInstance(Project.getProject(table.getDiagramElement()))
                                                          .getDiagramTable();
            StereotypesHelper.setStereotypePropertyValue(table.getDiagramElement(), storedStereotype, "showFullPath", Boolean.valueOf(state));
        });

        // After the session, the view is repainted, filters are reapplied because shown paths
        // change the text matched, and a full table change is fired so rows are redrawn.
        table.getPropertyTable().repaint();
        TableUtils.applyFilter(table);
        table.getPropertyTable().getMultiplePropertyTableModel().fireTableChanged(new TableModelEvent(table.getPropertyTable().getModel()));
    }

    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean getState(Table table) {
        return TableSaveLoadManager.isShowFullPath(table);
    }
}
