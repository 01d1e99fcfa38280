/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

import java.util.*;

/** Classifier: generalizations are owned Generalization elements; members include inherited ones. */
public interface Classifier extends Namespace, Type {
    default boolean isAbstract() { return Boolean.TRUE.equals(attr("isAbstract")); }
    default void setAbstract(boolean value) { set("isAbstract", value); }
    default Collection<Generalization> getGeneralization() { return ownedOf(Generalization.class); }
    default Collection<Classifier> getGeneral() {
        List<Classifier> r = new ArrayList<>();
        for (Generalization g : getGeneralization()) if (g.getGeneral() != null) r.add(g.getGeneral());
        return r;
    }
    default List<Property> getAttribute() { return ownedOf(Property.class); }
    default Collection<NamedElement> getInheritedMember() {
        Set<NamedElement> r = new LinkedHashSet<>();
        for (Classifier g : getGeneral()) if (g != this) r.addAll(g.getMember());
        return r;
    }
    @Override default Collection<NamedElement> getMember() {
        Set<NamedElement> r = new LinkedHashSet<>(getOwnedMember());
        r.addAll(getInheritedMember());
        return r;
    }
}
