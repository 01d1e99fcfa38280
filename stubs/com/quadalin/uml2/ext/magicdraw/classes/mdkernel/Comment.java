/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

public interface Comment extends Element {
    default String getBody() { return (String) attr("body"); }
    default void setBody(String body) { set("body", body); }
}
