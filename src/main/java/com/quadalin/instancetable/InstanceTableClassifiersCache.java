/*
 * Caches, per project, the list of classifiers for each diagram, and is reached only through
 * static get and add methods that look up the project's cache or create one. Entries live in an
 * LRU map, and a validator bound to the project's model repository is registered when the cache is
 * created. Both directions copy the list, so callers never share the stored list. When the project
 * is closed or closing, reads return null and writes do nothing.
 */
package com.quadalin.instancetable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.utils.AbstractProjectCache;
import com.quadalin.magicdraw.utils.ModelRepositoryCacheValidator;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.utils.LRUCacheMap;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableClassifiersCache extends AbstractProjectCache<Diagram, List<Classifier>> {

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public InstanceTableClassifiersCache(Project project) {
        super(project, new LRUCacheMap<>(30));
        // The validator is tied to this project's model repository.
        addValidator(new ModelRepositoryCacheValidator(this, project.getRepository()));
    }

    @CheckForNull
    private static InstanceTableClassifiersCache getInstance(final Diagram diagram) {
        InstanceTableClassifiersCache cache = null;
        final Project project = Project.getProject(diagram);
        // No cache is used for a diagram without a project or for a project that is closed or
        // closing, so getClassifiers returns null and addClassifiers does nothing.
        if (project != null && !project.isProjectClosed() && !project.isClosing()) {
            // A registered instance is reused. Otherwise a new one is created for this call.
            cache = getInternalInstance(InstanceTableClassifiersCache.class, project);
            if (cache == null) {
                cache = new InstanceTableClassifiersCache(project);
            }
        }
        return cache;
    }

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<Classifier> getClassifiers(final Diagram diagram) {
        List<Classifier> classifiers = null;
        InstanceTableClassifiersCache cache = getInstance(diagram);
        if (cache != null) {
            List<Classifier> cachedClassifiers = cache.get(diagram);
            if (cachedClassifiers != null) {
                // A copy is returned so that changes made by the caller do not reach the cached
                // list. The result is null when the diagram has no entry.
                classifiers = new ArrayList<>(cachedClassifiers);
            }
        }
        return classifiers;
    }

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void addClassifiers(final Diagram diagram, final List<Classifier> classifiers) {
        InstanceTableClassifiersCache cache = getInstance(diagram);
        if (cache != null) {
            // A copy is stored, so later changes to the caller's list do not alter the cache.
            cache.put(diagram, new ArrayList<>(classifiers));
        }
    }

}
