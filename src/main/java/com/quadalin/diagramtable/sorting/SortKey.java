/*
 * Describes one sort criterion, which is a column identified by model index, by ID or by both,
 * plus its Order. It also holds the static logic that turns a header click or a requested order
 * into a new list of sort keys. Lookups scan the list in order and return the first key that
 * matches a predicate on index or ID. calculateSortKeys either updates a multi-column list by
 * replacing, removing or appending the key for the clicked column, or reduces sorting to that one
 * key.
 */
package com.quadalin.diagramtable.sorting;

import com.quadalin.annotation.InternalApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class SortKey {
    /**
     * Holds -1 when the key was created from a column ID only.
     */
    private int mColumnModelIndex;
    /**
     * Null when the key was created by index only; toPersistentValue then writes the text "null"
     * in its place.
     */
    @CheckForNull
    private String mColumnID;
    private Order mOrder;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public SortKey(int columnModelIndex, Order order) {
        this(columnModelIndex, null, order);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public SortKey(int columnModelIndex, @CheckForNull String columnID, Order order) {
        mColumnModelIndex = columnModelIndex;
        mColumnID = columnID;
        mOrder = order;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public SortKey(String columnID, Order order) {
        this(-1, columnID, order);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getColumnModelIndex() {
        return mColumnModelIndex;
    }

    /**
     * The only field that can change after construction; the column ID and the order are fixed.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setColumnModelIndex(int columnModelIndex) {
        mColumnModelIndex = columnModelIndex;
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getColumnID() {
        return mColumnID;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Order getOrder() {
        return mOrder;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String toPersistentValue() {
        // Joins the ID and the order's text with '^'. An ID "c1" with SORT_DESC gives "c1^Desc",
        // and with UNSORTED gives "c1^".
        return mColumnID + "^" + mOrder;
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static SortKey getSortKey(int columnModelIndex, Iterable<SortKey> sortKeys) {
        return getSortKey(createSortKeyFinderByColumnIndex(columnModelIndex), sortKeys);
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static SortKey getSortKey(String columnId, Iterable<SortKey> sortKeys) {
        return getSortKey(createSortKeyFinderByColumnID(columnId), sortKeys);
    }

    private static Function<SortKey, Boolean> createSortKeyFinderByColumnIndex(int columnModelIndex) {
        // Matches with ==, so keys created from an ID only (index -1) match a lookup for -1.
        return sk -> sk.getColumnModelIndex() == columnModelIndex;
    }

    private static Function<SortKey, Boolean> createSortKeyFinderByColumnID(String columnId) {
        // columnId must not be null. A key whose own ID is null simply fails equals.
        return sk -> columnId.equals(sk.getColumnID());
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static SortKey getSortKey(Function<SortKey, Boolean> predicate, Iterable<SortKey> sortKeys) {
        // The first match wins; null for no match or an empty iterable.
        for(SortKey sk : sortKeys) {
            if (predicate.apply(sk)) {
                return sk;
            }
        }
        return null;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Order calculateNextOrder(int columnModelIndex,
                                           Iterable<SortKey> sortKeys) {
        // A column with no key yet starts at SORT_ASC; otherwise its order advances one step, for
        // example SORT_DESC to UNSORTED.
        SortKey sortKey = getSortKey( createSortKeyFinderByColumnIndex(columnModelIndex), sortKeys);
        Order order;
        if (sortKey != null) {
             order = sortKey.getOrder().getNext();
        } else {
            order = Order.SORT_ASC;
        }
        return order;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<SortKey> calculateSortKeys(int columnModelIndex,
                                                  List<SortKey> sortKeys, boolean multiColumnSortingSupported) {
        Order newOrder = SortKey.calculateNextOrder(columnModelIndex, sortKeys);
        SortKey key = new SortKey(columnModelIndex, newOrder);

        return calculateSortKeys(key, sortKeys, createSortKeyFinderByColumnIndex(columnModelIndex), multiColumnSortingSupported);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<SortKey> calculateSortKeys(String columnID, int columnModelIndex,
                                                  List<SortKey> sortKeys, boolean multiColumnSortingSupported) {
        // The next order is still derived from the index and the existing key is matched by index,
        // so the ID only labels the new key.
        Order newOrder = SortKey.calculateNextOrder(columnModelIndex, sortKeys);
        SortKey key = new SortKey(columnModelIndex, columnID, newOrder);
        return calculateSortKeys(key, sortKeys, createSortKeyFinderByColumnIndex(columnModelIndex), multiColumnSortingSupported);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<SortKey> calculateSortKeys(String columnID, Order order,
                                                  List<SortKey> sortKeys, boolean multiColumnSortingSupported) {
        // Here the caller supplies the order directly and the match is by column ID; the new key's
        // index is -1.
        SortKey key = new SortKey(columnID, order);
        return calculateSortKeys(key, sortKeys, createSortKeyFinderByColumnID(columnID), multiColumnSortingSupported);
    }

    private static List<SortKey> calculateSortKeys(SortKey key,
                                                   List<SortKey> sortKeys,
                                                   Function<SortKey, Boolean> columnPredicate,
                                                   boolean multiColumnSorting) {
        boolean unsorted = key.getOrder().isUnsorted();
        if (multiColumnSorting) {
            // Works on a copy so the passed list is never modified. The loop breaks right after
            // its single remove or set, so the for-each never advances over the changed list.
            List<SortKey> sortKeysCopy = new ArrayList<>(sortKeys);
            boolean added = false;
            for(SortKey sk : sortKeysCopy) {
                if (columnPredicate.apply(sk)) {
                    // SortKey does not override equals, so this is the position of the first
                    // reference to sk.
                    int indexOf = sortKeysCopy.indexOf(sk);
                    // UNSORTED removes the column from the chain. Any other order puts the new key
                    // in the old key's place, keeping its priority: clicking B in [A asc, B asc]
                    // gives [A asc, B desc].
                    if (unsorted) {
                        sortKeysCopy.remove(indexOf);
                    } else {
                        sortKeysCopy.set(indexOf, key);
                    }
                    added = true;
                    break;
                }
            }
            // A column not yet in the list is appended as the lowest-priority key, unless its new
            // order is unsorted.
            if (!added) {
                if (!unsorted) {
                    sortKeysCopy.add(key);
                }
            }
            return sortKeysCopy;
        } else {
            // Single-column mode drops every other key: with [A asc, B desc], a click on C gives
            // [C asc]. Both lists returned in this branch are immutable, unlike the copy in the
            // multi-column branch.
            if (unsorted) {
                return Collections.emptyList();
            }
            return Collections.singletonList(key);
        }
    }
}
