/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml;

import java.util.Objects;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;

/** Type of a diagram; the type string is kept on the Diagram element. */
public class DiagramType {
    private final String type;

    public DiagramType(String type) { this.type = type; }

    public static DiagramType getDiagramType(Diagram d) { return new DiagramType(d.getDiagramTypeName()); }

    public String getType() { return type; }
    @Override public boolean equals(Object o) { return o instanceof DiagramType && Objects.equals(type, ((DiagramType) o).type); }
    @Override public int hashCode() { return Objects.hashCode(type); }
    @Override public String toString() { return type; }
}
