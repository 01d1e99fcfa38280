/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.mdprofiles;

import java.util.*;

/** Stereotype: tag definitions are its owned attributes; extended metaclass names are in the "metaclass" attribute (List of String). */
public interface Stereotype extends com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class {
    @SuppressWarnings("unchecked")
    default List<String> getMetaclassNames() { List<String> l = (List<String>) attr("metaclass"); return l == null ? new ArrayList<>() : l; }
    default Profile getProfile() {
        for (com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element o = getOwner(); o != null; o = o.getOwner()) if (o instanceof Profile) return (Profile) o;
        return null;
    }
}
