/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import com.jidesoft.grid.Property;
import com.jidesoft.grid.PropertyTable;

import java.awt.Component;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * The property table: a tree table over a {@link MultiplePropertyTableModel}; a row's cell in a column is
 * rendered and edited by the renderer and editor the column gives for the row.
 */
public class MultiplePropertyTable extends PropertyTable {
    private final MultiplePropertyTableModel<?> model;

    public MultiplePropertyTable(MultiplePropertyTableModel<?> model) {
        super(model);
        this.model = model;
    }

    public MultiplePropertyTableModel getMultiplePropertyTableModel() { return model; }

    private PropertyColumn columnAt(int viewColumn) { return model.getAdditionalColumn(convertColumnIndexToModel(viewColumn)); }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        PropertyColumn c = columnAt(column);
        Property p = model.getPropertyAt(row);
        TableCellRenderer r = c != null && p != null ? c.getCellRenderer(p) : null;
        return r != null ? r : super.getCellRenderer(row, column);
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        PropertyColumn c = columnAt(column);
        Property p = model.getPropertyAt(row);
        TableCellEditor e = c != null && p != null ? c.getCellEditor(p) : null;
        return e != null ? e : super.getCellEditor(row, column);
    }

    /** Sets each row's height to the tallest rendered cell of the row. */
    public void calculateRowHeights() {
        for (int row = 0; row < getRowCount(); row++) {
            int h = 1;
            for (int col = 0; col < getColumnCount(); col++) {
                Component c = prepareRenderer(getCellRenderer(row, col), row, col);
                h = Math.max(h, c.getPreferredSize().height);
            }
            if (getRowHeight(row) != h) setRowHeight(row, h);
        }
    }
}
