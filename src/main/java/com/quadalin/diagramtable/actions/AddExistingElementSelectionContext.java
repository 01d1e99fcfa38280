package com.quadalin.diagramtable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.ui.filter.ElementSuggestionContext;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;

/**
 * Defines context of drop down dialog that is used to select element for Add new action.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class AddExistingElementSelectionContext extends ElementSuggestionContext
{
    /**
     * Instantiates a new add existing element selection context.
     *
     * @param diagram the owner diagram
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public AddExistingElementSelectionContext(final Diagram diagram)
    {
        // Passes the diagram straight to the suggestion context; this class adds no state or
        // behavior of its own beyond that base.
        super(diagram);
    }
}
