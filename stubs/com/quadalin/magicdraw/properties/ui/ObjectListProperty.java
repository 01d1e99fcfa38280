/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui;

import com.quadalin.magicdraw.properties.Property;

import java.util.Collection;

/** A list of values, held as an Object[] whose items are single-value properties. */
public class ObjectListProperty extends Property
{
    public ObjectListProperty(String id, Collection<?> value) { super(id, value == null ? new Object[0] : value.toArray()); }

    @Override
    public Object[] getValue()
    {
        Object v = super.getValue();
        return v instanceof Object[] ? (Object[]) v : v instanceof Collection ? ((Collection<?>) v).toArray() : v == null ? new Object[0] : new Object[] {v};
    }
}
