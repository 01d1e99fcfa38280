/*
 * Narrows the inherited add-existing action: it is enabled only when the inherited check passes
 * and the table settings hold at least one element filter for the table's diagram element.
 */
package com.quadalin.generictable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.actions.TableAddExistingAction;

/**
 * Add existing action which is enabled only when the table has element filters.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GenericTableAddExistingAction extends TableAddExistingAction {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public boolean isEnabled(Table table) {
        // Short-circuits, so the filters are read only when the base check passes.
        return super.isEnabled(table) && !table.getSettings().getElementFilters(table.getDiagramElement()).isEmpty();
    }
}
