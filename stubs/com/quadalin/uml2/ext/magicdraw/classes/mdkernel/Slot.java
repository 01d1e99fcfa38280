/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

import java.util.*;

/** Slot of an instance: values are its owned ValueSpecifications, in order. */
public interface Slot extends Element {
    default StructuralFeature getDefiningFeature() { return (StructuralFeature) attr("definingFeature"); }
    default void setDefiningFeature(StructuralFeature feature) { set("definingFeature", feature); }
    default InstanceSpecification getOwningInstance() { return getOwner() instanceof InstanceSpecification ? (InstanceSpecification) getOwner() : null; }
    default List<ValueSpecification> getValue() { return ownedOf(ValueSpecification.class); }
}
