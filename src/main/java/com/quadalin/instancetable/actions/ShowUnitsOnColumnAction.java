/*
 * Toggles showing units in instance table column headers. The flag is stored on the diagram and
 * read back as the action's checked state.
 */
package com.quadalin.instancetable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.base.DefaultTableStateAction;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.instancetable.InstanceTableSaveLoadManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;

import java.awt.event.ActionEvent;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ShowUnitsOnColumnAction extends DefaultTableStateAction {

    public ShowUnitsOnColumnAction() {
        super("SHOW_UNITS_ON_COLUMN", TablesResources.getString("SHOW_UNITS_ON_COLUMN"));
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void actionPerformed(final ActionEvent arg0, final Table table) {
        // The state is flipped first, so getState() inside the session returns the new value.
        setState(!getState());

        Diagram umlDiagram = table.getDiagramElement();

        SessionManager.getInstance().executeInsideSession(Project.getProject(umlDiagram), getName(), () -> {
            InstanceTableSaveLoadManager.setShowUnitsOnColumn(umlDiagram, getState());
        });
        // Headers are refreshed after the session, so they pick up the flag that was just saved.
        TableUtils.refreshColumnNames(table);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean getState(final Table table) {
        return InstanceTableSaveLoadManager.isShowUnitsOnColumn(table.getDiagramElement());
    }
}
