/* Stand-in for the host's validation annotations (not the real host API): written from the plug-in's calls. Annotations are kept in memory. */
package com.quadalin.magicdraw.annotation;

public class AnnotationSubsetConfigurators {
    /** Annotations that are highlighted in diagrams: those with a severity. */
    public static AnnotationSubset createHighlightedAnnotationsSubset() {
        return new AnnotationSubset(a -> a.getSeverity() != null);
    }
}
