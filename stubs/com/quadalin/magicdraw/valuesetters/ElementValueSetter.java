/* Stand-in for the host's value setters (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.valuesetters;

import com.quadalin.uml2.ext.jmi.reflect.CollectionValueSetter;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/** A collection setter of element values of an owner element's feature. */
public interface ElementValueSetter extends CollectionValueSetter
{
    /** Whether values can be added at all (value may be null for "any"). */
    boolean canAddValue(Element value);

    /** Whether values can be removed at all (value may be null for "any"). */
    boolean canRemoveValue(Element value);
}
