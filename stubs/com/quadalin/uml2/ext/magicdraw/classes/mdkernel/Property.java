/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

import java.util.*;

public interface Property extends StructuralFeature {
    default Classifier getClassifier() { return getOwner() instanceof Classifier ? (Classifier) getOwner() : null; }
    default ValueSpecification getDefaultValue() { return (ValueSpecification) attr("defaultValue"); }
    default boolean isComposite() { return "composite".equals(attr("aggregation")); }
    @SuppressWarnings("unchecked")
    default Collection<Property> getRedefinedProperty() {
        Collection<Property> l = (Collection<Property>) attr("redefinedProperty");
        return l == null ? new ArrayList<>() : l;
    }
}
