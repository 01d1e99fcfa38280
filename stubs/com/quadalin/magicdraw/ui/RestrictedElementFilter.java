/* Stand-in for the host's restricted element filter (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import com.quadalin.magicdraw.uml.BaseElement;

import java.util.Collection;
import java.util.List;

/** Accepts elements of the given types (metaclasses or the type objects themselves) that are not in the restricted list. */
public class RestrictedElementFilter {
    private final Collection<?> types;
    private final List<?> restricted;

    public RestrictedElementFilter(Collection<?> types, List<?> restricted) {
        this.types = types;
        this.restricted = restricted;
    }

    public boolean accept(BaseElement element) {
        if (element == null || restricted.contains(element)) return false;
        for (Object t : types) {
            if (t instanceof Class ? ((Class<?>) t).isInstance(element) : t.equals(element)) return true;
        }
        return false;
    }
}
