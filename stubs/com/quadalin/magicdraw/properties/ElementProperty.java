/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/** A single element value. */
public class ElementProperty extends Property
{
    public ElementProperty(String id, Element value) { super(id, value); }
}
