/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

public interface LiteralString extends LiteralSpecification {
    default String getValue() { return (String) attr("value"); }
    default void setValue(String v) { set("value", v); }
}
