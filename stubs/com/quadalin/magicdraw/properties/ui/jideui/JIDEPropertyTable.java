/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import com.jidesoft.grid.PropertyTable;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.PropertyManager;

import java.util.ArrayList;
import java.util.List;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

/** A one-column table of a property manager's properties; each cell is the property's {@link PropertyValue}. */
public class JIDEPropertyTable extends PropertyTable {
    private final RendererEditorFactory factory;

    public JIDEPropertyTable(PropertyManager manager, RendererEditorFactory factory) {
        this.factory = factory != null ? factory : new RendererEditorFactory();
        List<PropertyValue> values = new ArrayList<>();
        if (manager != null) manager.getProperties().forEach(p -> values.add(new PropertyValue(p)));
        setModel(new AbstractTableModel() {
            public int getRowCount() { return values.size(); }
            public int getColumnCount() { return 1; }
            public Object getValueAt(int row, int column) { return values.get(row); }
            @Override
            public void setValueAt(Object v, int row, int column) { values.get(row).setValueToProperty(v); }
            @Override
            public boolean isCellEditable(int row, int column) {
                Property p = values.get(row).getProperty();
                return p != null && p.isEditable();
            }
        });
        setTableHeader(null);
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        Object v = getValueAt(row, column);
        TableCellRenderer r = v instanceof PropertyValue ? factory.getRenderer(((PropertyValue) v).getProperty()) : null;
        return r != null ? r : super.getCellRenderer(row, column);
    }
}
