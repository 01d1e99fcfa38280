package com.quadalin.diagramtable.listeners;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/**
 * <h2>For internal usage only!!</h2>
 *
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public interface DiagramTableColumnListenersConfigurator
{
    /**
     * Configures table listeners for the given element.
     *
     * @param table   given DiagramTable.
     * @param element element to process.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    void configure(Table table, Element element);
}
