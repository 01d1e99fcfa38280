/* Stand-in for the host's validation annotations (not the real host API): written from the plug-in's calls. Annotations are kept in memory. */
package com.quadalin.magicdraw.annotation;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.EnumerationLiteral;
import java.awt.Color;

/** A validation mark on a target (element, slot, diagram target...). */
public class Annotation {
    private final Object target;
    private final EnumerationLiteral severity;
    private final String text;

    public Annotation(Object target, EnumerationLiteral severity, String text) {
        this.target = target;
        this.severity = severity;
        this.text = text;
    }

    public Object getTarget() { return target; }
    public EnumerationLiteral getSeverity() { return severity; }
    public String getText() { return text; }

    /** Colour by severity name: fatal/error red, warning orange, info blue, others grey. */
    public Color getSeverityColor() {
        String n = severity == null || severity.getName() == null ? "" : severity.getName().toLowerCase();
        switch (n) {
            case "fatal": case "error": return Color.RED;
            case "warning": return Color.ORANGE;
            case "info": return Color.BLUE;
            default: return Color.GRAY;
        }
    }
}
