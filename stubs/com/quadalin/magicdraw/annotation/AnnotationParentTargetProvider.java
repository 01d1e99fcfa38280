/* Stand-in for the host's validation annotations (not the real host API): written from the plug-in's calls. Annotations are kept in memory. */
package com.quadalin.magicdraw.annotation;

/** Maps an annotation target to its parent target (e.g. a table cell to its diagram), or null. */
public interface AnnotationParentTargetProvider {
    Object getParentTarget(Object target);
}
