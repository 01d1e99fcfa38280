/* Stand-in for the host's diagram legends (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.legend.ui.actions;

/** A plug-in taking part in legend actions (apply / move a legend) on its diagrams. */
public interface DiagramLegendActionParticipant {
}
