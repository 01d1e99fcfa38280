/* Stand-in for the host's diagram windows manager of a project (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core;

import com.quadalin.magicdraw.ui.DiagramWindow;
import com.quadalin.magicdraw.ui.DiagramWindowPanelFactory;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;

import java.util.ArrayList;
import java.util.List;

/** Opened diagram windows; opening lists the window, makes its panel through DiagramWindowPanelFactory and activates the diagram. */
public class ProjectDiagramWindowsManager {
    private final Project project;
    private final List<DiagramWindow> windows = new ArrayList<>();

    ProjectDiagramWindowsManager(Project project) { this.project = project; }

    public DiagramWindow openWindow(DiagramPresentationElement diagram, boolean activate) {
        DiagramWindow window = getWindow(diagram);
        if (window == null) {
            // listed before its panel is made: the panel joins it when made, so the panel's content finds the panel
            window = new DiagramWindow(diagram);
            synchronized (this) { windows.add(window); }
            window.show(DiagramWindowPanelFactory.getInstance().createDiagramWindowPanel(diagram));
        }
        if (activate || project.getActiveDiagram() == null) project.setActiveDiagram(diagram);
        return window;
    }

    public synchronized void closeWindow(DiagramPresentationElement diagram) {
        DiagramWindow window = getWindow(diagram);
        if (window == null) return;
        windows.remove(window);
        window.close();
        if (project.getActiveDiagram() == diagram) {
            project.setActiveDiagram(windows.isEmpty() ? null : windows.get(windows.size() - 1).getDiagramPresentationElement());
        }
    }

    synchronized void closeAll() {
        new ArrayList<>(windows).forEach(w -> closeWindow(w.getDiagramPresentationElement()));
    }

    public synchronized DiagramWindow getWindow(DiagramPresentationElement diagram) {
        for (DiagramWindow w : windows) if (w.getDiagramPresentationElement() == diagram) return w;
        return null;
    }

    public synchronized List<DiagramWindow> getOpenedWindows() { return new ArrayList<>(windows); }

    public Iterable<DiagramWindow> getWindows() { return getOpenedWindows(); }
}
