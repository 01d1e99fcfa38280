/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml;

import java.util.*;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Relationship;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;
import com.quadalin.uml2.impl.ElementsFactory;

/** Metaclass name <-> Java type, from the stand-in metaclass list (ElementsFactory.METACLASSES). */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ClassTypes {
    public static Class getClassType(String name) {
        for (Class<? extends Element> c : ElementsFactory.METACLASSES) if (c.getSimpleName().equals(name)) return c;
        return null;
    }

    /** The type and all its metaclass subtypes. */
    public static List<Object> getSubtypes(Class type) { return new ArrayList<>(getSubtypes(type, true)); }

    /** The type and its metaclass subtypes; abstract ones only when includeAbstract. */
    public static List<Class> getSubtypes(Class type, boolean includeAbstract) {
        List<Class> r = new ArrayList<>();
        for (Class<? extends Element> c : ElementsFactory.METACLASSES)
            if (type.isAssignableFrom(c) && (includeAbstract || ElementsFactory.isConcrete(c))) r.add(c);
        return r;
    }

    public static boolean isRelationship(Object type) { return type instanceof Class && Relationship.class.isAssignableFrom((Class) type); }

    public static List<Class> getClassTypesForStereotypeBaseClasses(Stereotype s) { return new ArrayList<>(StereotypesHelper.getBaseClassesAsClasses(s)); }

    public static List<Class> getClassTypesForStereotypeBaseClasses(Collection stereotypes) {
        Set<Class> r = new LinkedHashSet<>();
        for (Object s : stereotypes) if (s instanceof Stereotype) r.addAll(StereotypesHelper.getBaseClassesAsClasses((Stereotype) s));
        return new ArrayList<>(r);
    }

    /** Java metaclasses become their metaclass elements; elements (e.g. stereotypes) stay. */
    public static List<Element> getTypeElements(List types, Project project) {
        List<Element> r = new ArrayList<>();
        for (Object t : types) {
            if (t instanceof String) t = getClassType((String) t) != null ? getClassType((String) t) : StereotypesHelper.getStereotype(project, (String) t);
            Element e = t instanceof Class ? StereotypesHelper.getMetaClassByClass(project, (Class) t) : t instanceof Element ? (Element) t : null;
            if (e != null && !r.contains(e)) r.add(e);
        }
        return r;
    }
}
