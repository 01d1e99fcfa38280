/*
 * Base for named row filters over DiagramTableRow that are tied to one column. updateTable fires a
 * FilterEvent carrying the UPDATE_TABLE code to the filter's listeners; subclasses supply the
 * filtering test and the string form of their state.
 */
package com.quadalin.diagramtable.filtering;

import com.jidesoft.grid.AbstractTableRowFilter;
import com.jidesoft.grid.FilterEvent;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.rows.DiagramTableRow;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class AbstractTableFilter extends AbstractTableRowFilter<DiagramTableRow> implements DiagramTableFilter {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public AbstractTableFilter(String name, int filterColumn) {
        // The name is what FilteringUtils uses to find this filter and as the key of its saved
        // data.
        setName(name);
        mFilterColumn = filterColumn;
    }

    /**
     * Fixed at construction; there is no setter.
     */
    private int mFilterColumn;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void updateTable() {
        fireFilterChanged(new FilterEvent(this, UPDATE_TABLE));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public int getFilterColumn() {
        return mFilterColumn;
    }

}
