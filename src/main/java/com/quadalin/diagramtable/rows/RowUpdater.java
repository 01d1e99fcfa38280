package com.quadalin.diagramtable.rows;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;

import java.util.Collection;

/**
 * This interface is used for updating row when the underlying row element changes.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface RowUpdater<T extends DiagramTableRow> {

    /**
     * Updates the row when the underlying row element changes.
     *
     * @param table table model which can be used for scheduling operations
     * @param row   row to be updated
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void update(Table table, T row);


    /**
     * Listener configurations to register for the elements that the row element provider returns.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Collection<SmartListenerConfig> getSmartListenerConfig();

    /**
     * Provides the provider of elements which have to be listened for table row changes. Elements returned by it
     * will generate events in {@link #update(Table, DiagramTableRow)} method
     *
     * @return provider of elements which have to be listened for table row changes
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    RowElementProvider<T> getRowElementToListenToProvider();
}
