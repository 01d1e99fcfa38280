/* Stand-in for the host's reflective model API (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.reflect;

import java.util.*;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

public class ValueSetterUtils {
    /** Removes the current values (a collection setter one by one, else sets null). */
    public static void removeValue(Element element, ValueSetter setter, Collection<?> current) {
        if (setter instanceof CollectionValueSetter) { for (Object v : new ArrayList<>(current)) ((CollectionValueSetter) setter).removeValue(element, v); }
        else setter.setValue(element, null);
    }

    /** Sets the value; for a many-valued collection setter, removes current values not in it and adds the new ones. */
    public static void setValue(Element element, ValueSetter setter, boolean multiple, Object value, Collection<?> current) {
        if (!(multiple && setter instanceof CollectionValueSetter)) { setter.setValue(element, value); return; }
        CollectionValueSetter c = (CollectionValueSetter) setter;
        Collection<?> wanted = value instanceof Collection ? (Collection<?>) value : Collections.singletonList(value);
        List<Object> old = current == null ? new ArrayList<>() : new ArrayList<>(current);
        for (Object v : old) if (!wanted.contains(v)) c.removeValue(element, v);
        for (Object v : wanted) if (!old.contains(v)) c.addValue(element, v);
    }
}
