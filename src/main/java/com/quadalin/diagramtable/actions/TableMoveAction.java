package com.quadalin.diagramtable.actions;

import com.jidesoft.grid.Expandable;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableSelectionManager;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.sorting.SortingUtils;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Base of the actions moving the selected rows among their siblings: the sibling the subclass names is moved
 * to the other side of the selected rows, and the table's row order is saved.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public abstract class TableMoveAction extends DefaultTableAction
{
    public TableMoveAction(String id, String name, int keyCode, Icon icon)
    {
        // The shortcut is the given key combined with the menu shortcut modifier.
        super(id, name, KeyStroke.getKeyStroke(keyCode, MENU_SHORTCUT_MASK));
        setSmallIcon(icon);
        setDescription(name);
    }

    abstract boolean canMoveRows(MultiplePropertyTable propertyTable);

    /**
     * @return the sibling to move over the selected rows (first and last selected given), null if none.
     */
    @CheckForNull
    abstract Expandable getRowToMove(DiagramTableRow currentRow, DiagramTableRow selectedRow);

    /**
     * @return the index (among the siblings, after taking the moved row out) where the moved row goes.
     */
    abstract int getNewIndexOfRow(int[] rows);

    abstract void scrollSelectedRowToVisible(MultiplePropertyTable table);

    @Override
    public boolean isEnabled(Table table)
    {
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        List<DiagramTableRow> rows = TableSelectionManager.getSelectedRows(table);
        // The row positions come from the shared parent's children, so every selected row needs
        // that same non-null parent; a sorted view also disables moving.
        return !rows.isEmpty() && !SortingUtils.isSorted(propertyTable)
               && rows.stream().allMatch(row -> row.getParent() != null && row.getParent() == rows.get(0).getParent())
               && canMoveRows(propertyTable);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void actionPerformed(@CheckForNull ActionEvent e, Table table)
    {
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        List<DiagramTableRow> rows = TableSelectionManager.getSelectedRows(table);
        // The first and last selected rows are given so the subclass can pick the sibling just
        // before or after the selection.
        Expandable toMove = getRowToMove(rows.get(0), rows.get(rows.size() - 1));
        if (toMove == null)
        {
            return;
        }
        List<Object> siblings = rows.get(0).getParent().getChildren();
        // Indexes ascending, e.g. with siblings A,B,C,D and C,B selected they are [1,2].
        int[] indexes = rows.stream().mapToInt(siblings::indexOf).sorted().toArray();
        // Removed first, so the new index counts positions without it: putting D back at index 1
        // in A,B,C gives A,D,B,C.
        siblings.remove(toMove);
        siblings.add(getNewIndexOfRow(indexes), toMove);
        // The model is refreshed before reselecting, so the same row objects are selected at their
        // new places.
        propertyTable.getMultiplePropertyTableModel().refresh();
        TableSelectionManager.setSelectedRows(propertyTable, rows);
        scrollSelectedRowToVisible(propertyTable);
        Project project = Project.getProject(table.getDiagramElement());
        // The children list is already changed; only the saving of the row order runs inside a
        // session named after the action.
        SessionManager.getInstance().executeInsideSession(project, getName(),
                () -> TableSaveLoadManager.setRows(table, table.getAllRows()));
    }
}
