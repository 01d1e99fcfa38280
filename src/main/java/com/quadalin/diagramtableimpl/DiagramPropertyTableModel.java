package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.rows.DiagramTableRow;

import java.util.List;

/**
 * Model of a table's property table: the table's rows and columns, sortable by several columns.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class DiagramPropertyTableModel extends MultiSortableMultiplePropertyTableModel<DiagramTableRow>
{
    public DiagramPropertyTableModel()
    {
    }

    /**
     * @return the top rows, without the filter applied.
     */
    public List<? extends DiagramTableRow> getOriginalRows()
    {
        // The rows the table reads and edits in place; rows hidden by the quick filter are still
        // here.
        return getOriginalProperties();
    }
}
