/* Stand-in for the host's expression dialogs and actions (not the real host API): written from the plug-in's calls. Dialogs never block: the answer is the one a caller set beforehand (static setter), otherwise cancel. */
package com.quadalin.magicdraw.expressions.ui.a;

import com.quadalin.actions.NMAction;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** Deletes a derived property from its context classifiers; without expression support no derived property is found, so it offers no sub-actions. */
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

    /** Removes the given derived properties from the model. */
    protected void doChanges(String derivedPropertyName, Map.Entry<List<String>, List<Property>> urisAndProperties, List<Classifier> contextElements)
    {
        for (Property p : urisAndProperties.getValue()) p.dispose();
    }

    /** Disabled: no derived property of the context is known here. */
    @Override
    public void updateState() { setEnabled(false); }
}
