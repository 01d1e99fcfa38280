/*
 * Declares the contract for building a table row from a model element and for producing a string
 * ID for a row. createRow may return null when no row is made for the element.
 */
package com.quadalin.diagramtable.rows;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface RowsCreator {
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    DiagramTableRow createRow(Element elementForRow,
                              Table table);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String createRowID(DiagramTableRow row);
}
