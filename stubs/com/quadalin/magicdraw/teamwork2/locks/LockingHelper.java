/* Stand-in for the host's locking helper (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.teamwork2.locks;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

public class LockingHelper {
    /** The element a lock is taken on: the element itself (no server locking in the stand-in). */
    public static Element getLockableElement(Element element) { return element; }
}
