/* Stand-in for the host's diagram presentation element (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.symbols;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.magicdraw.uml.DiagramType;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;

/** The view of a Diagram element (one per diagram, from Project.getDiagram): type, view properties, opening. */
public class DiagramPresentationElement implements BaseElement {
    private final Diagram diagram;
    private final PropertyManager propertyManager = new PropertyManager();

    public DiagramPresentationElement(Diagram diagram) { this.diagram = diagram; }

    public Diagram getDiagram() { return diagram; }

    public Diagram getElement() { return diagram; }

    public DiagramType getDiagramType() { return DiagramType.getDiagramType(diagram); }

    public PropertyManager getPropertyManager() { return propertyManager; }

    /** Opens the diagram window (its panel comes from the creator registered for the diagram type). */
    public void open() { open(true); }

    public void open(boolean activate) { Project.getProject(diagram).getProjectDiagramWindowsManager().openWindow(this, activate); }

    public void close() { Project.getProject(diagram).getProjectDiagramWindowsManager().closeWindow(this); }

    public String getID() { return diagram.getID(); }

    public boolean isEditable() { return diagram.isEditable(); }

    public String getHumanName() { return diagram.getHumanName(); }

    public String getHumanType() { return diagram.getHumanType(); }
}
