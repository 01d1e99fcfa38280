/* Stand-in for the host's element selection (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

public interface ElementSelection {
    Element getElement();
}
