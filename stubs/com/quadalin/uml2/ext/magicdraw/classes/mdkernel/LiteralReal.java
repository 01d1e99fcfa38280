/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

public interface LiteralReal extends LiteralSpecification {
    default double getValue() { Object v = attr("value"); return v == null ? 0 : (Double) v; }
    default void setValue(double v) { set("value", v); }
}
