/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

/** Feature with multiplicity (upper -1 means unlimited). */
public interface StructuralFeature extends TypedElement {
    default int getLower() { Object v = attr("lower"); return v == null ? 0 : (Integer) v; }
    default int getUpper() { Object v = attr("upper"); return v == null ? 1 : (Integer) v; }
    default void setLower(int v) { set("lower", v); }
    default void setUpper(int v) { set("upper", v); }
    default boolean isMultivalued() { return getUpper() < 0 || getUpper() > 1; }
}
