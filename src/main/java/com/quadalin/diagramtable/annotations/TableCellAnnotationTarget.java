/*
 * Treats a table row and a property column together as one cell, with equality and hashing based
 * on both. Two instances built for the same row and column are therefore interchangeable as set
 * members or map keys.
 */
package com.quadalin.diagramtable.annotations;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class TableCellAnnotationTarget {

    private final DiagramTableRow diagramTableRow;
    private final PropertyColumn  propertyColumn;

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public TableCellAnnotationTarget( DiagramTableRow diagramTableRow,
                                      PropertyColumn propertyColumn ) {
        this.diagramTableRow = diagramTableRow;
        this.propertyColumn = propertyColumn;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public DiagramTableRow getDiagramTableRow() {
        return diagramTableRow;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public PropertyColumn getPropertyColumn() {
        return propertyColumn;
    }

    @Override
    public boolean equals( Object o ) {
        if ( this == o ) {
            return true;
        }
        // Comparing classes rather than using instanceof means a subclass instance never equals a
        // base instance, even for the same cell.
        if ( o == null || getClass() != o.getClass() ) {
            return false;
        }
        TableCellAnnotationTarget that = (TableCellAnnotationTarget)o;
        // Both fields are dereferenced without null checks, so the row and the column must be
        // non-null for equals and hashCode to work.
        return diagramTableRow.equals( that.diagramTableRow )
               && propertyColumn.equals( that.propertyColumn );
    }

    @Override
    public int hashCode() {
        // Multiplying by 31 makes the pair ordered, so swapping the row hash and the column hash
        // gives a different result.
        return 31 * diagramTableRow.hashCode() + propertyColumn.hashCode();
    }

}
