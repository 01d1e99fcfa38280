/*
 * Indexes table rows by every model element they contain, so that a row can be checked for
 * duplicates or matched against an existing row together with its chain of group parents. Rows
 * come in through the constructor or addRow. Each row is stored once in the list of every element
 * that its getAllElements returns, so existsRow and findNestedRow only scan rows that share at
 * least one element with the query row. getNotUsedElements reads the same map to find which
 * elements have no row yet.
 */
package com.quadalin.diagramtable.rows;

import com.quadalin.annotation.InternalApi;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DiagramTableRowFinder {
    /**
     * Maps each element to all rows that list it. A row with three elements appears in three
     * lists, and adding the same row twice puts it into each list twice.
     */
    private Map<Element, Collection<DiagramTableRow>> mRowsByElements = new HashMap<>();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableRowFinder(Iterable<? extends DiagramTableRow> rows) {
        rows.forEach(this::addRow);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableRowFinder() {
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean existsRow(DiagramTableRow row) {
        // Elements with no entry map to null and are dropped. The result is true as soon as any
        // row sharing an element reports isRowOfTheSameElements with the given row.
        return row.getAllElements()
                .stream()
                .map(mRowsByElements::get)
                .filter(Objects::nonNull)
                .anyMatch(l -> l.stream()
                        .anyMatch(row::isRowOfTheSameElements));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addRow(DiagramTableRow row) {
        row.getAllElements().stream()
                .map(e -> {
                    // computeIfAbsent creates the list on first use, so later rows for the same
                    // element append to it.
                    return mRowsByElements.computeIfAbsent(e, k -> new ArrayList<>());
                }).forEach(l -> l.add(row));
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableRow findNestedRow(DiagramTableRow row) {
        // Returns the first candidate whose parent chain matches, in element order and then in
        // list insertion order, or null when none matches.
        return row.getAllElements()
                .stream()
                .map(mRowsByElements::get)
                .filter(Objects::nonNull)
                .flatMap(Collection::stream)
                .filter(i -> isNestedRowsSame(row, i))
                .findFirst()
                .orElse(null);
    }

    private static boolean isNestedRowsSame(DiagramTableRow row,
                                            DiagramTableRow row2) {
        DiagramTableRow row1 = row;
        // Compares the two rows level by level up their group parents and stops when either chain
        // ends. Chains of different depth can therefore still match: a row with parent P and a
        // top-level row of the same elements return true.
        while(row1 != null && row2 != null) {
            if (!row1.isRowOfTheSameElements(row2)) {
                return false;
            }
            row1 = row1.getGroupNodeParent();
            row2 = row2.getGroupNodeParent();
        }
        return true;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Collection<Element> getNotUsedElements(Collection<Element> newElements) {
        // Copies into a set so the caller's collection is left unchanged and duplicates collapse,
        // then keeps only the elements that have no indexed row.
        Collection<Element> elements = new HashSet<>(newElements);
        elements.removeAll(mRowsByElements.keySet());
        return elements;
    }
}
