/* Stand-in for the host's UML model (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.impl;

import java.util.*;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.jmi.reflect.AbstractRefObject;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.*;

/** State of every model element: ID, owner, owned elements and attributes; changes are fired through the repository. */
public abstract class ElementImpl extends AbstractRefObject implements Element {
    final ModelRepository repository;
    private final String id;
    private final java.lang.Class<? extends Element> type;
    private Element owner;
    private final List<Element> owned = new ArrayList<>();
    private boolean disposed;

    ElementImpl(ModelRepository repository, java.lang.Class<? extends Element> type, String id) {
        this.repository = repository;
        this.type = type;
        this.id = id;
    }

    @Override public String getID() { return id; }
    @Override public Element getOwner() { return owner; }
    @Override public Collection<Element> getOwnedElement() { return new ArrayList<>(owned); }
    @Override public java.lang.Class<? extends Element> getClassType() { return type; }
    @Override public boolean isInvalid() { return disposed; }
    @Override public boolean isEditable() { return !disposed && (!repository.getProject().isTeamworkServerProject() || repository.isLocked(this)); }
    @Override public boolean canAdd(Element child) { return ModelHelper.canMoveChildInto(this, child); }
    @Override public Object attr(String name) { return values.get(name); }

    @Override public String getHumanType() { return ElementsFactory.humanName(type); }
    @Override public String getHumanName() {
        String n = this instanceof NamedElement ? ((NamedElement) this).getName() : "";
        return n.isEmpty() ? getHumanType() : getHumanType() + " " + n;
    }

    @Override public void set(String name, Object value) {
        if ("owner".equals(name)) { setOwner((Element) value); return; }
        Object old = values.put(name, value);
        if (!Objects.equals(old, value)) {
            repository.fire(this, name, old, value);
            if ("general".equals(name)) {
                if (old instanceof Element) repository.fire((Element) old, "_generalizationOfGeneral", this, null);
                if (value instanceof Element) repository.fire((Element) value, "_generalizationOfGeneral", null, this);
            }
        }
    }

    @Override public void setOwner(Element newOwner) {
        Element old = owner;
        if (old == newOwner) return;
        if (old != null) ((ElementImpl) old).owned.remove(this);
        owner = newOwner;
        if (newOwner != null) ((ElementImpl) newOwner).owned.add(this);
        repository.fire(this, "owner", old, newOwner);
        if (old != null) repository.fire(old, containment(old), this, null);
        if (newOwner != null) repository.fire(newOwner, containment(newOwner), null, this);
    }

    private String containment(Element o) {
        if (this instanceof Slot) return "slot";
        if (this instanceof ValueSpecification && o instanceof Slot) return "value";
        if (this instanceof Generalization) return "generalization";
        if (this instanceof Property && o instanceof Classifier) return "ownedAttribute";
        return "ownedElement";
    }

    @Override public void dispose() {
        if (disposed) return;
        for (Element e : getOwnedElement()) e.dispose();
        repository.fire(this, "BEFORE_DELETE", null, this);
        // values that refer to the element (tag values, slot values) go with it
        for (Element e : repository.getAllElements()) if (e instanceof ValueSpecification && ((ElementImpl) e).refersTo(this)) e.dispose();
        setOwner(null);
        disposed = true;
        repository.unregister(this);
    }

    /** True when a stored attribute holds the element (directly or in a collection); ownership is not counted. */
    public boolean refersTo(Element target) {
        for (Object v : values.values())
            if (v == target || v instanceof Collection && ((Collection<?>) v).contains(target)) return true;
        return false;
    }

    @Override public String toString() { return getHumanName() + " [" + id + "]"; }
}
