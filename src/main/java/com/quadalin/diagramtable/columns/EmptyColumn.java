/*
 * Defines a column with id "_EMPTY_" that fills every cell with the null property and cannot be
 * filtered.
 */
package com.quadalin.diagramtable.columns;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.properties.Property;

/**
 * Placeholder column, so a table without data columns still shows one column.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class EmptyColumn extends AbstractColumn<DiagramTableRow>
{
    public static final String ID = "_EMPTY_";

    public EmptyColumn()
    {
        // The column gets an empty name and a width of 100.
        super(ID, "", 100, false);
    }

    public static boolean isEmptyColumn(String id)
    {
        // Compares the exact id; a null id gives false.
        return ID.equals(id);
    }

    @Override
    public Property createMDProperty(DiagramTableRow row)
    {
        return createNullProperty();
    }

    @Override
    public boolean isFilterable()
    {
        return false;
    }
}
