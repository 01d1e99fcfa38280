package com.quadalin.diagramtable.actions.base;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;

/**
 * An action (or other object) that acts on the table it is given.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public interface TableReceiver
{
    /**
     * Sets the table the receiver acts on from now on.
     */
    void setTable(Table table);
}
