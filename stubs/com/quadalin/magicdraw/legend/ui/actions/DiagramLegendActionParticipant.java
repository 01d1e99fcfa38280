/* Stand-in for the host's diagram legends (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.legend.ui.actions;

/** A plug-in taking part in legend actions (apply / move a legend) on its diagrams. */
public interface DiagramLegendActionParticipant {
    /** Whether the participant handles the legends of the diagram. */
    boolean isForDiagram(com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement diagram);

    /** Shows the legend on the diagram (toDisplayed) or takes it off. */
    void moveLegend(com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement diagram, Object legend, boolean toDisplayed);

    /** Removes the legend from those the diagram displays. */
    void deleteLegend(com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement diagram, Object legend);
}
