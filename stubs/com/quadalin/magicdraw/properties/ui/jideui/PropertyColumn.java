/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import com.jidesoft.grid.Property;
import com.quadalin.magicdraw.ui.dialogs.specifications.panels.list.ElementMultipleProperty;

import java.awt.Color;
import javax.swing.CellEditor;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * A column of a {@link MultiplePropertyTable}: the cell of a row is the row's {@link PropertyValue} for this
 * column (see {@link MultipleProperty#getColumnWrapper}); renderers and editors come from the row's factory.
 */
public class PropertyColumn extends JIDEPropertyTableColumn {
    private final boolean resizable;
    private final boolean sortable;
    private NameProvider columnNameProvider;

    public PropertyColumn(String id, String columnName) { this(id, columnName, true, true); }

    public PropertyColumn(String id, String columnName, boolean resizable, boolean sortable) {
        super(id, columnName);
        this.resizable = resizable;
        this.sortable = sortable;
    }

    public boolean isResizable() { return resizable; }
    public boolean isSortable() { return sortable; }

    public NameProvider getColumnNameProvider() { return columnNameProvider; }
    public void setColumnNameProvider(NameProvider provider) { columnNameProvider = provider; }

    @Override
    public String getColumnName() { return columnNameProvider != null ? columnNameProvider.getName() : super.getColumnName(); }

    private PropertyValue cell(Property row) { return row instanceof MultipleProperty ? ((MultipleProperty) row).getColumnWrapper(this) : null; }

    /** The row's {@link PropertyValue} for this column (null for rows that are not multiple properties). */
    public Object getValue(Property row) { return cell(row); }

    /** Writes the value to the row's cell property. */
    public void setValue(Object value, Property row) {
        PropertyValue cell = cell(row);
        if (cell != null && value != cell) cell.setValueToProperty(value instanceof PropertyValue ? ((PropertyValue) value).getValue() : value);
    }

    /** An empty, read-only property for cells that have nothing to show. */
    public com.quadalin.magicdraw.properties.Property createNullProperty() {
        com.quadalin.magicdraw.properties.Property p = new com.quadalin.magicdraw.properties.Property(getId(), null);
        p.setEditable(false);
        return p;
    }

    private static RendererEditorFactory factory(Property row) {
        RendererEditorFactory f = row instanceof ElementMultipleProperty ? ((ElementMultipleProperty) row).getFactory() : null;
        return f != null ? f : DEFAULT_FACTORY;
    }

    private static final RendererEditorFactory DEFAULT_FACTORY = new RendererEditorFactory();

    public TableCellRenderer getCellRenderer(Property row) {
        PropertyValue cell = cell(row);
        return factory(row).getRenderer(cell != null ? cell.getProperty() : null);
    }

    public TableCellEditor getCellEditor(Property row) {
        PropertyValue cell = cell(row);
        CellEditor e = factory(row).getEditor(cell != null ? cell.getProperty() : null);
        return e instanceof TableCellEditor ? (TableCellEditor) e : null;
    }

    /** Colour helpers for cell painting. */
    public static final class ColorUtils {
        private ColorUtils() { }

        public static Color darker(Color c) { return c == null ? null : new Color(Math.max(0, c.getRed() - 20), Math.max(0, c.getGreen() - 20), Math.max(0, c.getBlue() - 20), c.getAlpha()); }
    }
}
