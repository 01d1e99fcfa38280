/*
 * Removes one custom column from a table. The column ID fixed at construction is passed to
 * CustomColumnUtil.removeCustomColumn under an indeterminate progress monitor, inside a table
 * update section named after the action. The enabled state comes from the base class, so it
 * follows only whether the table can be edited.
 */
package com.quadalin.generictable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.generictable.CustomColumnUtil;
import com.quadalin.magicdraw.ui.Icons;
import com.quadalin.magicdraw.ui.ProgressMonitor;

import java.awt.event.ActionEvent;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DeleteCustomColumnTableAction extends AbstractCustomColumnTableAction {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DeleteCustomColumnTableAction(Table table, String columnID) {
        // Null action ID; the column ID given here is the one that actionPerformed removes.
        super(null, TablesResources.getString("REMOVE_CUSTOM_COLUMN"), table, columnID);
        setSmallIcon(Icons.DELETE_MENU);
    }

    @Override
    public void actionPerformed(@CheckForNull ActionEvent e) {
        ProgressMonitor.executeWithProgress(progressMonitor -> {
            progressMonitor.setIndeterminate(true);
            progressMonitor.setDescription(TablesResources.getString("REMOVING_COLUMN"));
            Table table = getTable();
            TableImplUtils.beginUpdate(table, getName());
            // Removal goes through CustomColumnUtil, which receives the table together with the
            // column ID.
            CustomColumnUtil.removeCustomColumn(table, getColumnID());
            TableImplUtils.endUpdate(table, true);
        }, getName(), false);
    }

}
