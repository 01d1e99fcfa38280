/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import java.awt.Component;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Column header renderer that remembers the sorted column. */
public class MultiplePropertyTableHeaderRenderer implements TableCellRenderer {
    private final TableCellRenderer delegate;
    private final JLabel label = new JLabel();
    private Object sortedObject;
    private boolean ascending;

    public MultiplePropertyTableHeaderRenderer(TableCellRenderer delegate) { this.delegate = delegate; }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
        Component c = delegate != null ? delegate.getTableCellRendererComponent(table, value, selected, focus, row, column) : null;
        if (c instanceof JLabel) return c;
        label.setText(value == null ? "" : value.toString());
        return label;
    }

    public void setSortedObject(Object sortedObject, boolean ascending) { this.sortedObject = sortedObject; this.ascending = ascending; }
    public boolean isAscending() { return ascending; }
}
