/* Stand-in for the host's stereotypes and tagged values (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.helpers;

import java.util.*;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.*;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Package;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Profile;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;
import com.quadalin.uml2.impl.ModelRepository;

/**
 * Stereotype application and tagged values, stored the UML way: an element's applied stereotype instance is an
 * InstanceSpecification it owns (classifiers = applied stereotypes); each tag is a slot whose defining feature is the
 * stereotype's attribute of that name, holding value specifications. Setting a tag of a stereotype that is not
 * applied applies it; a tag attribute missing on the stereotype is made on first set.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class StereotypesHelper {
    public static final String METAMODEL_NAME = "UML2 Metamodel";

    // ---- profiles, stereotypes, metaclasses

    public static Stereotype getStereotype(Project project, String name, String profileName) {
        if (MagicDrawProfile.PROFILE_NAME.equals(profileName)) return MagicDrawProfile.getInstance(project).getStereotype(name);
        for (Element e : ModelRepository.of(project).getAllElements())
            if (e instanceof Stereotype && name.equals(((Stereotype) e).getName())) {
                Profile p = ((Stereotype) e).getProfile();
                if (profileName == null || p != null && profileName.equals(p.getName())) return (Stereotype) e;
            }
        return null;
    }

    public static Stereotype getStereotype(Project project, String name) { return getStereotype(project, name, null); }

    public static List<Stereotype> getAllStereotypes(Project project) {
        List<Stereotype> r = new ArrayList<>();
        for (Element e : ModelRepository.of(project).getAllElements()) if (e instanceof Stereotype) r.add((Stereotype) e);
        return r;
    }

    /** Root package of the given name, made when absent. */
    public static <T extends Package> T getRootPackage(ModelRepository r, java.lang.Class<T> type, String name) {
        for (Element e : r.getAllElements())
            if (type.isInstance(e) && e.getOwner() == null && name.equals(((Package) e).getName())) return type.cast(e);
        T p = r.getElementsFactory().create(type);
        p.setName(name);
        return p;
    }

    public static Class getMetaClassByClass(Project project, java.lang.Class type) { return getUML2MetaClassByName(project, type.getSimpleName()); }

    /** The metaclass element (a Class in the metamodel package) of the named metaclass, made on first request; its ID is the same in every project. */
    public static Class getUML2MetaClassByName(Project project, String name) {
        if (ClassTypes.getClassType(name) == null) return null;
        Package mm = getRootPackage(ModelRepository.of(project), Package.class, METAMODEL_NAME);
        for (Element e : mm.getOwnedElement()) if (e instanceof Class && name.equals(((Class) e).getName())) return (Class) e;
        Class c = ModelRepository.of(project).getElementsFactory().create(Class.class, ModelRepository.METACLASS_ID + name);
        c.setName(name);
        c.setAbstract(!com.quadalin.uml2.impl.ElementsFactory.isConcrete(ClassTypes.getClassType(name)));
        c.setOwner(mm);
        return c;
    }

    public static boolean isUML2MetaClass(Class c) {
        return c != null && !(c instanceof Stereotype) && c.getOwner() instanceof Package && METAMODEL_NAME.equals(((Package) c.getOwner()).getName());
    }

    public static java.lang.Class getClassOfMetaClass(Class c) { return isUML2MetaClass(c) ? ClassTypes.getClassType(c.getName()) : null; }

    /** Applied stereotype instances with their slots and values, and the built-in profile and metamodel contents. */
    public static boolean isInternalProfilingElement(Element e) {
        for (Element o = e; o != null; o = o.getOwner()) {
            if (o instanceof InstanceSpecification && ((InstanceSpecification) o).getStereotypedElement() != null) return true;
            if (o instanceof Profile && MagicDrawProfile.PROFILE_NAME.equals(((Profile) o).getName())) return true;
            if (o instanceof Package && o.getOwner() == null && METAMODEL_NAME.equals(((Package) o).getName())) return true;
        }
        return false;
    }

    /** Metaclasses the stereotype extends (own "metaclass" names, else those of its general stereotypes). */
    public static Collection<java.lang.Class> getBaseClassesAsClasses(Stereotype s) {
        Set<java.lang.Class> r = new LinkedHashSet<>();
        for (String n : s.getMetaclassNames()) if (ClassTypes.getClassType(n) != null) r.add(ClassTypes.getClassType(n));
        if (r.isEmpty()) for (Classifier g : s.getGeneral()) if (g instanceof Stereotype) r.addAll(getBaseClassesAsClasses((Stereotype) g));
        return r;
    }

    /** True when the element is of one of the types: a metaclass element (subtypes too when asked) or an applied stereotype. */
    public static boolean isTypeOf(Element e, Collection<? extends Type> types, boolean includeSubtypes) {
        for (Type t : types) {
            if (t instanceof Stereotype) {
                if (includeSubtypes ? hasStereotypeOrDerived(e, (Stereotype) t) : hasStereotype(e, (Stereotype) t)) return true;
            } else if (t instanceof Class && isUML2MetaClass((Class) t)) {
                java.lang.Class<?> c = getClassOfMetaClass((Class) t);
                if (c != null && (includeSubtypes ? c.isInstance(e) : c == e.getClassType())) return true;
            }
        }
        return false;
    }

    // ---- application

    public static InstanceSpecification getOrCreateStereotypeInstance(Element e) {
        InstanceSpecification i = e.getAppliedStereotypeInstance();
        if (i == null) {
            i = ModelRepository.of(e).getElementsFactory().create(InstanceSpecification.class);
            i.set("stereotypedElement", e);
            i.setOwner(e);
            e.set("appliedStereotypeInstance", i);
        }
        return i;
    }

    public static void addStereotype(Element e, Stereotype s) {
        if (hasStereotype(e, s)) return;
        InstanceSpecification i = getOrCreateStereotypeInstance(e);
        List<Classifier> l = new ArrayList<>(i.getClassifier());
        l.add(s);
        i.setClassifiers(l);
    }

    public static List<Stereotype> getStereotypes(Element e) {
        List<Stereotype> r = new ArrayList<>();
        InstanceSpecification i = e.getAppliedStereotypeInstance();
        if (i != null) for (Classifier c : i.getClassifier()) if (c instanceof Stereotype) r.add((Stereotype) c);
        return r;
    }

    public static boolean hasStereotype(Element e, Stereotype s) { return getStereotypes(e).contains(s); }

    public static boolean hasStereotypeOrDerived(Element e, Stereotype s) {
        for (Stereotype a : getStereotypes(e)) if (a == s || isGeneral(s, a, new HashSet<>())) return true;
        return false;
    }

    private static boolean isGeneral(Classifier general, Classifier c, Set<Classifier> seen) {
        if (!seen.add(c)) return false;
        for (Classifier g : c.getGeneral()) if (g == general || isGeneral(general, g, seen)) return true;
        return false;
    }

    public static List<Element> getExtendedElements(Stereotype s) {
        List<Element> r = new ArrayList<>();
        for (Element e : ModelRepository.of(s).getAllElements()) if (hasStereotype(e, s)) r.add(e);
        return r;
    }

    public static Collection<Element> getExtendedElementsIncludingDerived(Stereotype s) {
        List<Element> r = new ArrayList<>();
        for (Element e : ModelRepository.of(s).getAllElements()) if (hasStereotypeOrDerived(e, s)) r.add(e);
        return r;
    }

    // ---- tag definitions

    public static Property getPropertyByName(Stereotype s, String name) {
        for (Property p : getPropertiesWithDerived(s)) if (name.equals(p.getName())) return p;
        return null;
    }

    /** Tag attributes of the stereotype and of its general stereotypes. */
    public static Set<Property> getPropertiesWithDerived(Stereotype s) {
        List<Property> r = new ArrayList<>();
        ModelHelper.collectAttributes(s, r, new HashSet<>());
        return new LinkedHashSet<>(r);
    }

    private static Property tagOrCreate(Stereotype s, String tag) {
        Property p = getPropertyByName(s, tag);
        if (p == null) {
            p = ModelRepository.of(s).getElementsFactory().create(Property.class);
            p.setName(tag);
            p.setUpper(-1);
            p.setOwner(s);
        }
        return p;
    }

    // ---- tagged values

    private static Slot tagSlot(Element e, Stereotype s, String tag, boolean create) {
        if (create && !hasStereotypeOrDerived(e, s)) addStereotype(e, s);
        Property p = create ? tagOrCreate(s, tag) : getPropertyByName(s, tag);
        InstanceSpecification i = e.getAppliedStereotypeInstance();
        if (p == null || i == null) return null;
        return ModelHelper.getSlot(i, p, create);
    }

    public static List getStereotypePropertyValue(Element e, Stereotype s, String tag) {
        Slot slot = tagSlot(e, s, tag, false);
        return slot == null ? new ArrayList<>() : values(slot);
    }

    public static Object getStereotypePropertyFirst(Element e, Stereotype s, String tag) {
        List l = getStereotypePropertyValue(e, s, tag);
        return l.isEmpty() ? null : l.get(0);
    }

    public static List<String> getStereotypePropertyValueAsString(Element e, Stereotype s, String tag) {
        List<String> r = new ArrayList<>();
        for (Object o : getStereotypePropertyValue(e, s, tag)) r.add(o instanceof NamedElement ? ((NamedElement) o).getName() : String.valueOf(o));
        return r;
    }

    /** Sets the tag to the value (a collection sets several values; null clears). */
    public static void setStereotypePropertyValue(Element e, Stereotype s, String tag, Object value) {
        setStereotypePropertyValue(e, s, tag, value, false);
    }

    /** A string given for an enumeration-typed tag stands for the literal of that name; for a Boolean-typed tag, for that Boolean. */
    public static void setStereotypePropertyValue(Element e, Stereotype s, String tag, Object value, boolean append) {
        Slot slot = tagSlot(e, s, tag, true);
        Type type = ((Property) slot.getDefiningFeature()).getType();
        if (type instanceof com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Enumeration && value instanceof String) {
            for (EnumerationLiteral l : ((com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Enumeration) type).getOwnedLiteral()) if (value.equals(l.getName())) value = l;
        }
        if (type instanceof PrimitiveType && "Boolean".equals(type.getName()) && value instanceof String) value = Boolean.valueOf((String) value);
        setSlotValue(slot, value, append, false);
    }

    public static void clearStereotypeProperty(Element e, Stereotype s, String tag, boolean removeSlot) {
        Slot slot = tagSlot(e, s, tag, false);
        if (slot == null) return;
        if (removeSlot) slot.dispose(); else clearSlotValue(slot, null);
    }

    // ---- slots

    private static List values(Slot slot) {
        List r = new ArrayList<>();
        for (ValueSpecification v : slot.getValue()) r.add(ModelHelper.getValueSpecificationValue(v));
        return r;
    }

    public static List getValueFromSlot(Element owner, boolean resolve, Object context, Slot slot) { return slot == null ? new ArrayList<>() : values(slot); }

    public static void setSlotValue(Slot slot, Object value, boolean append, boolean checkType) {
        List<Object> newValues = new ArrayList<>();
        if (value instanceof Collection) newValues.addAll((Collection<?>) value);
        else if (value instanceof Object[]) newValues.addAll(Arrays.asList((Object[]) value));
        else if (value != null) newValues.add(value);
        if (!append && values(slot).equals(newValues)) return;
        if (!append) clearSlotValue(slot, null);
        for (Object v : newValues) ModelHelper.createValueSpecification(slot, v).setOwner(slot);
    }

    public static void clearSlotValue(Slot slot, Object context) { for (ValueSpecification v : slot.getValue()) v.dispose(); }
}
