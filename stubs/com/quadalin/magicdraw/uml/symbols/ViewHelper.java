/* Stand-in for the host's view helper (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.symbols;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ViewHelper {
    /** The objects of the given type (with subtypes when includeSubtypes). */
    public static <T> Collection<T> filterObjects(Collection<?> objects, Class<T> type, boolean includeSubtypes) {
        List<T> result = new ArrayList<>();
        for (Object o : objects) if (includeSubtypes ? type.isInstance(o) : o != null && o.getClass() == type) result.add(type.cast(o));
        return result;
    }
}
