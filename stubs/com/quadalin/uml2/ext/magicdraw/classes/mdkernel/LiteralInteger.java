/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

public interface LiteralInteger extends LiteralSpecification {
    default int getValue() { Object v = attr("value"); return v == null ? 0 : (Integer) v; }
    default void setValue(int v) { set("value", v); }
}
