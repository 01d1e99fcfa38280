/* Stand-in for the host's diagram window panel (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import com.jidesoft.action.DockableBarManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** The content of a diagram window. Subclasses (per diagram type) are made by DiagramWindowPanelFactory creators. */
public class DiagramWindowPanel extends JPanel {
    /** Action state refresher of the panel's bars (no bars in the stand-in). */
    public static class ActionsStateUpdater {
        public void updateStateForAllActions() {}
    }

    public static class DrawArea {
        private final DiagramCanvas canvas = new DiagramCanvas();

        public DiagramCanvas getCanvas() { return canvas; }
    }

    public static class Zoom {
        public static class ZoomObject {
            private float factor = 1f;

            public float getZoomFactor() { return factor; }
        }

        private final ZoomObject zoomObject = new ZoomObject();

        public ZoomObject getZoomObject() { return zoomObject; }

        public void setZoomTo(float factor, java.awt.Point center) { zoomObject.factor = factor; }
    }

    private final DiagramPresentationElement diagram;
    private final DrawArea drawArea = new DrawArea();
    private final Zoom zoom = new Zoom();
    private final ActionsStateUpdater actions = new ActionsStateUpdater();

    public DiagramWindowPanel(DiagramPresentationElement diagram) {
        super(new BorderLayout());
        this.diagram = diagram;
    }

    /** The panel of the diagram's opened window, or null when it is not open. */
    public static DiagramWindowPanel getPanel(DiagramPresentationElement diagram) {
        DiagramWindow w = Project.getProject(diagram).getProjectDiagramWindowsManager().getWindow(diagram);
        return w == null ? null : w.getPanel();
    }

    public DiagramPresentationElement getDiagramPresentationElement() { return diagram; }

    public DrawArea getDrawArea() { return drawArea; }

    public Zoom getZoom() { return zoom; }

    public ActionsStateUpdater getCommandBarActionsManager() { return actions; }

    public ActionsStateUpdater getShortcutActionsManager() { return actions; }

    private final DockableBarManager bars = new DockableBarManager();

    /** The window's dockable bars (none are added in the stand-in). */
    public DockableBarManager getDockableBarManager() { return bars; }
}
