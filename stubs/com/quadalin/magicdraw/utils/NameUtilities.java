/* Stand-in for the host's utilities (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.utils;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.NamedElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NameUtilities {
    /** "ownedAttribute" gives "Owned Attribute": words split at case changes and underscores, first letters upper case. */
    public static String makeRepresentable(String name) {
        if (name == null || name.isEmpty()) return name;
        String spaced = name.replace('_', ' ').replaceAll("(?<=[a-z0-9])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])", " ").trim();
        StringBuilder sb = new StringBuilder();
        for (String w : spaced.split("\\s+")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return sb.toString();
    }

    /** Names of the types (metaclasses or named elements), joined by ", ". */
    public static String getTypesRepresentationText(Collection<?> types) {
        List<String> names = new ArrayList<>();
        for (Object t : types) {
            if (t instanceof Class) {
                String n = ((Class<?>) t).getSimpleName();
                names.add(n.endsWith("Impl") ? n.substring(0, n.length() - 4) : n);
            } else if (t instanceof NamedElement) {
                names.add(((NamedElement) t).getName());
            } else if (t != null) {
                names.add(t.toString());
            }
        }
        return String.join(", ", names);
    }

    /** The path properties and then the property, names joined by "."; made representable when asked. */
    public static String getNestedPathRepresentation(Property property, List<Property> path, boolean representable, boolean withTypes) {
        List<String> parts = new ArrayList<>();
        if (path != null) for (Property p : path) parts.add(part(p, representable, withTypes));
        if (property != null) parts.add(part(property, representable, withTypes));
        return String.join(".", parts);
    }

    private static String part(Property p, boolean representable, boolean withTypes) {
        String n = representable ? makeRepresentable(p.getName()) : p.getName();
        if (withTypes && p.getType() != null) n += " : " + p.getType().getName();
        return n;
    }
}
