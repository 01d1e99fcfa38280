/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties;

import java.util.Collection;

/** A list of element values, held as an Object[]. */
public class ElementListProperty extends Property
{
    public ElementListProperty(String id, Collection<?> value) { super(id, value == null ? new Object[0] : value.toArray()); }
}
