/*
 * Refreshes the rows that show an element when that element changes. On each change event, update
 * finds the rows that belong to the event's top source element and calls update on each of them.
 * The nested creator lets the listener registry build one such listener per table. It also reports
 * the listener class used to identify that listener.
 */
package com.quadalin.diagramtable.listeners;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartPropertyChangeEvent;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/**
 * <h2>For internal usage only!!</h2>
 * <br/>
 * Table listener for updating corresponding table rows for a given element changes.
 *
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class TableEditCheckoutElementListener extends TableUpdateListener
{
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public TableEditCheckoutElementListener(Table table)
    {
        // The constructor only stores the table in the base class and registers nothing itself.
        super(table);
    }

    @Override
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void update(SmartPropertyChangeEvent smartPropertyChangeEvent)
    {
        Element sourceElement = smartPropertyChangeEvent.getTopSource();
        // Rows are found through TableImplUtils.getRowsOfElement. If none match, the event has no
        // effect.
        TableImplUtils.getRowsOfElement(getTable(), sourceElement).forEach(DiagramTableRow::update);
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public static TableUpdateListenerCreator getCreator()
    {
        // Each created listener is bound to the table passed to createListener.
        return new TableUpdateListenerCreator()
        {
            @InternalApi(reason = "Acme internal API. This code can change without any notification.")
            @Deprecated
            @Override
            public TableUpdateListener createListener(Table table)
            {
                return new TableEditCheckoutElementListener(table);
            }

            @InternalApi(reason = "Acme internal API. This code can change without any notification.")
            @Deprecated
            @Override
            public Class<? extends TableUpdateListener> getListenerClass()
            {
                // The class returned here identifies this listener kind.
                return TableEditCheckoutElementListener.class;
            }
        };
    }
}
