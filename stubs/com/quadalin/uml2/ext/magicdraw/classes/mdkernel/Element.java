/* Stand-in for the host's UML metamodel (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.magicdraw.classes.mdkernel;

import java.util.*;
import com.quadalin.magicdraw.uml.BaseElement;

/** Model element; state lives in the implementation (com.quadalin.uml2.impl.ElementImpl), attributes by UML name via get/set. */
public interface Element extends BaseElement {
    Element getOwner();
    void setOwner(Element owner);
    Collection<Element> getOwnedElement();
    java.lang.Class<? extends Element> getClassType();
    void dispose();
    boolean isInvalid();
    boolean canAdd(Element child);
    Object get(String name);
    /** Stored attribute only (no derived getter lookup). */
    Object attr(String name);
    void set(String name, Object value);
    default InstanceSpecification getAppliedStereotypeInstance() { return (InstanceSpecification) attr("appliedStereotypeInstance"); }
    default Collection<Comment> getOwnedComment() { return ownedOf(Comment.class); }
    default <T> List<T> ownedOf(java.lang.Class<T> type) {
        List<T> r = new ArrayList<>();
        for (Element e : getOwnedElement()) if (type.isInstance(e)) r.add(type.cast(e));
        return r;
    }
}
