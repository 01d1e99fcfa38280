/*
 * Supplies the downward-specific parts of TableMoveAction: a Down key code and icon, a check that
 * the lowest selected row has a next sibling, that sibling as the row to swap with, and scrolling
 * to the lowest selected row afterwards.
 */
package com.quadalin.diagramtable.actions;

import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.Property;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.ui.Icons;

import java.awt.event.KeyEvent;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableDownAction extends TableMoveAction
{

    public TableDownAction()
    {
        super("TABLE_DOWN_BUTTON", TablesResources.getString("NAME_DOWN_BUTTON"), KeyEvent.VK_DOWN, Icons.DOWN);
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean canMoveRows(MultiplePropertyTable propertyTable)
    {
        int maxSelectedRow = propertyTable.getSelectionModel().getMaxSelectionIndex();
        // With five rows the last index is 4, so a selection reaching index 4 cannot move down.
        if (maxSelectedRow >= propertyTable.getRowCount() - 1)
        {
            return false;
        }

        Property selectedProperty = propertyTable.getPropertyAt(maxSelectedRow);
        Expandable selectedRow = selectedProperty.getParent();
        // The row must have a parent and not be its last child; with three siblings, index 1 may
        // move but index 2 may not.
        return selectedRow != null && selectedRow.getChildIndex(selectedProperty) < selectedRow.getChildren().size() - 1;
    }


    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Expandable getRowToMove(DiagramTableRow currentRow, DiagramTableRow selectedRow)
    {
        Expandable parent = selectedRow.getParent();
        // Only the selected row's position among its siblings matters; the method returns null
        // when it is the last child.
        int index = parent.getChildIndex(selectedRow);

        // With three children and the selected row at index 1, the row to move is the child at
        // index 2.
        return index < parent.getChildren().size() - 1 ? (Expandable) parent.getChildAt(index + 1) : null;
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    int getNewIndexOfRow(int[] rows)
    {
        // Returns the first entry of the array, so callers must pass at least one element or an
        // ArrayIndexOutOfBoundsException follows.
        return rows[0];
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void scrollSelectedRowToVisible(MultiplePropertyTable table)
    {
        int selectedRow = table.getSelectionModel().getMaxSelectionIndex();

        // A maximum index of -1 means nothing is selected, and then no scrolling happens.
        if (selectedRow > -1)
        {
            table.scrollRowToVisible(selectedRow);
        }
    }
}
