/* Stand-in for the host's diagram element selectors registry (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core.diagram;

import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the selectors that select elements in a diagram (e.g. as table rows); select asks each of them. */
public class DiagramElementSelectorsRegistry {
    public interface DiagramElementSelector {
        /** Selects the elements in the diagram; false when this selector does not handle the diagram. */
        boolean select(DiagramPresentationElement diagram, List<Element> elements);
    }

    private static final List<DiagramElementSelector> SELECTORS = new CopyOnWriteArrayList<>();

    public static void addSelector(DiagramElementSelector selector) { SELECTORS.add(selector); }

    public static boolean select(DiagramPresentationElement diagram, List<Element> elements) {
        for (DiagramElementSelector s : SELECTORS) if (s.select(diagram, elements)) return true;
        return false;
    }
}
