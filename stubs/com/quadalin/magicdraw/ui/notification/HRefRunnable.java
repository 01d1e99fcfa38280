/* Stand-in for the host's UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.notification;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/** A link in a notification that would select an element. */
public class HRefRunnable {
    private final String href;

    private HRefRunnable(String href) { this.href = href; }

    public static HRefRunnable createHRefRunnableForElement(Element element) { return new HRefRunnable(element.getID()); }
    public static String getElementName(Element element) { return element.getHumanName(); }

    public String getHref() { return href; }
    public void setVisible(boolean visible) { }
}
