/*
 * Caches the element filters stored for each table diagram, per project, keyed by the Diagram
 * element and held in an LRUCacheMap. The static getFilters, addFilters and removeFilters methods
 * each resolve a cache for the diagram's project through getInstance. They then read, store or
 * drop the list for that diagram. When the project cannot be found or is closed or closing, no
 * cache is obtained: reads return null, and writes and removals do nothing.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.utils.AbstractProjectCache;
import com.quadalin.magicdraw.utils.ModelRepositoryCacheValidator;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.utils.LRUCacheMap;

import java.util.List;

import javax.annotation.CheckForNull;

@InternalApi(reason= "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableElementFilterCache extends AbstractProjectCache<Diagram, List<TableElementFilter>>
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableElementFilterCache(Project project) {
        super(project, new LRUCacheMap<>(10));
        addValidator(new ModelRepositoryCacheValidator<>(this, project.getRepository()));
    }

    @CheckForNull
    private static TableElementFilterCache getInstance(Diagram element) {
        TableElementFilterCache instance = null;
        Project project = Project.getProject(element);
        // A closed or closing project yields null, so no cache is handed out for a project that is
        // shutting down. An existing instance from getInternalInstance is reused before a new one
        // is constructed.
        if (project != null && !(project.isProjectClosed() || project.isClosing())) {
            instance = getInternalInstance(TableElementFilterCache.class, project);
            if (instance == null) {
                instance = new TableElementFilterCache(project);
            }
        }
        return instance;
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<TableElementFilter> getFilters(Diagram element) {
        TableElementFilterCache cacheInstance = getInstance(element);
        return cacheInstance != null ? cacheInstance.get(element) : null;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void addFilters(Diagram element, List<TableElementFilter> filters) {
        TableElementFilterCache cacheInstance = getInstance(element);
        if (cacheInstance != null) {
            cacheInstance.put(element, filters);
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void removeFilters(Diagram element) {
        TableElementFilterCache cacheInstance = getInstance(element);
        if (cacheInstance != null) {
            cacheInstance.remove(element);
        }
    }
}
