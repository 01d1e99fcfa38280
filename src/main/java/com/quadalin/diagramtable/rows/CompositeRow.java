package com.quadalin.diagramtable.rows;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Composite row: stands for several rows created for one element; it covers the elements of all of
 * them and is flattened into them ({@link #getRows()}) when rows are put into a table.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class CompositeRow extends DiagramTableRow
{
    private final List<DiagramTableRow> mRows;

    public CompositeRow(List<? extends DiagramTableRow> rows, Table table)
    {
        // The elements of all rows, each once, in the order first met.
        super(elementsOf(rows), table);
        // A copy, made read-only, so the caller's list cannot change it and callers of getRows()
        // cannot either.
        mRows = Collections.unmodifiableList(new ArrayList<>(rows));
    }

    private static List<Element> elementsOf(List<? extends DiagramTableRow> rows)
    {
        // Keeps the first occurrence of each element; rows showing [A, B] and [B, C] give [A, B,
        // C].
        Set<Element> elements = new LinkedHashSet<>();
        rows.forEach(row -> elements.addAll(row.getAllElements()));
        return new ArrayList<>(elements);
    }

    /**
     * @return the rows this composite stands for, in creation order.
     */
    public List<DiagramTableRow> getRows()
    {
        return mRows;
    }
}
