package com.quadalin.diagramtable;

import com.quadalin.actions.ActionsManager;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.List;

/**
 * Adds context menu actions for the current selection in a table.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface DTContextConfigurator {

    /**
     * Configure context action(s) for {@code action}.
     * @param table
     * @param action
     * @param selectedRows
     * @param targetElements
     * @param columns
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */  
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void configure(Table table, ActionsManager action, List<DiagramTableRow> selectedRows, List<Element> targetElements, List<PropertyColumn> columns);

}
