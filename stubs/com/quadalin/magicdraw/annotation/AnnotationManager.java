/* Stand-in for the host's validation annotations (not the real host API): written from the plug-in's calls. Annotations are kept in memory. */
package com.quadalin.magicdraw.annotation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/** Keeps the annotations added to it, by target. */
public class AnnotationManager {
    private static final AnnotationManager INSTANCE = new AnnotationManager();
    private final List<Annotation> annotations = new ArrayList<>();
    private final List<AnnotationParentTargetProvider> parentProviders = new ArrayList<>();

    public static AnnotationManager getInstance() { return INSTANCE; }

    public void add(Annotation a) { annotations.add(a); }
    public void remove(Annotation a) { annotations.remove(a); }
    public void addAnnotationParentTargetProvider(AnnotationParentTargetProvider p) { parentProviders.add(p); }

    public List<Annotation> getAllAnnotations() { return annotations; }

    public Collection<Annotation> getAnnotations(Object target) {
        return annotations.stream().filter(a -> a.getTarget() != null && a.getTarget().equals(target)).collect(Collectors.toList());
    }

    public Collection<Annotation> getAnnotations(Object target, AnnotationSubset subset) {
        return getAnnotations(target).stream().filter(subset::contains).collect(Collectors.toList());
    }

    /** Annotations of the target and of every target whose parent chain (through the providers) leads to it. */
    public Collection<Annotation> getAnnotationsIncludingChildren(Object target) {
        return annotations.stream().filter(a -> leadsTo(a.getTarget(), target)).collect(Collectors.toList());
    }

    private boolean leadsTo(Object t, Object target) {
        for (int depth = 0; t != null && depth < 50; depth++) {
            if (t.equals(target)) return true;
            Object parent = null;
            for (AnnotationParentTargetProvider p : parentProviders) if ((parent = p.getParentTarget(t)) != null) break;
            t = parent;
        }
        return false;
    }
}
