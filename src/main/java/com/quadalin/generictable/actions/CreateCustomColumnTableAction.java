/*
 * Creates a custom column. A new, empty specification is filled in through
 * EditCustomColumnTableAction.edit. Only when that call returns true is the specification stored
 * on the table and a matching column added. The work runs under an indeterminate progress monitor,
 * inside one table update section named after the action.
 */
package com.quadalin.generictable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.generictable.CustomColumnSpecification;
import com.quadalin.generictable.CustomColumnUtil;
import com.quadalin.magicdraw.ui.ProgressMonitor;

import java.awt.event.ActionEvent;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class CreateCustomColumnTableAction extends AbstractCustomColumnTableAction {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public CreateCustomColumnTableAction(Table table) {
        // Null action ID and null column ID: the column gets its ID only after the dialog has
        // named it.
        super(null, TablesResources.getString("CREATE_CUSTOM_COLUMN"), table, null);
    }

    @Override
    public void actionPerformed(@CheckForNull ActionEvent e) {
        CustomColumnSpecification specification = new CustomColumnSpecification();
        if (EditCustomColumnTableAction.edit(getTable(), specification)) {
            ProgressMonitor.executeWithProgress(progressMonitor -> {
                progressMonitor.setIndeterminate(true);
                Table table = getTable();
                boolean previousState = TableImplUtils.beginUpdate(table, getName());
                // The column ID comes from the name entered in the dialog, so it is computed after
                // edit has filled the specification and before the column is added.
                String customColumnId = CustomColumnSpecification.toCustomColumnId(specification.getName());
                CustomColumnUtil.addToCustomColumns(table, specification);
                table.addColumn(customColumnId, false);
                // Passes back the state that beginUpdate returned, so the table ends the section
                // in the state it was in before.
                TableImplUtils.endUpdate(table, previousState);
            }, "", false);
        }
    }

}
