/* Stand-in for the host's model helpers (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.helpers;

import java.util.*;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.*;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Enumeration;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Package;
import com.quadalin.uml2.impl.ModelRepository;

public class ModelHelper {
    /** Containment rule of the stand-in: which metaclass may own which. */
    public static boolean canOwn(java.lang.Class<?> owner, java.lang.Class<?> child) {
        if (Comment.class.isAssignableFrom(child)) return Element.class.isAssignableFrom(owner);
        if (Slot.class.isAssignableFrom(child)) return InstanceSpecification.class.isAssignableFrom(owner);
        if (ValueSpecification.class.isAssignableFrom(child))
            return Slot.class.isAssignableFrom(owner) || Property.class.isAssignableFrom(owner) || InstanceSpecification.class.isAssignableFrom(owner);
        if (Generalization.class.isAssignableFrom(child) || Property.class.isAssignableFrom(child)) return Classifier.class.isAssignableFrom(owner);
        if (EnumerationLiteral.class.isAssignableFrom(child)) return Enumeration.class.isAssignableFrom(owner);
        if (Classifier.class.isAssignableFrom(child) || Diagram.class.isAssignableFrom(child)) return Namespace.class.isAssignableFrom(owner);
        if (PackageableElement.class.isAssignableFrom(child)) return Package.class.isAssignableFrom(owner);
        return false;
    }

    public static boolean canMoveChildInto(Element owner, Element child) {
        if (owner == null || child == null || !owner.isEditable()) return false;
        for (Element o = owner; o != null; o = o.getOwner()) if (o == child) return false;
        return canOwn(owner.getClassType(), child.getClassType());
    }

    public static boolean canAssignName(String name, NamedElement element, boolean checkOwner) {
        if (name == null || name.isEmpty() || element.getOwner() == null) return name != null;
        for (Element e : element.getOwner().getOwnedElement())
            if (e != element && e.getClassType() == element.getClassType() && name.equals(((NamedElement) e).getName())) return false;
        return true;
    }

    public static String getName(Element e) { return e instanceof NamedElement ? ((NamedElement) e).getName() : ""; }

    /** Every classifier specialising the given one, directly or not. */
    public static Collection<Classifier> getDerivedClassifiersRecursively(Classifier general) {
        List<Classifier> r = new ArrayList<>();
        collectDerivedClassifiersRecursively(r, general);
        return r;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void collectDerivedClassifiersRecursively(Collection result, Classifier general) {
        for (Element e : ModelRepository.of(general).getAllElements())
            if (e instanceof Classifier && ((Classifier) e).getGeneral().contains(general) && !result.contains(e)) {
                result.add(e);
                collectDerivedClassifiersRecursively(result, (Classifier) e);
            }
    }

    /** Attributes of the classifier and its generals; an attribute redefined by a more specific one is left out. */
    public static Collection<Property> getPropertiesWithoutRedefined(Classifier c) {
        List<Property> all = new ArrayList<>();
        collectAttributes(c, all, new HashSet<>());
        Set<Property> redefined = new HashSet<>();
        for (Property p : all) redefined.addAll(p.getRedefinedProperty());
        all.removeAll(redefined);
        return all;
    }

    static void collectAttributes(Classifier c, List<Property> out, Set<Classifier> seen) {
        if (!seen.add(c)) return;
        for (Property p : c.getAttribute()) if (!out.contains(p)) out.add(p);
        for (Classifier g : c.getGeneral()) collectAttributes(g, out, seen);
    }

    public static Slot getSlot(InstanceSpecification instance, Property property, boolean create) {
        Slot s = InstanceSpecificationHelper.findSlot(instance, property);
        if (s == null && create) {
            s = ModelRepository.of(instance).getElementsFactory().createSlotInstance();
            s.setDefiningFeature(property);
            s.setOwner(instance);
        }
        return s;
    }

    /** The slot's value: the single value, a list when there are several, null when none. */
    public static Object getValueBySlot(Slot slot) {
        List<ValueSpecification> v = slot.getValue();
        if (v.size() == 1) return getValueSpecificationValue(v.get(0));
        if (v.isEmpty()) return null;
        List<Object> r = new ArrayList<>();
        for (ValueSpecification s : v) r.add(getValueSpecificationValue(s));
        return r;
    }

    public static Object getValueSpecificationValue(ValueSpecification v) {
        if (v instanceof LiteralString) return ((LiteralString) v).getValue();
        if (v instanceof LiteralBoolean) return ((LiteralBoolean) v).isValue();
        if (v instanceof LiteralInteger) return ((LiteralInteger) v).getValue();
        if (v instanceof LiteralReal) return ((LiteralReal) v).getValue();
        if (v instanceof InstanceValue) return ((InstanceValue) v).getInstance();
        if (v instanceof ElementValue) return ((ElementValue) v).getElement();
        return null;
    }

    public static String getValueString(ValueSpecification v) {
        Object o = v == null ? null : getValueSpecificationValue(v);
        return o == null ? "" : o instanceof NamedElement ? ((NamedElement) o).getName() : o instanceof Element ? ((Element) o).getHumanName() : o.toString();
    }

    /** Makes a value specification holding the value (literal, instance value for instances, element value otherwise). */
    public static ValueSpecification createValueSpecification(Element context, Object value) {
        com.quadalin.uml2.impl.ElementsFactory f = ModelRepository.of(context).getElementsFactory();
        if (value instanceof Boolean) { LiteralBoolean l = f.create(LiteralBoolean.class); l.setValue((Boolean) value); return l; }
        if (value instanceof Integer) { LiteralInteger l = f.create(LiteralInteger.class); l.setValue((Integer) value); return l; }
        if (value instanceof Double || value instanceof Float) { LiteralReal l = f.create(LiteralReal.class); l.setValue(((Number) value).doubleValue()); return l; }
        if (value instanceof InstanceSpecification) { InstanceValue l = f.create(InstanceValue.class); l.setInstance((InstanceSpecification) value); return l; }
        if (value instanceof Element) { ElementValue l = f.create(ElementValue.class); l.setElement((Element) value); return l; }
        LiteralString l = f.create(LiteralString.class);
        l.setValue(value == null ? null : value.toString());
        return l;
    }

    /** Sets the instance's classifiers; with createSlots, adds a slot for each attribute that has none. */
    public static void setClassifierForInstanceSpecification(List<? extends Classifier> classifiers, InstanceSpecification instance, boolean createSlots) {
        instance.setClassifiers(classifiers);
        if (!createSlots) return;
        for (Classifier c : classifiers) for (Property p : getPropertiesWithoutRedefined(c)) getSlot(instance, p, true);
    }
}
