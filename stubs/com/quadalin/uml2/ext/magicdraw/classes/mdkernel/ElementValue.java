/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

public interface ElementValue extends ValueSpecification {
    default Element getElement() { return (Element) attr("element"); }
    default void setElement(Element v) { set("element", v); }
}
