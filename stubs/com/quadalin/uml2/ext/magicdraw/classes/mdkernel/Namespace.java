/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

import java.util.*;

public interface Namespace extends NamedElement {
    default Collection<NamedElement> getOwnedMember() { return ownedOf(NamedElement.class); }
    default Collection<NamedElement> getMember() { return getOwnedMember(); }
}
