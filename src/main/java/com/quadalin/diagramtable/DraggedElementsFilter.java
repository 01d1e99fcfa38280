package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.derivedproperty.impl.SmartPackageUtils;
import com.quadalin.magicdraw.ui.browser.i;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p class="caution"><strong>
 * This class is not part of the public API and new releases of MagicDraw can include
 * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
 */
@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
@Deprecated
public class DraggedElementsFilter
{
    /**
     * <p class="caution"><strong>
     * This class is not part of the public API and new releases of MagicDraw can include
     * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
     */
    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    public DraggedElementsFilter()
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
    public List<Element> getFilteredElements(Element draggedElement, Table table)
    {
        Set<Element> innerElements = new HashSet<>();
        collectBrowserVisibleInnerElements(innerElements, draggedElement);
        // Without element filters, only the dragged element is returned and the collected inner
        // elements are ignored. Collecting still runs first.
        if(table.getSettings().getElementFilters(table.getDiagramElement()).isEmpty())
        {
            return Collections.singletonList(draggedElement);
        }
        // With filters, the dragged element and all its visible descendants are offered to the
        // table's acceptance check. HashSet order is not stable.
        return getAcceptedElements(new ArrayList<>(innerElements), table);
    }

    /**
     * <p class="caution"><strong>
     * This class is not part of the public API and new releases of MagicDraw can include
     * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
     */
    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    protected List<Element> getAcceptedElements(List<Element> elements, Table table)
    {
        return TableUtils.getAcceptedElements(table, elements);
    }

    /**
     * <p class="caution"><strong>
     * This class is not part of the public API and new releases of MagicDraw can include
     * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
     */
    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    protected void collectBrowserVisibleInnerElements(Collection<Element> collectTo, Element element)
    {
        // Elements for which i.a returns true are skipped along with their whole subtree.
        if (i.a(element))
        {
            return;
        }
        // The visited check stops cycles and repeats, for example a smart package whose content
        // includes an ancestor element.
        if(collectTo.contains(element))
        {
            return;
        }
        collectTo.add(element);

        Set<Element> innerElements = new HashSet<>();
        if (SmartPackageUtils.isSmartPackage(element))
        {
            // Smart package content is derived and may be null; it is merged with the owned
            // elements, and the set removes duplicates.
            Collection<? extends Element> smartPackageElements = SmartPackageUtils.getContent(element);
            if (smartPackageElements != null)
                innerElements.addAll(smartPackageElements);
        }
        innerElements.addAll(element.getOwnedElement());
        for(Object innerElement : innerElements)
        {
            if(innerElement instanceof Element)
            {
                collectBrowserVisibleInnerElements(collectTo, (Element)innerElement);
            }
        }
    }

}
