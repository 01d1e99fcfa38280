package com.quadalin.diagramtable.rows;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.List;

/** Default implementation of {@link RowsCreator} */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DefaultRowCreator implements RowsCreator
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DefaultRowCreator()
    {
        // for subclassing
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableRow createRow(Element element, Table table)
    {
        return new DiagramTableRow(element, table);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String createRowID(DiagramTableRow row)
    {
        return createDefaultRowID(row);
    }

    /**
     * Create token for row.
     *
     * @param row for which row ID will be created
     * @return string with elements in row separated with '^' character
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String createDefaultRowID(DiagramTableRow row)
    {
        return createDefaultRowID(row.getAllElements());
    }

    /**
     * Create row id using {@link Element#getID()} for every element in the list.
     *
     * @param elements for which the ID should be created
     * @return string with elements in row separated with '^' character
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String createDefaultRowID(List<Element> elements)
    {
        // Joins element IDs with '^' in list order, for example IDs A, B and C give "A^B^C"; a
        // single element gives its bare ID and an empty list gives an empty string.
        final StringBuilder result = new StringBuilder();
        for (int i = 0; i < elements.size(); i++)
        {
            result.append(elements.get(i).getID());
            // The separator goes only between IDs, never after the last one.
            if (i < elements.size() - 1)
            {
                result.append('^');
            }
        }
        return result.toString();
    }
}
