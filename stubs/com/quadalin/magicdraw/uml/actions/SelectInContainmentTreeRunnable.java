/* Stand-in for the host's element actions (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.actions;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/** Selects an element in the containment tree; there is no tree here, so it only keeps the element. */
public class SelectInContainmentTreeRunnable implements Runnable {
    private final Element element;
    public SelectInContainmentTreeRunnable(Element element) { this.element = element; }
    public Element getElement() { return element; }
    @Override public void run() { }
}
