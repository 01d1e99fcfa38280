package com.quadalin.diagramtableimpl.c;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableDataConverter;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.magicdraw.ui.actions.a6;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;

import java.util.stream.IntStream;

import javax.annotation.CheckForNull;
import javax.swing.JTable;

/**
 * Copy of table cells: the selected cells of an open table as plain text, a line per row and a tab between
 * cells, as spreadsheets read it. Without column selection whole rows are copied.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class TableCellsCopyParticipant implements a6.CopyParticipant
{
    @Override
    @CheckForNull
    public String getSelectionText(DiagramPresentationElement diagram)
    {
        Table table = TableManager.getTable(diagram);
        JTable jTable = table == null ? null : table.getPropertyTable();
        // Without a selected row there is nothing to copy, and null is returned.
        if (jTable == null || jTable.getSelectedRowCount() == 0)
        {
            return null;
        }
        // With column selection, only the selected columns are copied. Otherwise every view column
        // is, for example 0 to 4 for five columns.
        int[] columns = jTable.getColumnSelectionAllowed() ? jTable.getSelectedColumns()
                : IntStream.range(0, jTable.getColumnCount()).toArray();
        TableDataConverter converter = new TableDataConverter(table);
        StringBuilder text = new StringBuilder();
        // View indexes in ascending order, so lines follow the table top to bottom.
        for (int row : jTable.getSelectedRows())
        {
            for (int i = 0; i < columns.length; i++)
            {
                // Tabs go only between cells, so a row of three cells has two tabs and none at the
                // end.
                text.append(i > 0 ? "\t" : "").append(quote(converter.cellToText(columns[i], row)));
            }
            text.append('\n');
        }
        return text.toString();
    }

    /**
     * A cell with tabs, line breaks (one value per line) or quotes is put in quotes, its quotes doubled.
     */
    private static String quote(@CheckForNull String cell)
    {
        if (cell == null)
        {
            // A null cell becomes empty text, so later cells keep their positions.
            return "";
        }
        // (?s) lets the dot match line breaks. For example, a"b becomes "a""b".
        return cell.matches("(?s).*[\t\n\"].*") ? '"' + cell.replace("\"", "\"\"") + '"' : cell;
    }
}
