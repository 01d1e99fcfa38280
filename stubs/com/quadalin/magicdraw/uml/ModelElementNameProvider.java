/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml;

import java.util.*;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Namespace;

/** Registered diagram name providers; the first non-null name wins. */
public class ModelElementNameProvider {
    private static final List<DiagramNameProvider> PROVIDERS = new ArrayList<>();

    public static void addDiagramNameProvider(DiagramNameProvider p) { PROVIDERS.add(p); }

    public static String getDiagramName(Project project, String diagramType, Namespace namespace, Namespace context) {
        for (DiagramNameProvider p : PROVIDERS) {
            String n = p.getDiagramName(project, diagramType, namespace, context);
            if (n != null) return n;
        }
        return null;
    }
}
