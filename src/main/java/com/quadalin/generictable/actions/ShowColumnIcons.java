/*
 * Toggles whether column icons are shown for a table and keeps that flag on the table's diagram
 * element through TableSaveLoadManager, not in a field of the action. A click flips the action's
 * state first and then writes the new value inside a model session. getState(Table) reads the flag
 * back from the diagram. isEnabled offers the toggle only when at least one column has an icon to
 * show.
 */
package com.quadalin.generictable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.base.DefaultTableStateAction;
import com.quadalin.diagramtable.columns.DiagramTableColumn;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.ui.Icons;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.event.ActionEvent;

/**
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class ShowColumnIcons extends DefaultTableStateAction {
    public ShowColumnIcons() {
        super("SHOW_COLUMN_ICONS", TablesResources.getString("SHOW_COLUMN_ICONS"));
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void actionPerformed(ActionEvent e, Table table) {
        // The diagram is read here, before the session starts, so the lambda below only has to
        // write.
        Diagram diagram = table.getDiagramElement();
        // The state is flipped before the session opens, so getState() inside the lambda returns
        // the new value.
        setState(!getState());
        // The write runs inside a session named after the action, which records it as one model
        // change.
        SessionManager.getInstance().executeInsideSession(
                getName(), () -> TableSaveLoadManager.setShowColumnIcons(diagram, getState()));
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    protected boolean getState(Table table) {
        // The value comes from the diagram element, so it follows the table being checked.
        return TableSaveLoadManager.isShowColumnIcons(table.getDiagramElement());
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public boolean isEnabled(Table table) {
        // A null table leaves the action disabled.
        if (table != null) {
            MultiplePropertyTable propertyTable = table.getPropertyTable();
            // The loop walks the Swing column model by index and stops at the first column that
            // has an icon.
            for (int i = 0; i < propertyTable.getColumnCount(); i++) {
                // Each Swing column is mapped back to its PropertyColumn, because only a
                // DiagramTableColumn carries a column element.
                PropertyColumn column = TableUtils.getColumnBySwingColumn(propertyTable, propertyTable.getColumnModel().getColumn(i));
                if (column instanceof DiagramTableColumn) {
                    Element element = ((DiagramTableColumn) column).getColumnElement();
                    // Columns without an element, or whose element has no icon, are skipped.
                    if (element != null && Icons.getIconFor(element) != null) {
                        return true;
                    }
                }
            }
        }
        // This is reached when the table has no columns or none of them has an icon.
        return false;
    }
}
