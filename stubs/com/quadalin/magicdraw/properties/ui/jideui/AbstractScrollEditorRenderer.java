/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import java.awt.Component;
import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/** Renderer and editor of a cell value shown in a scrollable component. */
public abstract class AbstractScrollEditorRenderer extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
    private PropertyValue value;

    public PropertyValue getValue() { return value; }
    public void setValue(PropertyValue value) { this.value = value; }

    /** The component showing the current value. */
    public abstract JComponent getScrollComponent();

    /** Shows the current value in the component. */
    protected abstract void updateComponent(boolean editing);

    static PropertyValue asValue(Object v) {
        return v instanceof PropertyValue ? (PropertyValue) v : new PropertyValue(new com.quadalin.magicdraw.properties.Property(null, v));
    }

    public Component getTableCellRendererComponent(JTable table, Object v, boolean selected, boolean focus, int row, int column) {
        setValue(asValue(v));
        updateComponent(false);
        // each cell starts from the table's colours, as table cell renderers do
        getScrollComponent().setBackground(selected ? table.getSelectionBackground() : table.getBackground());
        return getScrollComponent();
    }

    public Component getTableCellEditorComponent(JTable table, Object v, boolean selected, int row, int column) {
        setValue(asValue(v));
        updateComponent(true);
        return getScrollComponent();
    }

    public Object getCellEditorValue() { return value != null ? value.getValue() : null; }
}
