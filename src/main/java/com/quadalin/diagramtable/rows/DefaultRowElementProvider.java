/*
 * Maps a table row to its element by returning the row's own element, and reports a fixed index of
 * 0.
 */
package com.quadalin.diagramtable.rows;

import com.quadalin.annotation.InternalApi;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DefaultRowElementProvider<T extends DiagramTableRow> implements RowElementProvider<T>
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DefaultRowElementProvider()
    {
        // for subclassing
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Element getElement(T row)
    {
        // The element comes from the row itself, so a null row throws a NullPointerException here.
        return row.getElement();
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getIndex()
    {
        // The index is a constant 0 and does not depend on any row.
        return 0;
    }
}
