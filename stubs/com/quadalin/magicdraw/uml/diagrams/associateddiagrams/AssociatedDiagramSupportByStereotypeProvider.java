/* Stand-in for the host's associated diagram provider by stereotype (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.diagrams.associateddiagrams;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.util.Collection;

/** Diagrams of the base type carrying one of the stereotypes can be associated with elements. */
public abstract class AssociatedDiagramSupportByStereotypeProvider {
    public abstract Collection<Stereotype> getStereotypes(Project project);

    public abstract String getBaseType();
}
