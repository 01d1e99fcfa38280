/* Stand-in for the host's UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.filter;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;

/** Context for suggesting elements in a selection dialog. */
public class ElementSuggestionContext {
    public ElementSuggestionContext(Diagram diagram) { }
}
