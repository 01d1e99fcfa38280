/* Stand-in for the host's derived-property and expression dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.expression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.task.ProgressStatus;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

/** Helpers for expression properties; the host's expression storage is not reproduced, so nothing is created. */
public class gb {
    public static s b(Collection<?> contextTypes, List<?> descriptors) { return new s(descriptors); }
    /** Equal descriptor lists. */
    public static boolean a(List<?> a, List<?> b) { return a.equals(b); }
    /** Descriptors from property URIs. */
    public static List<Object> c(List<String> uris) { return new ArrayList<>(uris); }
    /** Existing expression properties by element; none are stored here. */
    public static Map<Object, Object> a(Collection<?> contextTypes, ProgressStatus status, Project project) { return new HashMap<>(); }
    /** Creates the expression property; returns its name, or null when nothing was created. */
    public static String a(Project project, Map<?, ?> elementToProperty, ProgressStatus status, List<?> descriptors, String name) { return null; }
    /** Applies a rename or new descriptors; nothing is stored here. */
    public static void a(Project project, List<Property> properties, String oldName, String newName, List<?> oldDescriptors,
                         List<?> newDescriptors, ProgressStatus status) { }
}
