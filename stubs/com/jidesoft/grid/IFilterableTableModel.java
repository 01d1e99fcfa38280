/* Stand-in for the grid library (not the real library): written from the plug-in's calls. */
package com.jidesoft.grid;

import com.jidesoft.filter.Filter;

import java.util.List;

public interface IFilterableTableModel {
    int ALL_COLUMNS = -1;

    List<FilterItem> getFilterItems();
    void addFilter(int column, Filter filter);
    void refresh();

    /** A filter applied to one column, or to whole rows (ALL_COLUMNS). */
    class FilterItem {
        private final int column;
        private final Filter filter;

        public FilterItem(int column, Filter filter) { this.column = column; this.filter = filter; }
        public int getColumn() { return column; }
        public Filter getFilter() { return filter; }
    }
}
