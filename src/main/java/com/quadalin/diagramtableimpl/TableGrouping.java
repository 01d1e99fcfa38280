package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.columns.DiagramTableColumn;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Grouping of a table's rows by a column: each element the column shows for a row becomes a group row
 * (not real) holding the rows that show it; rows showing nothing in the column stay at the top level.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class TableGrouping
{
    private final Table mTable;
    private final Settings mSettings;

    public TableGrouping(Table table, int columnIndex)
    {
        mTable = table;
        mSettings = new Settings(columnIndex);
    }

    public Settings getSettings()
    {
        return mSettings;
    }

    /**
     * @return the top level rows after grouping the given rows by the grouping column of the model.
     */
    @SuppressWarnings("unchecked")
    public List<DiagramTableRow> group(List<DiagramTableRow> rows, PropertyColumn column)
    {
        if (!(column instanceof DiagramTableColumn))
        {
            return rows;
        }
        DiagramTableColumn<DiagramTableRow> groupColumn = (DiagramTableColumn<DiagramTableRow>) column;
        DiagramTableRowGroupNodeFactory factory = new DiagramTableRowGroupNodeFactory(mTable);
        Map<Element, DiagramTableRow> groups = new LinkedHashMap<>();
        List<DiagramTableRow> result = new ArrayList<>();
        for (DiagramTableRow row : rows)
        {
            List<Element> elements = groupColumn.getCellElements(row);
            Element key = elements == null || elements.isEmpty() ? groupColumn.getRowElementProvider().getElement(row) : elements.get(0);
            DiagramTableRow group = key == null ? null : groups.computeIfAbsent(key, element -> factory.createNode(element, false));
            if (group == null)
            {
                result.add(row);
            }
            else
            {
                group.addChild(row);
            }
        }
        result.addAll(0, groups.values());
        return result;
    }

    /**
     * What the rows are grouped by.
     */
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public static class Settings
    {
        private final int mColumnIndex;

        public Settings(int columnIndex)
        {
            mColumnIndex = columnIndex;
        }

        /**
         * @return model index of the grouping column.
         */
        public int getColumnIndex()
        {
            return mColumnIndex;
        }
    }
}
