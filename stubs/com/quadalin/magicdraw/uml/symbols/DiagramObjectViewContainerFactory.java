/* Stand-in for the host's diagram object view container factory (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.symbols;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/** Keeps the view-container creator of each diagram type; create calls it for a diagram of that type. */
public class DiagramObjectViewContainerFactory {
    private static final DiagramObjectViewContainerFactory INSTANCE = new DiagramObjectViewContainerFactory();
    private final Map<String, Function<DiagramPresentationElement, Object>> creators = new HashMap<>();

    public static DiagramObjectViewContainerFactory getInstance() { return INSTANCE; }

    public void addCreator(String diagramType, Function<DiagramPresentationElement, Object> creator) { creators.put(diagramType, creator); }

    public Object create(DiagramPresentationElement diagram) {
        Function<DiagramPresentationElement, Object> c = creators.get(diagram.getDiagramType().getType());
        return c == null ? null : c.apply(diagram);
    }
}
