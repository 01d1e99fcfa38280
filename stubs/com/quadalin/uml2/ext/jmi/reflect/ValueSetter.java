/* Stand-in for the host's reflective model API (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.reflect;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/** Writes a value into an element. */
public interface ValueSetter {
    void setValue(Element element, Object value);
}
