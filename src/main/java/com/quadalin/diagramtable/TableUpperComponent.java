package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;

import javax.swing.JPanel;

/**
 * Abstract entity which is used to visualize additional information for table.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class TableUpperComponent extends JPanel {
    /**
     * Subclasses must implement updateState and dispose.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableUpperComponent() {
    }

    /**
     * Tells upper component to change displayed state according to current table state.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public abstract void updateState();

    /**
     * This method is called when table attached to this upper component is disposed.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public abstract void dispose();
}
