/* Stand-in for the host's symbol-to-element map (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core;

import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;

public class SymbolElementMap {
    private final Project project;

    SymbolElementMap(Project project) { this.project = project; }

    public DiagramPresentationElement getPresentationElement(Diagram diagram) { return project.getDiagram(diagram); }
}
