/* Stand-in for the host's instance auto-creation framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.autoinstantiate.a;

import com.quadalin.awt.checktree.CheckTreeNode;

/** Node of the instance/parts tree; the user object is a classifier or a part (Property). */
public class i extends CheckTreeNode
{
    public i(Object userObject) { super(userObject); }
}
