/* Stand-in for the host's domain-specific customization support (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dsl;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.expressions.specification.ExpressionSpecification;
import com.quadalin.magicdraw.expressions.specification.ExpressionSpecificationUtil;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.task.ProgressStatus;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Type;

/**
 * Helpers for derived properties. A derived property of a classifier is a Property it owns that holds its
 * expressions (their texts); a property of that name is made on each context classifier.
 */
public class n {
    private static final String EXPRESSIONS = "derivedExpressions";

    /** Configurations of a set of classifiers: the classifiers a new derived property is made on. */
    private static class Configurations extends LinkedHashMap<String, Map.Entry<List<String>, List<Property>>> {
        private final Collection<Classifier> classifiers;

        Configurations(Collection<Classifier> classifiers) { this.classifiers = new ArrayList<>(classifiers); }
    }

    static boolean isDerivedProperty(Object o) { return o instanceof Property && ((Property) o).attr(EXPRESSIONS) != null; }

    /** Existing derived properties of the classifiers by name. */
    public static Map<String, List<Property>> a(Collection<Classifier> classifiers) {
        Map<String, List<Property>> r = new LinkedHashMap<>();
        for (Classifier c : classifiers) {
            for (Element e : c.getOwnedElement()) {
                if (isDerivedProperty(e) && !e.isInvalid()) r.computeIfAbsent(((Property) e).getName(), k -> new ArrayList<>()).add((Property) e);
            }
        }
        return r;
    }
    /** Whether a derived property of that name exists on the classifiers. */
    public static boolean a(String name, Collection<Classifier> classifiers) { return a(classifiers).containsKey(name); }
    /** The derived property dialog for the classifiers, starting with the given expression URIs. */
    public static u a(Collection<Classifier> classifiers, List<?> uris) { return new u(); }
    /** Derived property configurations of the classifiers by name: the expressions and the properties. */
    @SuppressWarnings("unchecked")
    public static Map<String, Map.Entry<List<String>, List<Property>>> a(Collection<Classifier> classifiers, ProgressStatus status, Project project) {
        Configurations r = new Configurations(classifiers);
        a(classifiers).forEach((name, properties) -> r.put(name,
                new AbstractMap.SimpleEntry<>(new ArrayList<>((List<String>) properties.get(0).attr(EXPRESSIONS)), properties)));
        return r;
    }
    /** Creates a derived property on the classifiers of the configurations; returns its name, or null when nothing was created. */
    public static String a(Project project, Map<String, Map.Entry<List<String>, List<Property>>> existing, ProgressStatus status,
                           List<?> specifications, String name, Type type, boolean multivalued) {
        if (name == null || name.isEmpty() || existing.containsKey(name) || !(existing instanceof Configurations)) return null;
        SessionManager.getInstance().executeInsideSession(project, name, () -> {
            for (Classifier c : ((Configurations) existing).classifiers) {
                Property p = project.getElementsFactory().create(Property.class);
                set(p, name, type, multivalued, specifications);
                p.setOwner(c);
            }
        });
        return name;
    }
    /** Applies the new name, type, multiplicity and expressions to the derived properties. */
    public static void a(Project project, List<Property> properties, String oldName, String newName, Type oldType, Type newType,
                         boolean oldMulti, boolean newMulti, List<String> oldUris, List<?> specifications, ProgressStatus status) {
        SessionManager.getInstance().executeInsideSession(project, newName, () -> properties.forEach(p -> set(p, newName, newType, newMulti, specifications)));
    }
    @SuppressWarnings("unchecked")
    private static void set(Property p, String name, Type type, boolean multivalued, List<?> specifications) {
        p.setName(name);
        p.setType(type);
        p.setUpper(multivalued ? -1 : 1);
        p.set(EXPRESSIONS, ExpressionSpecificationUtil.convertToStrings((List<ExpressionSpecification>) specifications));
    }
    /** Same expressions. */
    @SuppressWarnings("unchecked")
    public static boolean b(List<?> specifications, List<String> uris) { return ExpressionSpecificationUtil.convertToStrings((List<ExpressionSpecification>) specifications).equals(uris); }
    /** Copy of the URIs. */
    public static List<String> d(List<String> uris) { return new ArrayList<>(uris); }
    /** Whether any of the properties is multivalued. */
    public static boolean e(List<Property> properties) { return properties.stream().anyMatch(Property::isMultivalued); }
    /** Common type of the properties: the first one's type. */
    public static Type f(List<Property> properties) { return properties.isEmpty() ? null : properties.get(0).getType(); }
}
