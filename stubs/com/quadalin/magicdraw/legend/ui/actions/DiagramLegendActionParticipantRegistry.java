/* Stand-in for the host's diagram legends (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.legend.ui.actions;

import java.util.ArrayList;
import java.util.List;

public class DiagramLegendActionParticipantRegistry {
    private static final List<DiagramLegendActionParticipant> PARTICIPANTS = new ArrayList<>();
    public static void registerDiagramLegendActionParticipant(DiagramLegendActionParticipant p) { PARTICIPANTS.add(p); }
    public static List<DiagramLegendActionParticipant> getParticipants() { return PARTICIPANTS; }
}
