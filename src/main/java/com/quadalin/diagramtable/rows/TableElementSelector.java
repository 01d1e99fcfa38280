package com.quadalin.diagramtable.rows;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.magicdraw.core.diagram.DiagramElementSelectorsRegistry;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects elements in an open table diagram: the rows that show them become the selected rows.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class TableElementSelector implements DiagramElementSelectorsRegistry.DiagramElementSelector
{
    /**
     * @return false when the diagram is not an open table, so other selectors can handle it
     */
    @Override
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public boolean select(DiagramPresentationElement diagram, List<Element> elements)
    {
        // Not an open table: returning false lets another selector take the diagram.
        Table table = TableManager.getTable(diagram);
        if (table == null)
        {
            return false;
        }
        List<DiagramTableRow> rows = new ArrayList<>();
        for (Element element : elements)
        {
            // A row showing several of the elements is added once. Order follows the elements,
            // then the rows of each element.
            TableImplUtils.getRowsOfElement(table, element).stream().filter(row -> !rows.contains(row)).forEach(rows::add);
        }
        // Returns true even when no row shows any of the elements, because the diagram is a table.
        table.selectRows(rows);
        return true;
    }
}
