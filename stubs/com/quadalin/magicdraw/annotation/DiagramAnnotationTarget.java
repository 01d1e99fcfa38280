/* Stand-in for the host's validation annotations (not the real host API): written from the plug-in's calls. Annotations are kept in memory. */
package com.quadalin.magicdraw.annotation;

import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import java.util.Objects;

/** An element as shown on one diagram. */
public class DiagramAnnotationTarget {
    private final Element element;
    private final DiagramPresentationElement diagram;

    public DiagramAnnotationTarget(Element element, DiagramPresentationElement diagram) { this.element = element; this.diagram = diagram; }

    @Override public boolean equals(Object o) {
        return o instanceof DiagramAnnotationTarget && element == ((DiagramAnnotationTarget) o).element && diagram == ((DiagramAnnotationTarget) o).diagram;
    }
    @Override public int hashCode() { return Objects.hash(System.identityHashCode(element), System.identityHashCode(diagram)); }
}
