/* Stand-in for the host's diagram window panel (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import com.jidesoft.action.DockableBar;
import com.jidesoft.action.DockableBarManager;
import com.jidesoft.swing.JideButton;
import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;
import com.quadalin.magicdraw.actions.ActionsConfiguratorsManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/** The content of a diagram window. Subclasses (per diagram type) are made by DiagramWindowPanelFactory creators. */
public class DiagramWindowPanel extends JPanel {
    /** Action state refresher of the panel's shortcut actions (inert in the stand-in). */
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
        DiagramWindow window = Project.getProject(diagram).getProjectDiagramWindowsManager().getWindow(diagram);
        if (window != null && window.panel == null) window.panel = this; // the panel of the window being opened
    }

    /** The panel of the diagram's opened window, or null when it is not open. */
    public static DiagramWindowPanel getPanel(DiagramPresentationElement diagram) {
        DiagramWindow w = Project.getProject(diagram).getProjectDiagramWindowsManager().getWindow(diagram);
        return w == null ? null : w.getPanel();
    }

    public DiagramPresentationElement getDiagramPresentationElement() { return diagram; }

    public DrawArea getDrawArea() { return drawArea; }

    public Zoom getZoom() { return zoom; }

    public ActionsManager getCommandBarActionsManager() { getDockableBarManager(); return commandBar; }

    public ActionsStateUpdater getShortcutActionsManager() { return actions; }

    /** The actions of the window's command bar: the diagram type's command bar; panels of a type may give their own. */
    protected ActionsManager createCommandBarActions() {
        ActionsManager manager = new ActionsManager();
        if (diagram.getDiagramType() != null) ActionsConfiguratorsManager.getInstance().configureDiagramCommandBar(diagram.getDiagramType().getType(), manager);
        return manager;
    }

    private ActionsManager commandBar;
    private DockableBarManager bars;

    /**
     * The window's dockable bars, made when first asked: the command bar on top of the panel, one bar per category
     * (keyed by its id) and one per action that belongs to a separate group (keyed by the action's id).
     */
    public DockableBarManager getDockableBarManager() {
        if (bars == null) {
            bars = new DockableBarManager();
            JPanel top = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
            commandBar = createCommandBarActions();
            for (ActionsCategory category : commandBar.getCategories()) {
                DockableBar bar = new DockableBar(category.getID());
                bars.addDockableBar(bar);
                for (NMAction action : category.getActionsRecursively(false)) {
                    DockableBar own = Boolean.TRUE.equals(action.getValue("belongsToSeparateGroupInUI")) ? new DockableBar(action.getID()) : bar;
                    own.add(new JideButton(action));
                    if (own != bar) bars.addDockableBar(own);
                }
            }
            bars.getAllDockableBars().forEach(top::add);
            add(top, BorderLayout.NORTH);
        }
        return bars;
    }
}
