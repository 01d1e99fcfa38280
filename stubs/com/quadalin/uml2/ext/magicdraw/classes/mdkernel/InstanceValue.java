/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

public interface InstanceValue extends ValueSpecification {
    default InstanceSpecification getInstance() { return (InstanceSpecification) attr("instance"); }
    default void setInstance(InstanceSpecification v) { set("instance", v); }
}
