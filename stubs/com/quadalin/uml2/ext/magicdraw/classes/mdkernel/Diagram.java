/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

/** Diagram element; its type string (e.g. "Generic Table") is kept in the "diagramType" attribute. */
public interface Diagram extends PackageableElement {
    default String getDiagramTypeName() { return (String) attr("diagramType"); }
}
