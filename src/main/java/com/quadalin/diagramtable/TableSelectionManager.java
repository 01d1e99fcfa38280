/*
 * Static helpers that read, set and restore cell, row and column selection on a
 * MultiplePropertyTable, plus two mouse listeners that configure installs. A selection is held as
 * row indexes in the table's row selection model and column indexes in the column model's
 * selection model, so the selected cells are every pairing of the two. The restoreSelection
 * methods record the selection, run the caller's code, then apply it again, either by row objects
 * so it follows rows that moved, or by index trimmed to the new row count. The listeners select
 * the cell under the mouse on popup triggers, and select all columns of the selected rows when the
 * number column is pressed or dragged.
 */
package com.quadalin.diagramtable;

import com.jidesoft.grid.Row;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.columns.NumberColumn;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.utils.Utilities;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.swing.table.JTableHeader;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableSelectionManager {
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableSelectionManager() {
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void configure(MultiplePropertyTable propertyTable) {
        // One handler instance serves both listener kinds, because press and release come through
        // the mouse listener while drags only reach a motion listener; the handler keeps no state
        // of its own.
        TableSelectionManager.TableSelectionFixer mouseHandler = new TableSelectionManager.TableSelectionFixer();
        propertyTable.addMouseListener(mouseHandler);
        propertyTable.addMouseMotionListener(mouseHandler);
        JTableHeader header = propertyTable.getTableHeader();
        // The header listener stores the table itself, since header events come from the header
        // component, not from the table.
        header.addMouseListener(new TableSelectionManager.TableHeaderSelectionFixer(propertyTable));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setSelectedCell(MultiplePropertyTable table, int row, int column) {
        // Clearing first empties both models, so adding row 3 and column 2 afterwards leaves
        // exactly cell (3,2) selected and not a wider cross of old rows and columns.
        table.clearSelection();
        table.getSelectionModel().addSelectionInterval(row, row);
        table.getColumnModel().getSelectionModel().addSelectionInterval(column, column);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setSelectedCell(MultiplePropertyTable table, Row row, int columnIndex) {
        // An index of -1 means the row is not in the table; then nothing changes, and the old
        // selection is not even cleared.
        int index = TableUtils.getIndexByRow(table, row);
        if(index > -1) {
            setSelectedCell(table, index, columnIndex);
        }

    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setSelectedColumn(MultiplePropertyTable table, PropertyColumn propertyColumn) {
        table.clearSelection();
        addSelectedColumn(table, propertyColumn);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void addSelectedColumn(MultiplePropertyTable table, PropertyColumn propertyColumn) {
        int rowCount = table.getRowCount();
        if(rowCount > 0) {
            // A view index of -1 means the column is not shown, and the method then leaves the
            // selection unchanged.
            int columnIndex = TableImplUtils.getViewIndex(table, propertyColumn);
            if(columnIndex > -1) {
                // Every row is selected, for example 0..4 for five rows, so the whole column shows
                // as selected; intervals are added, so repeated calls build up several columns.
                table.getSelectionModel().addSelectionInterval(0, rowCount - 1);
                table.getColumnModel().getSelectionModel().addSelectionInterval(columnIndex, columnIndex);
            }

        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setSelectedCells(
        MultiplePropertyTable table, Collection<Integer> selectedRows, Collection<Integer> selectedColumns) {
        // Negative indexes are dropped here, such as the -1 that a failed row lookup produces in
        // the row-based overload.
        List<Integer> rows = selectedRows.stream()
                                         .filter(row -> row > -1)
                                         .collect(Collectors.toList());
        List<Integer> columns = selectedColumns.stream()
                                               .filter(col -> col > -1)
                                               .collect(Collectors.toList());
        // The selection change runs on the dispatcher thread and the caller waits for it; the
        // filtering above stays on the caller's thread.
        Utilities.invokeAndWaitOnDispatcher(() -> {
            table.clearSelection();
            // If either list is empty after filtering, the outcome is an empty selection rather
            // than a partial one.
            if(!rows.isEmpty() && !columns.isEmpty()) {
                rows.forEach(r -> table.getSelectionModel().addSelectionInterval(r, r));
                columns.forEach(c -> table.getColumnModel().getSelectionModel().addSelectionInterval(c, c));
            }

        });
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setSelectedCells(MultiplePropertyTable table, List<DiagramTableRow> rows, Collection<Integer> columns) {
        // Rows that are not found map to -1, and the overload this delegates to filters them out.
        Collection<Integer> selectedRows = rows.stream().map(row -> TableUtils.getIndexByRow(table, row)).collect(Collectors.toList());
        setSelectedCells(table, selectedRows, columns);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setSelectedRow(MultiplePropertyTable table, int row) {
        table.setSelectedRows(new int[] {row});
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setSelectedRows(MultiplePropertyTable table, Collection<? extends DiagramTableRow> rows) {
        // The array is typed Row, so each element must be a Row at runtime or the copy fails with
        // an ArrayStoreException.
        table.setSelectedRows(rows.toArray(new Row[0]));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void scrollToLastSelectedRow(MultiplePropertyTable table) {
        int[] selectedRows = table.getSelectedRows();
        if(selectedRows.length > 0) {
            // The row scrolled to is the last entry of the selected-row array.
            table.scrollRowToVisible(selectedRows[selectedRows.length - 1]);
        }

    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void restoreSelection(Table table, Runnable code) {
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        // Without a property table there is no selection to keep, so the code just runs.
        if(propertyTable != null) {
            restoreSelection(propertyTable, code);
        } else {
            code.run();
        }

    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void restoreSelection(MultiplePropertyTable table, Runnable code) {
        // Rows are recorded as row objects and columns as positions, so rows follow their content
        // if the code reorders rows, while columns are matched by index.
        Collection<Integer> columns = getSelectedColumnIndexes(table);
        List<DiagramTableRow> rows = getSelectedRows(table);
        code.run();
        // If nothing was selected before, the selection the code leaves behind is kept as it is.
        if(!columns.isEmpty() && !rows.isEmpty()) {
            setSelectedCells(table, rows, columns);
        }

    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void restoreSelectionIndex(MultiplePropertyTable table, Runnable code) {
        Collection<Integer> columns = getSelectedColumnIndexes(table);
        List<Integer> rows = getSelectedRowIndexes(table);
        code.run();
        if(!columns.isEmpty() && !rows.isEmpty()) {
            int rowCount = table.getRowCount();
            // Indexes past the new end are removed. For example, selected rows [2, 7] with five
            // rows afterwards give [2], so row 2 is selected again.
            rows.removeIf(r -> r >= rowCount);
            setSelectedCells(table, rows, columns);
        }

    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<Integer> getSelectedColumnIndexes(MultiplePropertyTable table) {
        // A null table gives an empty list instead of failing.
        return table != null?Arrays.stream(table.getSelectedColumns()).boxed().collect(Collectors.toList()):Collections.emptyList();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static int getSelectedColumnIndex(MultiplePropertyTable table) {
        Collection<Integer> indexes = getSelectedColumnIndexes(table);
        // Returns the first entry of the selected column indexes, or -1 when none is selected.
        return !indexes.isEmpty()?indexes.iterator().next().intValue():-1;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<Integer> getSelectedRowIndexes(MultiplePropertyTable table) {
        return table != null?Arrays.stream(table.getSelectedRows()).boxed().collect(Collectors.toList()):Collections.emptyList();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static int getSelectedRowIndex(MultiplePropertyTable table) {
        Collection<Integer> indexes = getSelectedRowIndexes(table);
        return !indexes.isEmpty()?indexes.iterator().next().intValue():-1;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Collection<PropertyColumn> getSelectedColumns(MultiplePropertyTable table) {
        // Indexes that do not resolve to a column are left out of the result.
        return getSelectedColumnIndexes(table).stream().map(index -> TableImplUtils.getColumnAt(table, index.intValue())).filter(Objects::nonNull).collect(Collectors.toList());
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<DiagramTableRow> getSelectedRows(@CheckForNull MultiplePropertyTable table) {
        // A null table gives an empty list, and indexes without a row object are skipped.
        return table != null?Arrays.stream(table.getSelectedRows()).boxed().map(row -> TableUtils.getRowByIndex(table, row.intValue())).filter(Objects::nonNull).collect(Collectors.toList()):Collections.emptyList();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isCellSelected(MultiplePropertyTable table, int rowIndex, int columnIndex) {
        Collection<Integer> columns = getSelectedColumnIndexes(table);
        Collection<Integer> rows = getSelectedRowIndexes(table);
        // A cell counts as selected when its row and its column are each selected, matching how
        // cells are set above. For example, rows {1, 4} with column {2} make (4,2) selected.
        return columns.contains(Integer.valueOf(columnIndex)) && rows.contains(Integer.valueOf(rowIndex));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isSingleCellSelected(MultiplePropertyTable table) {
        Collection<Integer> rows = getSelectedRowIndexes(table);
        Collection<Integer> columns = getSelectedColumnIndexes(table);
        // True only for exactly one selected row and exactly one selected column.
        return rows.size() == 1 && columns.size() == 1;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<DiagramTableRow> getSelectedRows(Table table) {
        // The property table may be null; the overload it calls returns an empty list in that
        // case.
        return getSelectedRows(table.getPropertyTable());
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private static class TableSelectionFixer extends MouseAdapter {
        private TableSelectionFixer() {
        }

        @Override
        public void mousePressed(MouseEvent event) {
            // The popup trigger is checked on both press and release, because Swing platforms
            // report it on different events.
            if(event.isPopupTrigger()) {
                selectCell(event);
            } else if(isNumberColumn(event)) {
                selectRowColumns(event);
            }

        }

        @Override
        public void mouseDragged(MouseEvent event) {
            // While dragging through the number column, the row selection grows as usual and all
            // columns are selected again for it.
            if(isNumberColumn(event)) {
                selectRowColumns(event);
            }

        }

        @Override
        public void mouseReleased(MouseEvent event) {
            if(event.isPopupTrigger()) {
                selectCell(event);
            }

        }

        private static void selectCell(MouseEvent event) {
            MultiplePropertyTable table = getPropertyTable(event);
            if(table != null) {
                int row = table.rowAtPoint(event.getPoint());
                int column = table.columnAtPoint(event.getPoint());
                if(row != -1 && column != -1) {
                    // A cell that is already selected keeps the current selection, so a popup over
                    // a multi-cell selection does not collapse it.
                    if(!TableSelectionManager.isCellSelected(table, row, column)) {
                        // A popup in the number column selects the whole row instead of one cell.
                        if(NumberColumn.isNumberColumn(table, column)) {
                            TableSelectionManager.setSelectedRow(table, row);
                        } else {
                            TableSelectionManager.setSelectedCell(table, row, column);
                        }
                    }
                }
            }

        }

        @CheckForNull
        private static MultiplePropertyTable getPropertyTable(MouseEvent event) {
            // Returns null when the event does not come from a MultiplePropertyTable, and the
            // callers then do nothing.
            return event.getSource() instanceof MultiplePropertyTable?(MultiplePropertyTable)event.getSource():null;
        }

        private static boolean isNumberColumn(MouseEvent e) {
            MultiplePropertyTable table = getPropertyTable(e);
            if(table != null) {
                int row = table.rowAtPoint(e.getPoint());
                int column = table.columnAtPoint(e.getPoint());
                // A point outside every cell gives -1, and it then counts as no number column.
                if(row != -1 && column != -1) {
                    return NumberColumn.isNumberColumn(table, column);
                }
            }

            return false;
        }

        private static void selectRowColumns(MouseEvent e) {
            MultiplePropertyTable table = getPropertyTable(e);
            if(table != null) {
                // Columns are widened only when rows are already selected; the table's own
                // handling of the press sets the rows.
                if(table.getSelectedRows().length > 0) {
                    table.setColumnSelectionInterval(0, table.getColumnCount() - 1);
                }

            }
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private static class TableHeaderSelectionFixer extends MouseAdapter {
        private MultiplePropertyTable mTable;

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public TableHeaderSelectionFixer(MultiplePropertyTable mTable) {
            this.mTable = mTable;
        }

        @Override
        public void mousePressed(MouseEvent e) {
            this.clearSelectionOnPopupTriggerIfControlNotDown(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            this.clearSelectionOnPopupTriggerIfControlNotDown(e);
        }

        private void clearSelectionOnPopupTriggerIfControlNotDown(MouseEvent me) {
            // With Control held, the existing selection is left intact.
            if(me.isPopupTrigger() && !me.isControlDown()) {
                this.mTable.clearSelection();
            }

        }
    }
}
