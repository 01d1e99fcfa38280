/* Stand-in for the host's validation (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.validation;

import com.quadalin.magicdraw.annotation.Annotation;
import com.quadalin.magicdraw.annotation.AnnotationManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.EnumerationLiteral;
import java.util.Arrays;
import java.util.List;

/** Severity levels are ordered by name: debug < info < warning < error < fatal. */
public class ValidationRuleHelper {
    private static final List<String> ORDER = Arrays.asList("debug", "info", "warning", "error", "fatal");

    public static ValidationRuleHelper getInstance(Project project) { return new ValidationRuleHelper(); }

    /** The severity literal with that name used by a known annotation, or null when none uses it. */
    public EnumerationLiteral getSeverityLevel(String name) {
        for (Annotation a : AnnotationManager.getInstance().getAllAnnotations()) {
            EnumerationLiteral s = a.getSeverity();
            if (s != null && name.equalsIgnoreCase(s.getName())) return s;
        }
        return null;
    }

    public static boolean isSeverityHigherOrEqual(EnumerationLiteral a, EnumerationLiteral b) { return rank(a) >= rank(b); }

    private static int rank(EnumerationLiteral l) {
        return l == null || l.getName() == null ? -1 : ORDER.indexOf(l.getName().toLowerCase());
    }
}
