/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import com.jidesoft.grid.Property;

import java.util.HashMap;
import java.util.Map;

/** A table row with one cell per column; each cell's value is created on first use and kept until update. */
public abstract class MultipleProperty extends Property {
    private final Map<PropertyColumn, PropertyValue> cells = new HashMap<>();

    /** The cell of this row in the column. */
    public PropertyValue getColumnWrapper(PropertyColumn column) {
        PropertyValue v = cells.get(column);
        if (v == null) {
            v = new PropertyValue(createMDProperty(column));
            cells.put(column, v);
        }
        return v;
    }

    /** Creates the property shown in the column's cell of this row. */
    public com.quadalin.magicdraw.properties.Property createMDProperty(PropertyColumn column) { return column.createNullProperty(); }

    /** Forgets all cells; they are created again when next shown. */
    public void update() { cells.clear(); }

    /** Forgets the column's cell. */
    public void update(PropertyColumn column) { cells.remove(column); }
}
