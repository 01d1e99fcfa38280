/* Stand-in for the host's UML model (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.reflect;

import java.lang.reflect.Method;
import java.util.*;

/** Reflective access by UML property name: stored attributes first, then a public getter (getX/isX) of the element. */
public abstract class AbstractRefObject {
    protected final Map<String, Object> values = new HashMap<>();

    public Object get(String name) {
        if (values.containsKey(name)) return values.get(name);
        String n = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String g : new String[] {"get" + n, "is" + n}) {
            try {
                Method m = getClass().getMethod(g);
                return m.invoke(this);
            } catch (ReflectiveOperationException e) { /* try next */ }
        }
        return null;
    }

    public abstract void set(String name, Object value);

    /** Names of the stored attributes (used to copy an element). */
    public Set<String> attributeNames() { return new LinkedHashSet<>(values.keySet()); }
}
