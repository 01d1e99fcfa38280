package com.quadalin.diagramtable.listeners;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;

import javax.annotation.CheckForNull;

/**
 * Brings a table that was opened while its project was loading up to date with the loaded model.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public final class LoadedProjectTableUpdater
{
    /**
     * Holds only a static method and is never instantiated.
     */
    private LoadedProjectTableUpdater()
    {
    }

    /**
     * Requests a rebuild of the table; does nothing for null (the diagram is not open) or a
     * disposed table.
     */
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public static void rebuild(@CheckForNull Table table)
    {
        if (table != null && !table.isDisposed())
        {
            // Requests the rebuild only, so the table is rebuilt against the loaded model rather
            // than here.
            table.requestRebuild();
        }
    }
}
