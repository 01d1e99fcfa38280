package com.quadalin.diagramtable.rows;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.List;

/** This class create rows for single element. */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class CompositeRowsCreator implements RowsCreator
{

    /**
     * Creates row using {@link #createRows(Element, Table)} method.
     *
     * @param element element for a row
     * @param table table the row should be created
     * @return if {@link #createRows(Element, Table)} returns more then one row then {@link CompositeRow}
     *         will be returned using this rows. If it will return single row that row will be returned. If it will
     *         return empty list then {@code null} will be returned.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableRow createRow(Element element, Table table)
    {
        // Size decides the result: two or more rows are wrapped in one composite row, exactly one
        // is returned as is, and an empty list yields null, so callers must handle a null row.
        List<? extends DiagramTableRow> rows = createRows(element, table);
        int size = rows.size();
        DiagramTableRow row;
        if (size > 0)
        {
            if (size > 1)
            {
                row = new CompositeRow(rows, table);
            }
            else
            {
                // With one row no composite is built, so the caller gets the creator's own row
                // object.
                row = rows.iterator().next();
            }
        }
        else
        {
            row = null;
        }
        return row;
    }

    /**
     * Creates list of rows for given element and table.
     *
     * @param element element for a row
     * @param table table the row should be created
     * @return collection of rows for given element
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected abstract List<? extends DiagramTableRow> createRows(Element element, Table table);

}
