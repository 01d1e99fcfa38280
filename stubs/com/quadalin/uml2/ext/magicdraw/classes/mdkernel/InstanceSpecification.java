/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

import java.util.*;

public interface InstanceSpecification extends PackageableElement {
    @SuppressWarnings("unchecked")
    default List<Classifier> getClassifier() {
        List<Classifier> l = (List<Classifier>) attr("classifier");
        return l == null ? new ArrayList<>() : l;
    }
    default void setClassifiers(Collection<? extends Classifier> classifiers) { set("classifier", new ArrayList<Classifier>(classifiers)); }
    default List<Slot> getSlot() { return ownedOf(Slot.class); }
    default Element getStereotypedElement() { return (Element) attr("stereotypedElement"); }
    default ValueSpecification getSpecification() { return (ValueSpecification) attr("specification"); }
}
