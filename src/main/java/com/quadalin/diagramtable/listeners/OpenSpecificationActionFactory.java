/*
 * Builds a fresh actions manager filled with the default element categories, binds every action in
 * it to a fixed selection made from the given elements, then looks up the action with ID
 * "SPECIFICATION". Each call makes its own manager and selection, so actions returned by separate
 * calls share no selection.
 */
package com.quadalin.diagramtable.listeners;

import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.actions.ActionsHelper;
import com.quadalin.magicdraw.ui.DefaultElementSelection;
import com.quadalin.magicdraw.ui.ElementSelection;
import com.quadalin.magicdraw.ui.StaticElementSelectionProvider;
import com.quadalin.magicdraw.ui.WeakElementSelectionProvider;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

/**
 * Gives the host's "open specification" action for elements shown in a table.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public final class OpenSpecificationActionFactory
{
    /**
     * Only static members, so no instances are made.
     */
    private OpenSpecificationActionFactory()
    {
    }

    /**
     * @return the host's element action with ID "SPECIFICATION", bound to the given elements, or
     *         null when the host offers none
     */
    @CheckForNull
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public static NMAction create(List<Element> elements)
    {
        // A new manager per call keeps the element binding below from reaching actions handed out
        // earlier.
        ActionsManager manager = new ActionsManager(null);
        ActionsHelper.fillDefaultElementCategories(manager, true, false);
        // Each element becomes its own selection entry, with the other two arguments null; an
        // empty list gives an empty selection and the lookup still runs.
        List<ElementSelection> selection = elements.stream()
                .map(element -> new DefaultElementSelection(element, null, null))
                .collect(Collectors.toList());
        StaticElementSelectionProvider provider = new StaticElementSelectionProvider(selection);
        WeakElementSelectionProvider weakProvider = new WeakElementSelectionProvider(provider);
        // The same wrapper serves as both providers of every action, the manager itself included,
        // so the action found below works on exactly these elements.
        manager.forEachIncludingSelf(action -> ActionsHelper.setModelElementProviders(action, weakProvider, weakProvider, false));
        // Null when the categories filled in above hold no action with this ID.
        return manager.getActionFor("SPECIFICATION");
    }
}
