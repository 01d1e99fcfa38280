package com.quadalin.diagramtable.columns;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTableModel;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableColumn;

/**
 * Computes the widths of a table's columns, in view order of its {@link DiagramTableColumn}s, either from
 * saved widths or from the available width.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class ColumnWidths
{
    /**
     * Whether a column's width may change when the columns are fitted to the available width.
     */
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public enum State
    {
        /** Width is scaled when fitting. */
        CHANGEABLE,
        /** Width stays the initial one. */
        FIXED
    }

    /**
     * mIds and mColumns are parallel lists in the table's view order: index i of one matches index
     * i of the other.
     */
    private final List<String> mIds = new ArrayList<>();
    private final List<DiagramTableColumn<?>> mColumns = new ArrayList<>();
    /**
     * Kept as passed; later changes to the map show up in getWidths.
     */
    private final Map<String, Integer> mSavedWidths;

    public ColumnWidths(Table table)
    {
        this(table, Collections.emptyMap());
    }

    public ColumnWidths(Table table, Map<String, Integer> idsAndWidths)
    {
        mSavedWidths = idsAndWidths;
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        // Without a property table both lists stay empty, so both width lists come back empty.
        if (propertyTable != null)
        {
            MultiplePropertyTableModel model = propertyTable.getMultiplePropertyTableModel();
            for (Enumeration<TableColumn> e = propertyTable.getColumnModel().getColumns(); e.hasMoreElements(); )
            {
                // The enumeration runs in view order, and getModelIndex maps each view column to
                // its model column. Columns that are not DiagramTableColumns are skipped.
                PropertyColumn column = model.getAdditionalColumn(e.nextElement().getModelIndex());
                if (column instanceof DiagramTableColumn)
                {
                    mIds.add(column.getId());
                    mColumns.add((DiagramTableColumn<?>) column);
                }
            }
        }
    }

    /**
     * Saved widths; a column without a saved width gets 0, meaning "use the initial width".
     */
    public List<Integer> getWidths()
    {
        List<Integer> widths = new ArrayList<>();
        for (String id : mIds)
        {
            Integer width = mSavedWidths.get(id);
            // A negative saved width is treated like a missing one.
            widths.add(width == null || width < 0 ? 0 : width);
        }
        return widths;
    }

    /**
     * Initial widths; when a positive available width is given, changeable columns share the space left
     * after the fixed ones in proportion to their initial widths. -1 keeps the initial widths.
     */
    public List<Integer> getCountedWidths(int availableWidth)
    {
        List<Integer> widths = new ArrayList<>();
        int fixed = 0;
        int changeable = 0;
        for (DiagramTableColumn<?> column : mColumns)
        {
            widths.add(column.getInitialWidth());
            if (column.getInitialState() == State.FIXED)
            {
                fixed += column.getInitialWidth();
            }
            else
            {
                changeable += column.getInitialWidth();
            }
        }
        // Example: available 500, one fixed column of 50, changeable 100 and 300 give free 450.
        // The results are 100*450/400 = 112 and 300*450/400 = 337; integer division loses the
        // remainder of 1.
        int free = availableWidth - fixed;
        // Initial widths are kept when the available width is not positive (-1), when no width is
        // changeable, or when the fixed columns take all the space.
        if (availableWidth > 0 && changeable > 0 && free > 0)
        {
            for (int i = 0; i < mColumns.size(); i++)
            {
                if (mColumns.get(i).getInitialState() != State.FIXED)
                {
                    // Never less than 1, so a narrow column cannot be scaled to zero width.
                    widths.set(i, Math.max(1, widths.get(i) * free / changeable));
                }
            }
        }
        return widths;
    }
}
