/*
 * Toggles between detailed and plain column names for a table and stores the flag on the table's
 * diagram element through TableSaveLoadManager. A click flips the state and writes the new value
 * as one command in the project's command history. If the table was sorted before the change, it
 * is sorted again afterward.
 */
package com.quadalin.generictable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.actions.base.DefaultTableStateAction;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.sorting.SortingUtils;
import com.quadalin.magicdraw.commands.CommandHistory;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;

import java.awt.event.ActionEvent;

/**
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class ShowDetailedColumnName extends DefaultTableStateAction {
    public ShowDetailedColumnName() {
        super("SHOW_DETAILED_COLUMN_NAME_ACTION_ID", TablesResources.getString("SHOW_DETAILED_COLUMN_NAME_ACTION_ID"));
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    public void actionPerformed(ActionEvent e, Table table) {
        // The state is flipped first, so the later getState() call writes the new value.
        setState(!getState());
        // Whether the table is sorted is checked before the change, so the sort can be reapplied
        // afterward.
        boolean sorted = SortingUtils.isSorted(table.getPropertyTable());
        Diagram diagram = table.getDiagramElement();
        CommandHistory commandHistory = Project.getProject(diagram).getCommandHistory();
        // startCommand and complete wrap the single write, so it becomes one command named after
        // the action.
        commandHistory.startCommand(getName());
        TableSaveLoadManager.setShowDetailedColumnName(diagram, getState());
        commandHistory.complete();
        // An unsorted table is left unsorted; only a sorted table is sorted again.
        if (sorted) {
            SortingUtils.sortTable(table);
        }
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    protected boolean getState(Table table) {
        // The state is read from the diagram element, so it always shows the stored setting.
        return TableSaveLoadManager.isShowDetailedColumnName(table.getDiagramElement());
    }
}
