/* Stand-in for the grid library (not the real library): written from the plug-in's calls. */
package com.jidesoft.grid;

import java.awt.Component;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Wraps the renderer that actually paints the cell. */
public class PropertyTableCellRenderer implements TableCellRenderer {
    private final TableCellRenderer actual;

    public PropertyTableCellRenderer(TableCellRenderer actual) { this.actual = actual; }

    public TableCellRenderer getActualCellRenderer() { return actual; }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
        return actual.getTableCellRendererComponent(table, value, selected, focus, row, column);
    }
}
