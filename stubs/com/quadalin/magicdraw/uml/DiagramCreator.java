/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml;

import java.util.*;
import java.util.function.Function;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.ModelElementsManager;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.*;

public class DiagramCreator {
    private static int untitled;

    public static String getUntitledNameForDiagram(String type) { return "Untitled" + (++untitled); }

    /** Creates a diagram of the type in the parent and names it. */
    public static DiagramCreateResult createDiagram(Function<Object, ? extends Collection<? extends Element>> elements, String type, String name,
            Namespace parent, Object a, Object b, Object status, Object c, Object d, boolean open, Object command) throws Exception {
        Diagram diagram = ModelElementsManager.getInstance().createDiagram(type, parent);
        diagram.setName(name != null ? name : getUntitledNameForDiagram(type));
        return new DiagramCreateResult(diagram);
    }

    public static class DiagramCreateResult {
        private final Diagram diagram;

        DiagramCreateResult(Diagram diagram) { this.diagram = diagram; }

        public Diagram getDiagram() { return diagram; }
        public DiagramPresentationElement getDiagramPresentationElement() { return Project.getProject(diagram).getDiagram(diagram); }
        public String getDescription() { return "Create " + diagram.getDiagramTypeName() + " " + diagram.getName(); }
    }
}
