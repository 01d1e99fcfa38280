package com.quadalin.diagramtable.annotations;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.magicdraw.annotation.AnnotationParentTargetProvider;

import javax.annotation.CheckForNull;

/**
 * The parent of a table cell target is the table's diagram, so annotations of cells count for the table.
 */
@InternalApi( reason = "Internal API. This code can change without any notification." )
@Deprecated
public class TableCellParentTargetProvider implements AnnotationParentTargetProvider {

    @Override
    @CheckForNull
    public Object getParentTarget( Object target ) {
        // Only cell targets have a parent here; any other target gives null.
        if ( target instanceof TableCellAnnotationTarget ) {
            Table table = ( (TableCellAnnotationTarget)target ).getDiagramTableRow().getTable();
            // A row with no table gives null instead of a diagram.
            return table == null ? null : TableManager.getDiagram( table );
        }
        return null;
    }
}
