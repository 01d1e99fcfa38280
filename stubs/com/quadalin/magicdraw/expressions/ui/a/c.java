/* Stand-in for the host's expression dialogs and actions (not the real host API): written from the plug-in's calls. Dialogs never block: the answer is the one a caller set beforehand (static setter), otherwise cancel. */
package com.quadalin.magicdraw.expressions.ui.a;

import com.quadalin.actions.NMAction;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.ui.dsl.n;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** Edits the derived property (named by the supplier) of its context classifiers; enabled when it exists. */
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

    @Override
    public void actionPerformed(ActionEvent e)
    {
        String name = errorMessageSupplier.get();
        Map.Entry<List<String>, List<Property>> entry = n.a(contextElements, null, project).get(name);
        if (entry != null) editExpression(name, entry, new ArrayList<>(contextElements));
    }

    /** Edits the derived property of that name: its expressions and properties. */
    protected void editExpression(String name, Map.Entry<List<String>, List<Property>> urisAndProperties, List<Classifier> contextElements) { }

    @Override
    public void updateState()
    {
        setEnabled(n.a(errorMessageSupplier.get(), contextElements));
        updateState(this);
    }

    /** Adjusts the state of the action after it was computed. */
    protected void updateState(NMAction action) { }
}
