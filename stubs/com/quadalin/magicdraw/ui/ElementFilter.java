/* Stand-in for the host's element filter (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

public interface ElementFilter {
    boolean accept(Element element);
}
