/* Stand-in for the host's UML model (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml;

import com.quadalin.magicdraw.foundation.MDObject;

public interface BaseElement extends MDObject {
    boolean isEditable();
    String getHumanName();
    String getHumanType();
}
