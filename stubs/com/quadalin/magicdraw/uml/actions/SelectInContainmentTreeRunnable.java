/* Stand-in for the host's element actions (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.actions;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/** Selects an element in the containment tree; there is no tree here, so the tree's selection is kept as an element. */
public class SelectInContainmentTreeRunnable implements Runnable {
    private static Element selected;
    private final Element element;
    public SelectInContainmentTreeRunnable(Element element) { this.element = element; }
    public Element getElement() { return element; }
    @Override public void run() { selected = element; }
    /** The element last selected in the containment tree. */
    public static Element getSelected() { return selected; }
}
