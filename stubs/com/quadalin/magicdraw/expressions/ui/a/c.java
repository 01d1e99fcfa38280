/* Stand-in for the host's expression dialogs and actions (not the real host API): written from the plug-in's calls. Dialogs never block: the answer is the one a caller set beforehand (static setter), otherwise cancel. */
package com.quadalin.magicdraw.expressions.ui.a;

import com.quadalin.actions.NMAction;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;

import java.util.Collection;
import java.util.function.Supplier;

/** Edits a derived property of its context classifiers; without expression support no derived property is found, so it offers no sub-actions. */
public class c extends NMAction
{
    private final Project project;
    protected final Collection<Classifier> contextElements;
    protected final Supplier<String> errorMessageSupplier;

    public c(Project project, Collection<Classifier> contextElements, Supplier<String> errorMessageSupplier)
    {
        super("EDIT_EXPRESSION", "", 0);
        this.project = project;
        this.contextElements = contextElements;
        this.errorMessageSupplier = errorMessageSupplier;
    }

    public Project s() { return project; }

    /** Disabled: no derived property of the context is known here. */
    @Override
    public void updateState() { setEnabled(false); }
}
