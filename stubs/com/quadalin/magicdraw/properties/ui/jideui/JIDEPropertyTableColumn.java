/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import com.jidesoft.grid.Property;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/** A column of a property table: gives, per row, the cell value and its renderer and editor. */
public abstract class JIDEPropertyTableColumn {
    private final String id;
    private String columnName;

    protected JIDEPropertyTableColumn(String id, String columnName) { this.id = id; this.columnName = columnName; }

    public String getId() { return id; }
    public String getColumnName() { return columnName; }
    public void setColumnName(String columnName) { this.columnName = columnName; }

    public abstract Object getValue(Property row);
    public abstract void setValue(Object value, Property row);
    public abstract TableCellRenderer getCellRenderer(Property row);
    public abstract TableCellEditor getCellEditor(Property row);
}
