package com.quadalin.diagramtable.listeners;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/**
 * Class provides functionality for creation of {@link TableUpdateListener}.
 * @deprecated
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface TableUpdateListenerCreator {
    /**
     * Create new TableUpdateListener of specified class type.
     *
     * @param table Table which is used to create new TableUpdateListener.
     * @return new TableUpdateListener.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    TableUpdateListener createListener(Table table);

    /**
     * Get class of {@link TableUpdateListener} created by this creator.
     *
     * @return TableUpdateListener class.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Class<? extends TableUpdateListener> getListenerClass();

    /**
     * Checks if the class of these listeners coincides.
     *
     * @param listener TableUpdateListener to check whether is of same class as the class returned by
     * {@code getListenerClass()}
     * @return true if listener is same class as this TableUpdateListenerCreator
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    default boolean isSameListener(TableUpdateListener listener) {
        // Exact class equality: a subclass instance of the listener class does not count as the
        // same listener.
        return listener.getClass().equals(getListenerClass());
    }

    /**
     * Can be used to initialize listener for the given element. Does nothing by default.
     *
     * @param listener TableUpdateListener to initialize.
     * @param rootElement element for which the listener is initialized.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    default void initializeListener(TableUpdateListener listener, Element rootElement) { }
}
