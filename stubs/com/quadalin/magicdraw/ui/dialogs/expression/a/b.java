/* Stand-in for the host's derived-property and expression dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.expression.a;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import com.quadalin.actions.ActionsCategory;
import com.quadalin.magicdraw.ui.dialogs.specifications.panels.eb;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

/** Delete-expression actions, one per expression of the classifiers; no expressions are stored here, so it holds none. */
public class b extends ActionsCategory {
    public b(Collection<Classifier> classifiers, eb panel) { super("", ""); }

    protected void doChanges(String propertyName, Map.Entry<List<String>, List<Property>> configuration, List<Classifier> contextType) { }
}
