package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.core.diagram.DiagramUsedElementsProvider;
import com.quadalin.magicdraw.core.diagram.UsedElementPolicy;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.magicdraw.utils.AbstractProjectCache;
import com.quadalin.magicdraw.utils.ModelRepositoryCacheValidator;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.utils.LRUCacheMap;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * <p class="caution"><strong>
 * This class is not part of the public API and new releases of MagicDraw can include
 * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
 */
@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
@Deprecated
public class DiagramTableUsedElementsProvider
        implements DiagramUsedElementsProvider
{
    /**
     * <p class="caution"><strong>
     * This class is not part of the public API and new releases of MagicDraw can include
     * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
     */
    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableUsedElementsProvider()
    {
        // empty.
    }


    /**
     * <p class="caution"><strong>
     * This class is not part of the public API and new releases of MagicDraw can include
     * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
     */
    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public Set<Element> getUsedModelElements(DiagramPresentationElement diagram, UsedElementPolicy usedElementPolicy)
    {
        // A cache hit returns the stored unmodifiable set. A miss computes the set and stores it
        // per diagram and per policy.
        Set<Element> elements = DiagramTableUsedElementsCache.getUsedElements(diagram, usedElementPolicy);

        if(elements == null)
        {
            elements = calculateUsedModelElements(diagram, usedElementPolicy);
            // When the project is closing, no cache exists, so the computed set is returned but
            // not stored and will be computed again on the next call.
            DiagramTableUsedElementsCache.addUsedElements(diagram, Collections.unmodifiableSet(elements), usedElementPolicy);
        }
        // On a miss the modifiable set is returned while the cache keeps an unmodifiable view of
        // the same set, so a caller's changes would reach the cached copy.
        return elements;
    }

    /**
     * <p class="caution"><strong>
     * This class is not part of the public API and new releases of MagicDraw can include
     * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
     */
    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    protected Set<Element> calculateUsedModelElements(DiagramPresentationElement diagram, UsedElementPolicy usedElementPolicy)
    {
        // The PERSISTENT policy reads saved data without building the table. For a table with a
        // defined scope, only the additional elements are used, because scope rows are derived.
        if(usedElementPolicy == UsedElementPolicy.PERSISTENT)
        {
            Table table = TableManager.getTable(diagram.getDiagram());
            if(table != null && new TableScopeSettings(table).isScopeDefined())
            {
                return new HashSet<>(TableSaveLoadManager.getAdditionalElements(table));
            }
            return new HashSet<>(TableSaveLoadManager.getRowElements(diagram.getDiagram()));
        }

        // Other policies build the table if needed and use the elements of every row currently
        // present.
        Table table = TableManager.getExistingOrCreate(diagram.getElement(), diagram);
        return new HashSet<>(TableUtils.getRowElements(table.getAllRows()));
    }

    /**
     * <p class="caution"><strong>
     * This class is not part of the public API and new releases of MagicDraw can include
     * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
     */
    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public boolean isElementInDiagram(DiagramPresentationElement diagram, Element element, UsedElementPolicy usedElementPolicy)
    {
        // Each membership check goes through the cache, so repeated checks on one diagram compute
        // the set only once.
        return getUsedModelElements(diagram, usedElementPolicy).contains(element);
    }
    /**
     * <p class="caution"><strong>
     * This class is not part of the public API and new releases of MagicDraw can include
     * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
     */
    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    public static class DiagramTableUsedElementsCache extends AbstractProjectCache<DiagramPresentationElement, Map<UsedElementPolicy, Set<Element>>>
    {
        /**
         * <p class="caution"><strong>
         * This class is not part of the public API and new releases of MagicDraw can include
         * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
         */
        @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
        @Deprecated
        public DiagramTableUsedElementsCache(Project project)
        {
            // At most 5000 diagrams are cached, with the least recently used dropped first. The
            // repository validator clears entries when the model changes.
            super(project, new LRUCacheMap<>(5000));

            addValidator(new ModelRepositoryCacheValidator<>(this, project.getRepository()));
        }

        @CheckForNull
        private static DiagramTableUsedElementsCache getInstance(Project project)
        {
            DiagramTableUsedElementsCache instance = getInternalInstance(DiagramTableUsedElementsCache.class, project);
            // No cache is created for a closed or closing project, so callers must handle null.
            if(instance == null && !project.isProjectClosed() && !project.isClosing())
            {
                instance = new DiagramTableUsedElementsCache(project);
            }
            return instance;
        }

        /**
         * <p class="caution"><strong>
         * This class is not part of the public API and new releases of MagicDraw can include
         * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
         */
        @CheckForNull
        @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
        @Deprecated
        public static Set<Element> getUsedElements(DiagramPresentationElement diagram, UsedElementPolicy usedElementPolicy)
        {
            DiagramTableUsedElementsCache instance = getInstance(Project.getProject(diagram));
            if (instance != null)
            {
                Map<UsedElementPolicy, Set<Element>> policyElements = instance.get(diagram);
                if (policyElements != null)
                {
                    // Returns null when this diagram has been cached under other policies but not
                    // this one.
                    return policyElements.get(usedElementPolicy);
                }
            }
            return null;
        }

        /**
         * <p class="caution"><strong>
         * This class is not part of the public API and new releases of MagicDraw can include
         * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
         */
        @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
        @Deprecated
        public static void addUsedElements(DiagramPresentationElement diagram, Set<Element> usedElements,
                                                                                                               UsedElementPolicy usedElementPolicy)
        {
            DiagramTableUsedElementsCache instance = getInstance(Project.getProject(diagram));
            if (instance != null)
            {
                Map<UsedElementPolicy, Set<Element>> policyElements = instance.get(diagram);
                if (policyElements == null)
                {
                    // EnumMap keeps one set per policy, and each policy's set is stored
                    // independently.
                    policyElements = new EnumMap<>(UsedElementPolicy.class);
                    instance.put(diagram, policyElements);
                }

                // A later call for the same policy replaces the earlier set.
                policyElements.put(usedElementPolicy, usedElements);
            }
        }
    }
}
