/* Stand-in for the host's opened diagrams service (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core.diagram;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.ui.DiagramWindow;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;

import java.util.Collection;
import java.util.stream.Collectors;

public class OpenedDiagramsService {
    private final Project project;

    private OpenedDiagramsService(Project project) { this.project = project; }

    public static OpenedDiagramsService getInstance(Project project) { return new OpenedDiagramsService(project); }

    /** Diagrams of the project's visible opened windows. */
    public Collection<DiagramPresentationElement> getVisibleDiagrams() {
        return project.getProjectDiagramWindowsManager().getOpenedWindows().stream().filter(DiagramWindow::isVisible)
                .map(DiagramWindow::getDiagramPresentationElement).collect(Collectors.toList());
    }
}
