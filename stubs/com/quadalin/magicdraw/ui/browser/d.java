/* Stand-in for the host's UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.browser;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

public class d {
    /** Whether the element is hidden in the model browser; nothing is hidden here. */
    public static boolean b(Element element) { return false; }
}
