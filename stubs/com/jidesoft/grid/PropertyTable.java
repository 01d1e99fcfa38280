/* Stand-in for the grid library (not the real library): written from the plug-in's calls. */
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/** A tree table whose rows are {@link Property} rows. */
public class PropertyTable extends TreeTable {
    public PropertyTable() { }

    public PropertyTable(TableModel model) { super(model); }

    public Property getPropertyAt(int rowIndex) {
        Row row = getRowAt(rowIndex);
        return row instanceof Property ? (Property) row : null;
    }
}
