/*
 * Builds a cell's annotation targets from its row. The first target is a new
 * TableCellAnnotationTarget for that row and column. The element shown for the row follows, when
 * there is one.
 */
package com.quadalin.diagramtable.annotations;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.columns.DiagramTableColumn;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.stream.Stream;

/**
 * Annotation targets of a cell from its row: the cell itself and the element the column shows for the
 * row.
 */
@InternalApi( reason = "Internal API. This code can change without any notification." )
@Deprecated
public class TableCellRowTargetProvider implements TableCellAnnotationTargetProvider {

    @Override
    public boolean accept( Table table ) {
        // Every table is accepted.
        return true;
    }

    @Override
    @SuppressWarnings( "unchecked" )
    public Stream<Object> getAnnotationTargets( Table table,
                                                DiagramTableRow row,
                                                PropertyColumn column ) {
        // A DiagramTableColumn picks the row's element through its row element provider; any other
        // column uses the row's own element.
        Element element = column instanceof DiagramTableColumn
                          ? ( (DiagramTableColumn<DiagramTableRow>)column ).getRowElementProvider().getElement( row )
                          : row.getElement();
        // A new target object is made on every call.
        Stream<Object> cell = Stream.of( new TableCellAnnotationTarget( row, column ) );
        // A null element leaves only the cell target, so the stream always holds at least one
        // item.
        return element == null ? cell : Stream.concat( cell, Stream.of( element ) );
    }
}
