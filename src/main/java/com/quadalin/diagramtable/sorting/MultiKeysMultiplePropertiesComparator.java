/*
 * Sorts property rows by several sort keys in priority order by chaining one comparator per key.
 * The public constructor builds the head comparator for the first key and links a nested
 * comparator for each further key. compare falls through to the next link only while the current
 * key reports a tie.
 */
package com.quadalin.diagramtable.sorting;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.properties.ui.jideui.MultipleProperty;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTableModel;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.util.List;
import java.util.function.Function;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class MultiKeysMultiplePropertiesComparator extends MultiplePropertyTableModel.MultiplePropertiesComparator {

    /**
     * The next comparator in the chain, or null for the last key.
     */
    private MultiKeysMultiplePropertiesComparator mNestedComparator;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public MultiKeysMultiplePropertiesComparator(List<SortKey> sortKeys,
                                                 Function<SortKey, PropertyColumn> columnProvider,
                                                 Function<SortKey, Boolean> ascendingProvider) {
        // Reads element 0, so an empty key list throws before any chaining.
        this(sortKeys.get(0), columnProvider, ascendingProvider);

        if (sortKeys.size() > 1) {
            MultiKeysMultiplePropertiesComparator comp = this;
            for(int i =  1; i < sortKeys.size(); i++) {
                SortKey sortKey = sortKeys.get(i);
                // Appends to the tail: comp always points at the last link, so the keys keep their
                // list order.
                comp.mNestedComparator = new MultiKeysMultiplePropertiesComparator(sortKey, columnProvider, ascendingProvider);
                comp = comp.mNestedComparator;
            }
        }
    }

    private MultiKeysMultiplePropertiesComparator(SortKey currentSortKey,
                                                 Function<SortKey, PropertyColumn> columnProvider,
                                                 Function<SortKey, Boolean> ascendingProvider) {
        // The lambdas capture this link's key and call the providers with it whenever the
        // superclass invokes them.
        super(() -> columnProvider.apply(currentSortKey), () -> ascendingProvider.apply(currentSortKey));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public int compare(MultipleProperty o1,
                       MultipleProperty o2) {
        int compare = super.compare(o1, o2);
        // With keys [name asc, size desc], two rows with equal names fall through to the size
        // comparator, while rows with unequal names return at once.
        if (mNestedComparator != null && compare == 0) {
            return mNestedComparator.compare(o1, o2);
        }
        return compare;
    }
}
