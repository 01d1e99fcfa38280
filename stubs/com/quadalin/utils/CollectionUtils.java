/* Stand-in for the host's general utilities (not the real host API): written from the plug-in's calls. */
package com.quadalin.utils;

import java.util.Collection;

public class CollectionUtils {
    /** Appends the items to the target; without allowDuplicates, items already in the target are skipped. */
    public static <T> void append(Collection<T> target, Collection<? extends T> items, boolean allowDuplicates) {
        for (T t : items) if (allowDuplicates || !target.contains(t)) target.add(t);
    }

    public static boolean containsAny(Collection<?> a, Collection<?> b) {
        for (Object o : b) if (a.contains(o)) return true;
        return false;
    }
}
