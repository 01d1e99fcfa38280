/* Stand-in for the host's utilities (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.utils;

import com.quadalin.uml2.impl.ModelRepository;

/** Keeps a cache valid only while the model repository is unchanged: any model change event invalidates it. */
public class ModelRepositoryCacheValidator<C extends AbstractProjectCache<?, ?>> {
    private volatile boolean changed;

    public ModelRepositoryCacheValidator(C cache, ModelRepository repository) {
        repository.getEventSupport().addPropertyChangeListener(e -> changed = true);
    }

    /** True when nothing changed since the last check. */
    boolean checkValid() {
        boolean valid = !changed;
        changed = false;
        return valid;
    }
}
