/* Stand-in for the host's row grouping framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.grouping;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/** A node of the grouped row tree (implemented by table rows). */
public interface d<T>
{
    T getGroupNodeParent();

    T getGroupNodeChildAt(int index);

    T getChild(Element element);

    void addGroupNode(T child);

    void removeGroupNode(T child);

    int getGroupNodeIndex(T descendant);

    T[] getGroupNodePath();
}
