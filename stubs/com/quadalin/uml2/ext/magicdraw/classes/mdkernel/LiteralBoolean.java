/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

public interface LiteralBoolean extends LiteralSpecification {
    default boolean isValue() { return Boolean.TRUE.equals(attr("value")); }
    default void setValue(boolean v) { set("value", v); }
}
