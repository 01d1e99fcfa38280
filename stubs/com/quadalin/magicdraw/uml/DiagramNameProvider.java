/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Namespace;

public abstract class DiagramNameProvider {
    public abstract String getDiagramName(Project project, String diagramType, Namespace namespace, Namespace contextNamespace);
}
