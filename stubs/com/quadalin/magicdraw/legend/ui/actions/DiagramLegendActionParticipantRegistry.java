/* Stand-in for the host's diagram legends (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.legend.ui.actions;

import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import java.util.ArrayList;
import java.util.List;

public class DiagramLegendActionParticipantRegistry {
    private static final List<DiagramLegendActionParticipant> PARTICIPANTS = new ArrayList<>();
    public static void registerDiagramLegendActionParticipant(DiagramLegendActionParticipant p) { PARTICIPANTS.add(p); }
    /** The participant handling the legends of the diagram, or null (the host's legend actions then work alone). */
    public static DiagramLegendActionParticipant getParticipant(DiagramPresentationElement diagram) {
        return PARTICIPANTS.stream().filter(p -> p.isForDiagram(diagram)).findFirst().orElse(null);
    }
}
