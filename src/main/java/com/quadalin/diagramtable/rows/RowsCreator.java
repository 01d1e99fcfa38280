package com.quadalin.diagramtable.rows;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface RowsCreator {
    /**
     * May return null when no row is created for the given element.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    DiagramTableRow createRow(Element elementForRow,
                              Table table);

    /**
     * Builds the identifier used for the given row.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String createRowID(DiagramTableRow row);

    /**
     * @return the rows for the element (a composite row gives its rows; none when no row is made).
     */
    default List<? extends DiagramTableRow> createRows(Element element, Table table)
    {
        DiagramTableRow row = createRow(element, table);
        return row instanceof a ? ((a) row).s() : row == null ? Collections.emptyList() : Collections.singletonList(row);
    }
}
