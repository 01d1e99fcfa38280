/*
 * Contract for diagram-table row filters: a JIDE Filter over DiagramTableRow plus a column, an
 * update trigger and a string form of the filter's state, which FilteringUtils saves and restores
 * under the filter's name.
 */
package com.quadalin.diagramtable.filtering;

import com.jidesoft.filter.Filter;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.rows.DiagramTableRow;

@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public interface DiagramTableFilter extends Filter<DiagramTableRow> {

    /**
     * Event id that AbstractTableFilter.updateTable places in its FilterEvent.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public static final int UPDATE_TABLE = 1000;

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    int getFilterColumn();

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    void updateTable();

    /**
     * FilteringUtils.updateAllFilters passes the saved string, or null when nothing is saved under
     * this filter's name.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    void setFilterData( String filterData );

    /**
     * Compared with the saved string to decide whether the filter must be reapplied and the model
     * refreshed.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    String getCurrentFilterData();

    @Override
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    boolean isValueFiltered( DiagramTableRow value );

}
