/*
 * Renders and edits a table's column list as a property cell with buttons. Move up and move down
 * buttons come before the buttons the superclass creates, and they reorder the stored column
 * ordering ids by the selected row. The edit action opens a column selection dialog seeded with
 * the table's current columns and, when the selection is accepted, writes the chosen columns back
 * inside an update block. Each path ends by stopping or cancelling cell editing.
 */
package com.quadalin.generictable.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.generictable.actions.GenericTableShowHideColumnsAction;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.qproperties.ui.SelectPropertiesDlg;
import com.quadalin.magicdraw.properties.ui.jideui.AbstractButtonsPanelEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.JIDEPropertyTable;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.dialogs.MDDialogParentProvider;
import com.quadalin.magicdraw.ui.dialogs.banners.BannerFactory;
import com.quadalin.magicdraw.ui.icons.MoveDownIcon;
import com.quadalin.magicdraw.ui.icons.MoveUpIcon;
import com.quadalin.ui.banners.Banner;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableColumnIdsRendererEditor extends AbstractTableColumnsRendererEditor {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableColumnIdsRendererEditor(Table table) {
        super(table);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected List<AbstractButtonsPanelEditorRenderer.Button> createButtons() {
        // Order matters here: up and down come first, followed by whatever the superclass
        // supplies.
        List<AbstractButtonsPanelEditorRenderer.Button> buttons = new ArrayList<>();

        buttons.add(createUpButton());
        buttons.add(createDownButton());
        buttons.addAll(super.createButtons());
        return buttons;
    }

    /**
     * The text key depends on whether the runtime reports macOS, so each platform gets its own
     * resource string.
     */
    private AbstractButtonsPanelEditorRenderer.Button createUpButton() {
        return new AbstractButtonsPanelEditorRenderer.Button(new MoveUpAction(), new MoveUpIcon(),
                DialogResource.getString(
                        Application.runtimeInternal().isMacOS()
                                ? "MULTISTRINGLISTDIALOG_MOVE_UP_MAC"
                                : "MULTISTRINGLISTDIALOG_MOVE_UP"));
    }

    private AbstractButtonsPanelEditorRenderer.Button createDownButton() {
        return new AbstractButtonsPanelEditorRenderer.Button(new MoveDownAction(), new MoveDownIcon(),
                DialogResource.getString(
                        Application.runtimeInternal().isMacOS()
                                ? "MULTISTRINGLISTDIALOG_MOVE_DOWN_MAC"
                                : "MULTISTRINGLISTDIALOG_MOVE_DOWN"));
    }

    /**
     * The dialog's banner names the table's diagram type. A result other than 1 cancels cell
     * editing and leaves the columns unchanged; a result of 1 applies the selection and then stops
     * editing.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void editList(boolean currentCellFocused) {
        final Table table = getTable();
        PropertyManager managerSelected = getPropertiesForSelectColumnsDlg(table);
        List<String> selectedProperties = getSelectedPropertiesFromSelectColumnsDlg(table);
        SelectPropertiesDlg selectPropertiesDlg = new SelectPropertiesDlg(
                MDDialogParentProvider.getProvider().getDialogOwner(),
                managerSelected, selectedProperties, true, false) {

            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            protected Banner createBanner() {
                return BannerFactory.createBanner(
                        TablesResources.getString("SELECT_COLUMNS_DIALOG_BANNER_TITLE"),
                        TablesResources.getStringFor("SELECT_COLUMNS_DIALOG_BANNER_DESCRIPTION",
                                table.getSettings().getDiagramTypeHumanName()), "select_properties_dialog_banner.png");
            }
        };
        selectPropertiesDlg.setTitle(TablesResources.getString("SELECT_COLUMNS"));
        selectPropertiesDlg.setVisible(true);

        if (selectPropertiesDlg.getResult() != 1) {
            cancelCellEditing();
        } else {
            onOK(table, selectPropertiesDlg.getSelectedProperties());
            stopCellEditing();
        }
    }

    /**
     * Copies the table's columns, so removing the "_EMPTY_" entry leaves the table's own list
     * alone; columns [_EMPTY_, name, type] seed the dialog with [name, type].
     */
    private static List<String> getSelectedPropertiesFromSelectColumnsDlg(Table table) {
        List<String> columnslist = new ArrayList<>(table.getColumns());
        columnslist.remove("_EMPTY_");
        return columnslist;
    }

    /**
     * Column changes are bracketed by beginUpdate and endUpdate under the select-columns title,
     * and the flag returned by beginUpdate is handed back to endUpdate. This calls the list-taking
     * overload, which returns the selection unchanged.
     */
    private static void onOK(Table table, List<String> selectedProperties) {
        boolean restoreQueue = TableImplUtils.beginUpdate(table, GenericTableShowHideColumnsAction.SELECT_COLUMNS_TITLE);
        table.setColumns(getSelectedPropertiesFromSelectColumnsDlg(selectedProperties));
        TableImplUtils.endUpdate(table, restoreQueue);
    }

    /**
     * Returns its argument as is; it shares its name with the Table overload and is chosen by
     * parameter type.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected static List<String> getSelectedPropertiesFromSelectColumnsDlg(List<String> selectedProperties) {
        return selectedProperties;
    }

    /**
     * Swaps the selected row's entry with the one above it in the stored column ordering ids,
     * relying on the row index matching the list position. Selecting row 2 swaps positions 2 and
     * 1, and any index of 0 or below does nothing.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private class MoveUpAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            JIDEPropertyTable table = getJIDEPropertyTable();
            Table _table = getTable();
            int selectedRow = table.getSelectedRow();
            if (selectedRow > 0) {
                List<String> properties = TableSaveLoadManager.getColumnOrderingIds(_table.getDiagramElement());
                Collections.swap(properties, selectedRow, selectedRow - 1);
                // The reordered list is saved back explicitly, and editing is stopped only after a
                // swap.
                TableSaveLoadManager.saveColumnOrderingIds(_table, properties);
                stopCellEditing();
            }
        }
    }

    /**
     * Mirrors the move up action. With 4 rows, row 3 is last and ignored, while row 1 swaps
     * positions 1 and 2; negative indexes are also ignored.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private class MoveDownAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            JIDEPropertyTable table = getJIDEPropertyTable();
            Table _table = getTable();
            int selectedRow = table.getSelectedRow();
            if (selectedRow >= 0 && selectedRow < table.getRowCount() - 1) {
                List<String> properties = TableSaveLoadManager.getColumnOrderingIds(_table.getDiagramElement());
                Collections.swap(properties, selectedRow, selectedRow + 1);
                TableSaveLoadManager.saveColumnOrderingIds(_table, properties);
                stopCellEditing();
            }
        }
    }
}
