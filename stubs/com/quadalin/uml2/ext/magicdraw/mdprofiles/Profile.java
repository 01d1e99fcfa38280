/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.mdprofiles;

public interface Profile extends com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Package {}
