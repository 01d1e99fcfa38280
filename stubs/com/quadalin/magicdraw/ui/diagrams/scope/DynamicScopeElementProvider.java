/* Stand-in for the host's table scope UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams.scope;

import java.util.Collection;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/** Gives the elements of a scope that changes with a selection. */
public interface DynamicScopeElementProvider {
    Collection<Element> getElements();
    boolean inScope(Element element);
}
