/*
 * Edits a custom column in place. actionPerformed looks up the column's specification and lets
 * edit fill it from a dialog. Only when the dialog is confirmed does it replace the column and
 * rename its ID across the table, under an indeterminate progress monitor. The old ID is read
 * before editing because editing may change it. Both replacement steps run between beginUpdate and
 * endUpdate, so the table takes them in as one batch.
 */
package com.quadalin.generictable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.generictable.CustomColumnSpecification;
import com.quadalin.generictable.CustomColumnUtil;
import com.quadalin.generictable.ui.CustomColumnDialog;
import com.quadalin.magicdraw.ui.ProgressMonitor;
import com.quadalin.magicdraw.ui.dialogs.MDDialogParentProvider;

import java.awt.event.ActionEvent;
import java.util.Collection;

import javax.annotation.CheckForNull;

/**
 * Edits the name and expression of a custom column of the table.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class EditCustomColumnTableAction extends AbstractCustomColumnTableAction {

    public EditCustomColumnTableAction(Table table, String columnID) {
        super(null, TablesResources.getString("EDIT_CUSTOM_COLUMN"), table, columnID);
    }

    @Override
    public void actionPerformed(@CheckForNull ActionEvent e) {
        Table table = getTable();
        CustomColumnSpecification specification = CustomColumnUtil.getCustomColumnSpecification(table, getColumnID());
        // With no specification for the column ID there is nothing to edit, so the action does
        // nothing.
        if (specification != null) {
            String oldId = specification.getId();
            if (edit(table, specification)) {
                ProgressMonitor.executeWithProgress(progressMonitor -> {
                    progressMonitor.setIndeterminate(true);
                    boolean previousState = TableImplUtils.beginUpdate(table, getName());
                    CustomColumnUtil.replaceCustomColumn(table, oldId, specification);
                    TableUtils.replaceColumnId(table, oldId, specification.getId());
                    // previousState restores the table's own earlier auto-update state instead of
                    // forcing auto-update on.
                    TableImplUtils.endUpdate(table, previousState);
                }, getName(), false);
            }
        }
    }

    /**
     * Shows the custom column dialog for the specification; the name must differ from the table's other
     * custom columns.
     *
     * @return whether the user confirmed; the specification then holds the entered values.
     */
    public static boolean edit(Table table, CustomColumnSpecification specification) {
        String currentName = specification.getName();
        Collection<String> names = CustomColumnUtil.getCustomColumnsNames(table);
        // The validator accepts a name that is non-blank and either unchanged or not used by
        // another custom column. The second lambda proposes a default name for the dialog.
        CustomColumnDialog dialog = new CustomColumnDialog(MDDialogParentProvider.getProvider().getDialogOwner(),
                name -> name != null && !name.trim().isEmpty() && (name.equals(currentName) || !names.contains(name)),
                () -> {
                    String base = TablesResources.getString("CUSTOM_COLUMNS");
                    int i = 1;
                    // Picks the lowest free number. For example, with base 1 and base 2 taken, the
                    // loop stops at i = 3 and proposes base 3.
                    while (names.contains(base + " " + i)) {
                        i++;
                    }
                    return base + " " + i;
                });
        dialog.setColumnName(currentName);
        dialog.setSpecification(specification.getExpressionSpecification());
        dialog.setMultiple(specification.isMultiple());
        dialog.setType(specification.getType());
        dialog.setVisible(true);
        // Any result other than 1 counts as a cancel. The specification is only written after this
        // check, so a cancelled dialog leaves the caller's object untouched.
        if (dialog.getResult() != 1) {
            return false;
        }
        specification.setName(dialog.getColumnName());
        specification.setExpressionSpecification(dialog.getSpecification());
        specification.setMultiple(dialog.isMultiple());
        specification.setType(dialog.getType());
        return true;
    }
}
