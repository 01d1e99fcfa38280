/*
 * Lets code plug into the cell-annotation lookup. accept says per table whether a provider takes
 * part, and only accepted providers are then asked which objects stand behind a given row and
 * column.
 */
package com.quadalin.diagramtable.annotations;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.util.stream.Stream;

@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public interface TableCellAnnotationTargetProvider {

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    boolean accept( Table table );

    /**
     * The returned objects are passed one by one to the annotation manager.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    Stream<Object> getAnnotationTargets( Table table,
                                          DiagramTableRow diagramTableRow,
                                          PropertyColumn propertyColumn );

}
