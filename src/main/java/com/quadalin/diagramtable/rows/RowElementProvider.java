package com.quadalin.diagramtable.rows;

import com.quadalin.annotation.InternalApi;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import javax.annotation.CheckForNull;

/**
 * This interface is used as a callback for providing which element has to be listened for table row changes.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface RowElementProvider<T extends DiagramTableRow> {

    /**
     * May return null when a row has no element to listen to.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Element getElement(T row);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    int getIndex();
}
