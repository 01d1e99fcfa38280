/* Stand-in for the host's expression dialogs and actions (not the real host API): written from the plug-in's calls. Dialogs never block: the answer is the one a caller set beforehand (static setter), otherwise cancel. */
package com.quadalin.magicdraw.expressions.ui.a;

import com.quadalin.actions.NMAction;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.ui.dsl.n;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** Deletes the derived property (named by the supplier) from its context classifiers; enabled when it exists. */
public class b extends NMAction
{
    protected final Collection<Classifier> contextElements;
    protected final Supplier<String> errorMessageSupplier;

    public b(Collection<Classifier> contextElements, Supplier<String> errorMessageSupplier)
    {
        super("DELETE_EXPRESSION", "", 0);
        this.contextElements = contextElements;
        this.errorMessageSupplier = errorMessageSupplier;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        String name = errorMessageSupplier.get();
        Map.Entry<List<String>, List<Property>> entry = contextElements.isEmpty() ? null
                : n.a(contextElements, null, Project.getProject(contextElements.iterator().next())).get(name);
        if (entry != null) doChanges(name, entry, new ArrayList<>(contextElements));
    }

    /** Removes the given derived properties from the model, in one session. */
    protected void doChanges(String derivedPropertyName, Map.Entry<List<String>, List<Property>> urisAndProperties, List<Classifier> contextElements)
    {
        SessionManager.getInstance().executeInsideSession(Project.getProject(contextElements.get(0)), derivedPropertyName,
                () -> urisAndProperties.getValue().forEach(Property::dispose));
    }

    @Override
    public void updateState()
    {
        setEnabled(n.a(errorMessageSupplier.get(), contextElements));
        updateState(this);
    }

    /** Adjusts the state of the action after it was computed. */
    protected void updateState(NMAction action) { }
}
