/*
 * For one cell, yields the objects that annotations may attach to, taken from the cell's column.
 * The column's own element comes first, then the elements the column shows in that row's cell.
 * Nulls and repeats are dropped. A column that is not a DiagramTableColumn gives an empty stream.
 */
package com.quadalin.diagramtable.annotations;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.columns.DiagramTableColumn;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * Annotation targets of a cell from its column: the column's element and the elements shown in the cell.
 */
@InternalApi( reason = "Internal API. This code can change without any notification." )
@Deprecated
public class TableCellColumnTargetProvider implements TableCellAnnotationTargetProvider {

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
        if ( !( column instanceof DiagramTableColumn ) ) {
            return Stream.empty();
        }
        // Unchecked cast: the column is assumed to take DiagramTableRow rows.
        DiagramTableColumn<DiagramTableRow> tableColumn = (DiagramTableColumn<DiagramTableRow>)column;
        // A null list counts as no cell elements.
        List<Element> cellElements = tableColumn.getCellElements( row );
        // Because the column element comes first, it keeps first place when it also appears among
        // the cell elements. For example, column element E with cell elements [E, null, F] gives
        // E, F.
        return Stream.concat( Stream.of( (Object)tableColumn.getColumnElement() ),
                              cellElements == null ? Stream.empty() : cellElements.stream() )
                     .filter( Objects::nonNull ).distinct();
    }
}
