/* Stand-in for the grid library (not the real library): written from the plug-in's calls. */
package com.jidesoft.grid;

/** A filterable model whose rows are tree rows. */
public abstract class FilterableTreeTableModel extends FilterableTableModel {
    public abstract Row getRowAt(int rowIndex);
    public abstract int getRowIndex(Row row);
}
