/* Stand-in for the host's associated diagram service (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.diagrams.associateddiagrams;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.uml.DiagramType;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Keeps the associated-diagram providers. */
public class AssociatedDiagramService {
    private static final AssociatedDiagramService INSTANCE = new AssociatedDiagramService();
    private final List<AssociatedDiagramSupportByStereotypeProvider> providers = new ArrayList<>();

    public static AssociatedDiagramService getInstance() { return INSTANCE; }

    public void addAssociatedDiagramProviders(AssociatedDiagramSupportByStereotypeProvider... p) { providers.addAll(Arrays.asList(p)); }

    public List<AssociatedDiagramSupportByStereotypeProvider> getProviders() { return new ArrayList<>(providers); }

    /** Whether the diagram can be associated with elements: it is of a provider's base type and has one of its stereotypes. */
    public boolean isAssociatable(Diagram diagram) {
        Project project = Project.getProject(diagram);
        DiagramType type = project.getDiagram(diagram).getDiagramType();
        for (AssociatedDiagramSupportByStereotypeProvider p : providers) {
            if (type != null && p.getBaseType().equals(type.getType())
                    && p.getStereotypes(project).stream().anyMatch(s -> StereotypesHelper.hasStereotypeOrDerived(diagram, s))) return true;
        }
        return false;
    }
}
