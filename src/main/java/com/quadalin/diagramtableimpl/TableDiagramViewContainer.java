package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;

/**
 * View container of a table diagram. A table diagram draws no symbols (its content is the table of its
 * window panel {@link TableWindowPanel}), so the container holds no views.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class TableDiagramViewContainer
{
    /**
     * Holds no state, because a table diagram has no views to keep.
     */
    public TableDiagramViewContainer()
    {
    }
}
