/*
 * Cycles a column's sort state from ascending to descending to unsorted and back to ascending, as
 * each constant's getNext returns. The string passed to each constant is what toString returns,
 * and SortKey.toPersistentValue writes it after the column ID.
 */
package com.quadalin.diagramtable.sorting;

import com.quadalin.annotation.InternalApi;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public enum Order {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    SORT_ASC("Asc") {
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        @Override
        Order getNext() {
            return SORT_DESC;
        }
    },

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    SORT_DESC("Desc") {
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        @Override
        Order getNext() {
            return UNSORTED;
        }
    },

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    UNSORTED("") {
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        @Override
        Order getNext() {
            return SORT_ASC;
        }
    };

    /**
     * "Asc", "Desc", or an empty string for UNSORTED.
     */
    private String mOrder;

    Order(String order) {
        this.mOrder = order;
    }

    /**
     * Package-private; every constant overrides it, so SORT_DESC.getNext() gives UNSORTED.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    abstract Order getNext();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isUnsorted() {
        return UNSORTED == this;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isAscending() {
        // False for both SORT_DESC and UNSORTED, so callers must check isUnsorted separately.
        return SORT_ASC == this;
    }

    @Override
    public String toString() {
        return mOrder;
    }
}
