/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.selection;

import java.util.Collection;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

/**
 * Accepts an element whose type is one of the given types and, when restricted types are given,
 * one of those too. A type is a java metaclass interface, a metaclass element or a stereotype
 * (matched with derived stereotypes). No types accepts every element.
 */
public class TypeFilterImpl implements TypeFilter {
    private final Collection<?> types, restricted;

    public TypeFilterImpl() { this(null, null); }
    public TypeFilterImpl(Collection<?> types, Collection<?> restricted) { this.types = types; this.restricted = restricted; }

    public boolean accept(BaseElement element, boolean createSelected) {
        return element != null && matches(types, element) && matches(restricted, element);
    }

    static boolean matches(Collection<?> types, BaseElement e) {
        if (types == null || types.isEmpty()) return true;
        for (Object t : types) if (isOfType(e, t)) return true;
        return false;
    }

    private static boolean isOfType(BaseElement e, Object t) {
        if (t instanceof java.lang.Class) return ((java.lang.Class<?>) t).isInstance(e);
        if (!(e instanceof Element)) return false;
        if (t instanceof Stereotype) return StereotypesHelper.hasStereotypeOrDerived((Element) e, (Stereotype) t);
        if (t instanceof com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class) {
            java.lang.Class<?> c = StereotypesHelper.getClassOfMetaClass((com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class) t);
            return c != null && c.isInstance(e);
        }
        return false;
    }
}
