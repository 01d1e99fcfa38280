/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Namespace;

/** A diagram type known to the application (extended by the diagram descriptor stand-ins). */
public abstract class DiagramDescriptor {
    public abstract String getDiagramTypeId();

    public String getSingularDiagramTypeHumanName() { return getDiagramTypeId(); }

    /** Called by ModelElementsManager.createDiagram for a new diagram of this type. */
    public void configureNewDiagram(Diagram diagram, Namespace context) {}
}
