/* Stand-in for the host's row grouping framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.grouping;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/** Creates the nodes of a grouped row tree. */
public interface e<T>
{
    T createRootNode();

    T createNode(Element element, boolean real);

    T createInfinityNode(T node);
}
