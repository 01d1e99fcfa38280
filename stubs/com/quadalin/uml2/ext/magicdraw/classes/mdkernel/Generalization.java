/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

/** Owned by the specific classifier; general is the parent. */
public interface Generalization extends Relationship {
    default Classifier getGeneral() { return (Classifier) attr("general"); }
    default void setGeneral(Classifier general) { set("general", general); }
}
