/*
 * Refresh button for a generic table. Running it asks GenericTableManager to rebuild the table
 * from its diagram element, with no dialog and no progress monitor.
 */
package com.quadalin.generictable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.generictable.GenericTableManager;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.Icons;

import java.awt.event.ActionEvent;

/**
 * Performs recreation on generic table.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class BuildTableAction extends DefaultTableAction {

    /** Action ID. */
    private static final String BUILD_TABLE = "BUILD_TABLE";

    /**
     * Default constructor.
     */
    public BuildTableAction() {
        super(BUILD_TABLE, DialogResource.getString("REFRESH"));
        setIcon(Icons.REFRESH);
        putValue("doNotShowActionNameInUI", Boolean.TRUE);
        // Turns off the edit-state check, so the action's availability does not depend on whether
        // the table can be edited.
        setCheckEditState(false);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void actionPerformed(ActionEvent e, Table table) {
        // The table's diagram element, not the Table object, decides what gets refreshed.
        GenericTableManager.refreshTable(table.getDiagramElement());
    }
}
