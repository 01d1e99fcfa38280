/*
 * Table model that orders its rows by a list of sort keys each time the property list is rebuilt.
 * setSortKeys stores the keys and calls reloadProperties, which leads back into buildProperties,
 * where the rows are sorted. An empty key list leaves the rows in the order the superclass built
 * them.
 */
package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.sorting.MultiKeysMultiplePropertiesComparator;
import com.quadalin.diagramtable.sorting.SortKey;
import com.quadalin.magicdraw.properties.ui.jideui.MultipleProperty;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class MultiSortableMultiplePropertyTableModel<T extends MultipleProperty> extends
        MultiplePropertyTableModel<T>
{

    private List<SortKey> mSortKeys = new ArrayList<SortKey>();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public MultiSortableMultiplePropertyTableModel()
    {
    }

    @Override
    protected List<T> buildProperties(List elements)
    {
        List<T> buildProperties = super.buildProperties(elements);

        if (mSortKeys != null && !mSortKeys.isEmpty())
        {
            // Each key is resolved to a column through getAdditionalColumn with the key's column
            // model index, and to a direction by whether its order is ascending.
            Comparator<MultipleProperty> sort = new MultiKeysMultiplePropertiesComparator(
                    mSortKeys, key -> {
                return getAdditionalColumn(key.getColumnModelIndex());
            }, key -> {
                return key.getOrder().isAscending();
            });

            sort(buildProperties, sort);
        }

        return buildProperties;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void sort(List<T> elements, Comparator<MultipleProperty> sort)
    {
        elements.sort(sort);
    }

    /**
     * Fixed at 2; setOrder ignores its argument.
     */
    public int getOrder()
    {
        return 2;
    }

    public void setOrder(int order)
    {
        // order can not be changed
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setSortKeys(List<SortKey> sortKeys)
    {
        // The passed list is wrapped, not copied, so later changes to it show through; a null list
        // fails here.
        mSortKeys = Collections.unmodifiableList(sortKeys);
        reloadProperties();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void stopSort(boolean flag)
    {
        // True clears the keys and reloads, so rows return to their built order. False only clears
        // the keys, leaving the current row order in place until the next rebuild.
        if (flag)
        {
            setSortKeys(Collections.<SortKey>emptyList());
        }
        else
        {
            mSortKeys = Collections.emptyList();
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isSorted()
    {
        return !mSortKeys.isEmpty();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<SortKey> getSortKeys()
    {
        return mSortKeys;
    }
}
