/* Stand-in for the host's used-elements provider (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core.diagram;

import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Set;

public interface DiagramUsedElementsProvider {
    Set<Element> getUsedModelElements(DiagramPresentationElement diagram, UsedElementPolicy policy);
    boolean isElementInDiagram(DiagramPresentationElement diagram, Element element, UsedElementPolicy policy);
}
