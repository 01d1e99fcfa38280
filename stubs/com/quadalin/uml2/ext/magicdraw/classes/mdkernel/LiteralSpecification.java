/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

public interface LiteralSpecification extends ValueSpecification {}
