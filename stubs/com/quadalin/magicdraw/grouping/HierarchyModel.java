/* Stand-in for the host's row grouping framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.grouping;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collection;

/** Parent/child relation used to group table rows. */
public interface HierarchyModel
{
    Collection<? extends Element> getChildren(Element parent);

    Element getParent(Element child);
}
