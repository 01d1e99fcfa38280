/*
 * Besides the column itself, offers static helpers that find, add, remove and normalise the number
 * column in lists of column ids or column objects. A cell's number is worked out from the row's
 * current position in table.getRows(). It therefore follows the row order at the moment each
 * property is created.
 */
package com.quadalin.diagramtable.columns;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TablesConstants;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.StringProperty;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.util.List;

/**
 * The fixed first column showing the 1-based row number; clicking it selects the whole row.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class NumberColumn extends AbstractColumn<DiagramTableRow>
{
    public static final String ID = "_NUMBER_";

    public NumberColumn()
    {
        super(ID, "#", TablesConstants.COLUMN_NR_WIDTH, false);
        // FIXED, so ColumnWidths.getCountedWidths keeps this column's width when fitting columns
        // to the available width.
        setInitialState(ColumnWidths.State.FIXED);
    }

    @Override
    public Property createMDProperty(DiagramTableRow row)
    {
        Table table = row.getTable();
        // A row with no table, or one not found among the rows, gets -1 and shows empty text.
        // Otherwise the index is shifted by one, so index 2 shows "3".
        int index = table == null ? -1 : table.getRows().indexOf(row);
        StringProperty property = new StringProperty(ID, index < 0 ? "" : Integer.toString(index + 1));
        // Read-only, so the number cannot be edited in the cell.
        property.setEditable(false);
        return property;
    }

    @Override
    public boolean isFilterable()
    {
        return false;
    }

    public static boolean isNumberColumn(String id)
    {
        return ID.equals(id);
    }

    public static boolean isNumberColumn(MultiplePropertyTable table, int viewColumn)
    {
        // The view index is converted to a model index, because columns may be reordered in the
        // view.
        PropertyColumn column = table.getMultiplePropertyTableModel()
                .getAdditionalColumn(table.convertColumnIndexToModel(viewColumn));
        return column instanceof NumberColumn;
    }

    public static boolean hasNumberColumn(List<String> ids)
    {
        return ids.contains(ID);
    }

    /**
     * Puts the number column first unless the list already has it; works on id lists and column lists.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void insertNumberColumn(List list)
    {
        // Any PropertyColumn marks the list as a column list; otherwise it is treated as an id
        // list. An empty list therefore gets the id string.
        boolean columns = list.stream().anyMatch(PropertyColumn.class::isInstance);
        if (columns && list.stream().noneMatch(NumberColumn.class::isInstance))
        {
            // A new NumberColumn instance goes to index 0.
            list.add(0, new NumberColumn());
        }
        else if (!columns && !list.contains(ID))
        {
            list.add(0, ID);
        }
    }

    public static void removeNumberColumn(List<String> ids)
    {
        // Null ids do not match and are kept.
        ids.removeIf(NumberColumn::isNumberColumn);
    }

    /**
     * Normalises number column ids stored in other spellings ("NUMBER", "_number_") to {@link #ID}, keeping
     * only the first occurrence.
     */
    public static void updateNumberColumnID(List<String> ids)
    {
        boolean found = false;
        for (int i = 0; i < ids.size(); i++)
        {
            String id = ids.get(i);
            // Underscores are removed and case is ignored, so "_Number_" and "NUM_BER" both match.
            if (id != null && id.replace("_", "").equalsIgnoreCase("NUMBER"))
            {
                if (found)
                {
                    // The i-- step stops the element shifted into position i from being skipped.
                    // For example, ["NUMBER", "a", "number"] becomes ["_NUMBER_", "a"].
                    ids.remove(i--);
                }
                else
                {
                    // The first match is rewritten where it stands, so its position is kept.
                    ids.set(i, ID);
                    found = true;
                }
            }
        }
    }
}
