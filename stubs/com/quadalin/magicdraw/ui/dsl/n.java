/* Stand-in for the host's domain-specific customization support (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dsl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.task.ProgressStatus;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Type;

/**
 * Helpers for derived properties. The host keeps them in its customization model, which is not
 * reproduced: none exist and nothing is created.
 */
public class n {
    /** Existing derived properties of the classifiers by name. */
    public static Map<String, List<Property>> a(Collection<Classifier> classifiers) { return new HashMap<>(); }
    /** Whether a derived property of that name exists on the classifiers. */
    public static boolean a(String name, Collection<Classifier> classifiers) { return a(classifiers).containsKey(name); }
    /** The derived property dialog for the classifiers, starting with the given expression URIs. */
    public static u a(Collection<Classifier> classifiers, List<?> uris) { return new u(); }
    /** Derived property configurations of the classifiers by name. */
    public static Map<String, Map.Entry<List<String>, List<Property>>> a(Collection<Classifier> classifiers, ProgressStatus status, Project project) { return new HashMap<>(); }
    /** Creates a derived property; returns its name, or null when nothing was created. */
    public static String a(Project project, Map<String, Map.Entry<List<String>, List<Property>>> existing, ProgressStatus status,
                           List<?> specifications, String name, Type type, boolean multivalued) { return null; }
    /** Applies changes to existing derived properties; nothing is stored here. */
    public static void a(Project project, List<Property> properties, String oldName, String newName, Type oldType, Type newType,
                         boolean oldMulti, boolean newMulti, List<String> oldUris, List<?> specifications, ProgressStatus status) { }
    /** Same expressions. */
    public static boolean b(List<?> specifications, List<String> uris) { return specifications.equals(uris); }
    /** Copy of the URIs. */
    public static List<String> d(List<String> uris) { return new ArrayList<>(uris); }
    /** Whether any of the properties is multivalued. */
    public static boolean e(List<Property> properties) { return properties.stream().anyMatch(Property::isMultivalued); }
    /** Common type of the properties: the first one's type. */
    public static Type f(List<Property> properties) { return properties.isEmpty() ? null : properties.get(0).getType(); }
}
