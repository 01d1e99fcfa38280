/* Stand-in for the host's reflective model API (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.reflect;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/** Adds and removes single values of a many-valued feature. */
public interface CollectionValueSetter extends ValueSetter {
    boolean canSetValue(Element element, Element value);
    boolean canRemoveValue(Element element, Element value);
    void addValue(Element element, Object value);
    void removeValue(Element element, Object value);
}
