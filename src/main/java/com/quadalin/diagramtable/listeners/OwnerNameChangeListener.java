/*
 * Reacts to a model property change by finding the table rows that show the event's top source
 * element, clearing the cached column values of each and queuing them for the table's row update.
 * getCreator hands out a factory that makes one listener for a given table and also reports the
 * listener's class.
 */
package com.quadalin.diagramtable.listeners;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartPropertyChangeEvent;

import java.util.List;

/**
 * Refreshes the rows of an element when a name or body along its owner chain changes, so the
 * compacted parent names shown in "Compact tree" mode stay current.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class OwnerNameChangeListener extends TableUpdateListener
{
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public OwnerNameChangeListener(Table table)
    {
        // The table is kept by the superclass and read back through getTable().
        super(table);
    }

    @Override
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    protected void update(SmartPropertyChangeEvent event)
    {
        // Uses the top source, not the direct source, of the event as the element whose rows are
        // refreshed.
        List<DiagramTableRow> rows = TableImplUtils.getRowsOfElement(getTable(), event.getTopSource());
        // An element with no rows in this table leaves the table untouched.
        if (!rows.isEmpty())
        {
            // Caches are dropped before queuing, so the update recomputes the shown values instead
            // of reusing stale ones.
            rows.forEach(DiagramTableRow::resetCachedValuesInColumns);
            getTable().addToUpdateRows(rows);
        }
    }

    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public static TableUpdateListenerCreator getCreator()
    {
        // Each call gives a new creator; each createListener call on it gives a new listener.
        return new TableUpdateListenerCreator()
        {
            @Override
            public TableUpdateListener createListener(Table table)
            {
                return new OwnerNameChangeListener(table);
            }

            @Override
            public Class<? extends TableUpdateListener> getListenerClass()
            {
                return OwnerNameChangeListener.class;
            }
        };
    }
}
