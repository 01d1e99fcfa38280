/*
 * Lets other code veto element drops onto a table: TableDropDiagramListener asks each registered
 * implementation before inserting rows and abandons the drop if any returns false.
 */
package com.quadalin.diagramtable.draganddrop;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.List;

@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public interface TableDropDiagramProvider {

    /**
     * Receives the elements after dragged-element filtering but before they are sorted for
     * insertion.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    boolean accept( Table table, List<Element> elements );
}
