/*
 * Builds grouping nodes as DiagramTableRow objects by delegating to the rows creator taken from
 * the table's settings. createNode wraps an element and marks it real or not, and
 * createInfinityNode makes a flagged copy of a real node's element. createRootNode builds an
 * element-less row directly from the table without the creator.
 */
package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.rows.RowsCreator;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DiagramTableRowGroupNodeFactory implements com.quadalin.magicdraw.grouping.e<DiagramTableRow>
{

    private final Table table;
    private final RowsCreator creator;


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableRowGroupNodeFactory(Table table)
    {
        this.table = table;
        // The creator is read once here, so a rows creator set on the table settings later is not
        // used by this factory.
        creator = table.getSettings().getRowsCreator();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public DiagramTableRow createNode(Element element, boolean isReal)
    {
        DiagramTableRow row = creator.createRow(element, table);
        // The creator may return null for an element; the null is passed on to the caller without
        // setting the flag.
        if (row != null)
        {
            row.setReal(isReal);
        }
        return row;
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public DiagramTableRow createInfinityNode(DiagramTableRow node)
    {
        DiagramTableRow infinityNode = null;
        // Non-real nodes get no infinity node, so null is returned for them, as it is when the
        // creator yields no row.
        if (node.isReal())
        {
            infinityNode = creator.createRow(node.getElement(), table);
            if (infinityNode != null)
            {
                infinityNode.setIsInfinityNode(true);
            }
        }
        return infinityNode;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public DiagramTableRow createRootNode()
    {
        return new DiagramTableRow(table);
    }
}
