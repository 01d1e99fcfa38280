/* Stand-in for the host's default element selection (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

public class DefaultElementSelection implements ElementSelection {
    private final Element element;
    private final Diagram diagram;

    public DefaultElementSelection(Element element, Diagram diagram, Object presentationElement) {
        this.element = element;
        this.diagram = diagram;
    }

    public Element getElement() { return element; }
    public Diagram getDiagram() { return diagram; }
}
