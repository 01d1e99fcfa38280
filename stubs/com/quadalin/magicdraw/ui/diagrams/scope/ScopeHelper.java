/* Stand-in for the host's table scope UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams.scope;

import java.util.Collection;
import com.quadalin.magicdraw.ui.ElementFilter;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

public class ScopeHelper {
    /**
     * Accepts elements of one of the types (metaclass elements or stereotypes), with or without
     * their subtypes. No types accepts every element.
     */
    public static ElementFilter createElementTypeFilter(Collection<Element> types, boolean includeSubtypes) {
        return e -> types == null || types.isEmpty() || types.stream().anyMatch(t -> isOfType(e, t, includeSubtypes));
    }

    private static boolean isOfType(Element e, Element type, boolean subtypes) {
        if (type instanceof Stereotype) {
            return subtypes ? StereotypesHelper.hasStereotypeOrDerived(e, (Stereotype) type) : StereotypesHelper.hasStereotype(e, (Stereotype) type);
        }
        if (type instanceof com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class) {
            java.lang.Class<?> c = StereotypesHelper.getClassOfMetaClass((com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class) type);
            return c != null && (subtypes ? c.isInstance(e) : c.equals(e.getClassType()));
        }
        return false;
    }
}
