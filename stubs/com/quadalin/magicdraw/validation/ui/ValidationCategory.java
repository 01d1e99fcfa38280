/* Stand-in for the host's validation (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.validation.ui;

import com.quadalin.actions.NMAction;
import com.quadalin.magicdraw.actions.MDActionsCategory;
import com.quadalin.magicdraw.annotation.Annotation;
import com.quadalin.magicdraw.annotation.AnnotationManager;
import java.util.Collection;
import java.util.List;

/** Context-menu category listing the validation annotations of the targets, one entry each. */
public class ValidationCategory extends MDActionsCategory {
    private final List<Object> targets;
    private boolean filled;

    public ValidationCategory(List<Object> targets) {
        super("VALIDATION_CATEGORY", "Validation");
        this.targets = targets;
        setNested(true);
    }

    protected boolean includeChildrenAnnotations() { return true; }

    private void fill() {
        if (filled) return;
        filled = true;
        AnnotationManager m = AnnotationManager.getInstance();
        for (Object t : targets) {
            Collection<Annotation> list = includeChildrenAnnotations() ? m.getAnnotationsIncludingChildren(t) : m.getAnnotations(t);
            for (Annotation a : list) addAction(new NMAction("ANNOTATION", a.getText(), 0));
        }
    }

    @Override public boolean isEmpty() { fill(); return super.isEmpty(); }
    @Override public List<NMAction> getActions() { fill(); return super.getActions(); }
}
