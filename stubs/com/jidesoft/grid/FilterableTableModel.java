/* Stand-in for the grid library (not the real library): written from the plug-in's calls. */
package com.jidesoft.grid;

import com.jidesoft.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import javax.swing.table.AbstractTableModel;

/**
 * A model whose shown rows pass its filters and the quick filter. Subclasses keep their rows and call
 * {@link #isRowShown(Object)} when they rebuild the shown rows in {@link #refresh()}.
 */
public abstract class FilterableTableModel extends AbstractTableModel implements IFilterableTableModel {
    private final List<FilterItem> filterItems = new ArrayList<>();
    private Predicate<Object> quickFilter;
    private final Consumer<FilterEvent> filterListener = e -> refresh();

    public List<FilterItem> getFilterItems() { return new ArrayList<>(filterItems); }

    public void addFilter(Filter filter) { addFilter(ALL_COLUMNS, filter); }

    public void addFilter(int column, Filter filter) {
        filterItems.add(new FilterItem(column, filter));
        if (filter instanceof AbstractTableRowFilter) ((AbstractTableRowFilter<?>) filter).addFilterListener(filterListener);
    }

    /** Installed by the quick filter field: rows it rejects are hidden. */
    public void setQuickFilter(Predicate<Object> quickFilter) { this.quickFilter = quickFilter; }

    /** Text of a cell of the given (possibly hidden) row, used by the quick filter. */
    public String getCellText(Object row, int column) { return ""; }

    /** True when no filter filters the row out and the quick filter accepts it. */
    @SuppressWarnings("unchecked")
    protected boolean isRowShown(Object row) {
        for (FilterItem item : filterItems) {
            if (item.getFilter().isValueFiltered(row)) return false;
        }
        return quickFilter == null || quickFilter.test(row);
    }
}
