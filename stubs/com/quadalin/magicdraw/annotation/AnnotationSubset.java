/* Stand-in for the host's validation annotations (not the real host API): written from the plug-in's calls. Annotations are kept in memory. */
package com.quadalin.magicdraw.annotation;

import java.util.function.Predicate;

/** A selection of annotations. */
public class AnnotationSubset {
    private final Predicate<Annotation> filter;
    public AnnotationSubset(Predicate<Annotation> filter) { this.filter = filter; }
    public boolean contains(Annotation a) { return filter.test(a); }
}
