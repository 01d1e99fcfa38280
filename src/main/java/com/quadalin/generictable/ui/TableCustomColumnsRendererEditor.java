/*
 * Renders and edits a table's custom column specifications as a list of HTML strings, displaying
 * each serialized specification as its representation text. The button panel gains a remove
 * button, and editList routes the add and edit buttons to methods that open the custom column
 * dialog. On confirmation, those methods change the table under a progress monitor, inside a
 * beginUpdate/endUpdate pair. Remove and edit find their target through getSelectedColumnName,
 * which reads the selected cell of the property table or falls back to the single stored
 * specification. After a change, cell editing is stopped; when the dialog is dismissed or nothing
 * is selected, it is cancelled.
 */
package com.quadalin.generictable.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.generictable.CustomColumnSpecification;
import com.quadalin.generictable.CustomColumnUtil;
import com.quadalin.generictable.actions.EditCustomColumnTableAction;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.properties.StringProperty;
import com.quadalin.magicdraw.properties.ui.jideui.AbstractButtonsPanelEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.JIDEPropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.MultiHTMLStringEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyValue;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.ProgressMonitor;
import com.quadalin.magicdraw.ui.icons.RemoveIcon;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.swing.AbstractAction;

/**
 * The Table custom columns renderer/editor.
 *
 * @see MultiHTMLStringEditorRenderer
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableCustomColumnsRendererEditor extends MultiHTMLStringEditorRenderer {

    /**
     * Table the custom columns belong to; every add, edit and remove below writes into it.
     */
    private Table mTable;

    /**
     * Create a new TableCustomColumnsRendererEditor. It can be used as a renderer and editor at the same time
     * to render / edit custom columns specifications in the table.
     *
     * @param table The table for which column specifications will be rendered and edited.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableCustomColumnsRendererEditor(Table table) {
        mTable = table;
    }

    /**
     * Stored strings are serialized specifications; converting here makes each list entry show its
     * representation text instead of the serialized form.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected StringProperty createStringProperty(String name, String value) {
        return super.createStringProperty(name, convertStringValue(value));
    }

    /**
     * The joined string from the superclass is converted the same way, except that null is passed
     * straight through.
     */
    @CheckForNull
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String constructString(PropertyValue propertyValue) {
        String value = super.constructString(propertyValue);
        if (value != null) {
            value = convertStringValue(value);
        }
        return value;
    }

    /**
     * A utility method to convert serialized column specifications to their representation text.
     *
     * @param value A serialized specifications string, or "..." which is returned as is
     * @return Fetched String representation text from string
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String convertStringValue(String value) {
        // The literal "..." is kept as it is rather than parsed as a specification.
        if ("...".equals(value)) {
            return value;
        } else {
            return CustomColumnUtil.getRepresentationTextOfSerializedSpecifications(value);
        }
    }

    /**
     * Inserts the remove button at index 1, shifting the inherited second button and all later
     * ones one place right; the text key differs on macOS.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected List<AbstractButtonsPanelEditorRenderer.Button> createButtons() {
        List<AbstractButtonsPanelEditorRenderer.Button> btns = new ArrayList<AbstractButtonsPanelEditorRenderer.Button>(
                super.createButtons());
        //Add remove selected column action
        btns.add(1, new AbstractButtonsPanelEditorRenderer.Button(new RemoveAction(), new RemoveIcon(),
                DialogResource.getString(Application.runtimeInternal().isMacOS() ?
                        "MULTISTRINGLISTDIALOG_REMOVE_SELECTED_ROW_MAC" : "MULTISTRINGLISTDIALOG_REMOVE_SELECTED_ROW")));
        return btns;
    }

    /**
     * Removes the selected custom column: the selected name is turned into a custom column id, and
     * the removal runs under an indeterminate progress monitor inside a table update.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private class RemoveAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            String columnName = getSelectedColumnName();
            if (columnName != null) {
                final String columnId = CustomColumnSpecification.toCustomColumnId(columnName);
                ProgressMonitor.executeWithProgress(progressStatus -> {
                    progressStatus.setIndeterminate(true);
                    progressStatus.setDescription(TablesResources.getString("REMOVING_COLUMN"));
                    // The update is begun with an empty name and ended with true, unlike add and
                    // edit, which pass back the flag that beginUpdate returned.
                    TableImplUtils.beginUpdate(mTable, "");
                    CustomColumnUtil.removeCustomColumn(mTable, columnId);
                    TableImplUtils.endUpdate(mTable, true);
                }, "", false);
                // Ends editing after the removal; with nothing selected, editing is cancelled
                // instead and the table is not touched.
                stopCellEditing();
            } else {
                cancelCellEditing();
            }
        }
    }

    /**
     * A utility method to get the column name of the currently selected column.
     *
     * @return The selected column name.
     */
    @CheckForNull
    private String getSelectedColumnName() {
        // If the selected cell holds a PropertyValue, its value's string is the name. Otherwise,
        // when this editor's own value is a one-element array, that single specification's
        // representation text is used, so a lone custom column counts as selected. Any other case
        // returns null.
        JIDEPropertyTable table = getJIDEPropertyTable();
        int rIndex = table.getSelectedRow();
        int cIndex = table.getSelectedColumn();
        PropertyValue value = (PropertyValue) table.getValueAt(rIndex, cIndex);
        if (value != null) {
            return value.getValue().toString();
        } else {
            Object propertyValue = getValue().getValue();
            if (propertyValue instanceof Object[]) {
                Object[] propertyValues = (Object[]) propertyValue;
                if (propertyValues.length == 1) {
                    return CustomColumnUtil.getRepresentationTextOfSerializedSpecifications(((StringProperty) propertyValues[0]).getString());
                }
            }
        }

        return null;
    }

    /**
     * The add flag chooses between creating a new column and editing the selected one.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void editList(boolean add) {
        if (add) {
            addCustomColumn();
        } else {
            editCustomColumn();
        }
    }

    /**
     * A fresh specification is filled in by the dialog; on confirmation it is added to the table's
     * custom columns and then added as a table column under the id derived from its name.
     */
    private void addCustomColumn() {
        CustomColumnSpecification specification = new CustomColumnSpecification();
        if (EditCustomColumnTableAction.edit(mTable, specification)) {
            ProgressMonitor.executeWithProgress(status -> {
                status.setIndeterminate(true);
                boolean autoRepaint = TableImplUtils.beginUpdate(mTable, "");
                String columnId = CustomColumnSpecification.toCustomColumnId(specification.getName());
                CustomColumnUtil.addToCustomColumns(mTable, specification);
                mTable.addColumn(columnId, false);
                // Passes back the flag that beginUpdate returned.
                TableImplUtils.endUpdate(mTable, autoRepaint);
            }, "", false);

            // Editing is stopped after the column is added, and cancelled when the dialog is
            // dismissed.
            stopCellEditing();
        } else {
            cancelCellEditing();
        }
    }

    /**
     * With nothing selected this falls back to adding a column. Otherwise the stored specification
     * is looked up by the id derived from the selected name; when none is found nothing happens,
     * and editing is neither stopped nor cancelled.
     */
    private void editCustomColumn() {
        String selectedColumnName = getSelectedColumnName();
        if (selectedColumnName != null) {
            String customColumnId = CustomColumnSpecification.toCustomColumnId(selectedColumnName);
            CustomColumnSpecification specification = CustomColumnUtil.getCustomColumnSpecification(mTable, customColumnId);
            if (specification != null) {
                // The id is captured before the dialog because editing may change the
                // specification's id; the old id is needed to replace the stored specification and
                // to rename the column in the table.
                final String oldId = specification.getId();
                if (EditCustomColumnTableAction.edit(mTable, specification)) {
                    ProgressMonitor.executeWithProgress(status -> {
                        status.setIndeterminate(true);
                        boolean autoRepaint = TableImplUtils.beginUpdate(mTable, "");
                        // Replaces the stored specification first, then moves the table's column
                        // from the old id to the new one.
                        CustomColumnUtil.replaceCustomColumn(mTable, oldId, specification);
                        TableUtils.replaceColumnId(mTable, oldId, specification.getId());
                        TableImplUtils.endUpdate(mTable, autoRepaint);
                    }, "", false);
                    stopCellEditing();

                } else {
                    cancelCellEditing();
                }
            }
        } else {
            addCustomColumn();
        }
    }

    /**
     * Returns false; in this class, every change comes from the add, edit and remove handlers.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean isEditable() {
        return false;
    }
}
