/* Stand-in for the host's row grouping framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.grouping;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collection;

/** Containment hierarchy of a project: children are owned elements. */
public class a implements HierarchyModelProvider, HierarchyModel
{
    private final Project project;

    public a(Project project) { this.project = project; }

    @Override
    public HierarchyModel getHierarchyModel() { return this; }

    @Override
    public Collection<? extends Element> getChildren(Element parent) { return parent == null ? java.util.Collections.singletonList(project.getPrimaryModel()) : parent.getOwnedElement(); }

    @Override
    public Element getParent(Element child) { return child.getOwner(); }
}
