package com.quadalin.diagramtable.listeners;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.uml.actions.SelectInContainmentTreeRunnable;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Makes the "select in containment tree" action for elements of a table.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public final class SelectInContainmentTreeActionFactory
{
    private SelectInContainmentTreeActionFactory()
    {
    }

    /**
     * @return an action that selects the given elements in the containment tree
     */
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public static ActionListener create(Collection<? extends Element> elements)
    {
        // Copied now, so later changes to the caller's collection do not change what the action
        // selects.
        Collection<Element> selected = new ArrayList<>(elements);
        // Each press selects the elements one by one, in the collection's order; an empty
        // collection does nothing.
        return event -> selected.forEach(element -> new SelectInContainmentTreeRunnable(element).run());
    }
}
