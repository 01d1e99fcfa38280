/*
 * Registers column validation listeners in the table's listener registry. One listener is added
 * per element that the supplier returns, each tied to the given column id. The registry is looked
 * up from the table on each install.
 */
package com.quadalin.diagramtable.columns;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.listeners.ComplexColumnValidationListener;
import com.quadalin.diagramtable.listeners.DiagramTableListenersRegistry;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/**
 * Watches the elements a column is built from, so the column is hidden and dropped from the column
 * order once it becomes invalid (see {@link ComplexColumnValidationListener}).
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class InvalidColumnsHandler
{
    public InvalidColumnsHandler()
    {
    }

    public void install(Table table, String columnId, Supplier<List<Element>> elements)
    {
        // Uses a new default SmartListenerConfig.
        install(table, columnId, elements, new SmartListenerConfig());
    }

    public void install(Table table, String columnId, Supplier<List<Element>> elements, SmartListenerConfig config)
    {
        DiagramTableListenersRegistry registry = DiagramTableListenersRegistry.getRegistry(table);
        // The supplier is called once per install. An empty list registers nothing.
        for (Element element : elements.get())
        {
            // Every element's registration shares the same config object and a creator bound to
            // columnId.
            registry.register(table, element, Collections.singletonList(config),
                              ComplexColumnValidationListener.getCreator(columnId));
        }
    }
}
