/* Stand-in for the host's diagram window panel factory (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import com.quadalin.magicdraw.uml.DiagramType;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;

import java.util.HashMap;
import java.util.Map;

/** Keeps the panel creator of each diagram type; a diagram being opened gets its panel from it. */
public class DiagramWindowPanelFactory {
    @FunctionalInterface
    public interface Creator {
        DiagramWindowPanel createDiagramWindowPanel(DiagramPresentationElement diagram);
    }

    public interface AdvancedCreator extends Creator {
        DiagramWindowPanel createDiagramWindowPanel(DiagramPresentationElement diagram, boolean full, boolean lazyLoading);
    }

    private static final DiagramWindowPanelFactory INSTANCE = new DiagramWindowPanelFactory();
    private final Map<String, Creator> creators = new HashMap<>();

    public static DiagramWindowPanelFactory getInstance() { return INSTANCE; }

    /** A later creator for the same type replaces the earlier one. */
    public synchronized void addCreator(String diagramType, Creator creator) { creators.put(diagramType, creator); }

    public synchronized Creator getCreator(String diagramType) { return creators.get(diagramType); }

    /** The panel from the creator of the diagram's type; a plain panel when none is registered. */
    public DiagramWindowPanel createDiagramWindowPanel(DiagramPresentationElement diagram) {
        DiagramType type = diagram.getDiagramType();
        Creator creator = type == null ? null : getCreator(type.getType());
        return creator != null ? creator.createDiagramWindowPanel(diagram) : new DiagramWindowPanel(diagram);
    }
}
