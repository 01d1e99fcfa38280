/* Stand-in for the host's diagram window (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;

import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;

/** An opened diagram: its panel with the diagram's command bar, shown in a frame only when a display is available. */
public class DiagramWindow {
    private final DiagramPresentationElement diagram;
    DiagramWindowPanel panel;
    private JFrame frame;
    private boolean open = true;

    public DiagramWindow(DiagramPresentationElement diagram) { this.diagram = diagram; }

    /** Shows the panel made for the window, with its command bar. */
    public void show(DiagramWindowPanel panel) {
        this.panel = panel;
        panel.getDockableBarManager(); // makes the command bar, unless the panel's content asked for it already
        if (!GraphicsEnvironment.isHeadless()) {
            frame = new JFrame(diagram.getHumanName());
            frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            frame.getContentPane().add(panel);
            frame.setSize(900, 600);
            frame.setVisible(true);
        }
    }

    public DiagramPresentationElement getDiagramPresentationElement() { return diagram; }

    public DiagramWindowPanel getPanel() { return panel; }

    /** Open and, with a display, shown. */
    public boolean isVisible() { return open && (frame == null || frame.isVisible()); }

    public void close() {
        open = false;
        if (frame != null) frame.dispose();
    }
}
