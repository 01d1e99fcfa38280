/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

/** Named element; the qualified name joins owner names with "::". */
public interface NamedElement extends Element {
    default String getName() { Object n = attr("name"); return n == null ? "" : (String) n; }
    default void setName(String name) { set("name", name); }
    default String getQualifiedName() {
        Element o = getOwner();
        return o instanceof NamedElement && o.getOwner() != null ? ((NamedElement) o).getQualifiedName() + "::" + getName() : getName();
    }
}
