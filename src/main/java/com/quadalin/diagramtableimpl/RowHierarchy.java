package com.quadalin.diagramtableimpl;

import com.jidesoft.grid.Expandable;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.rows.RowsCreator;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hierarchy of table rows: whether a table can show rows as a tree, and the expansion state of its rows,
 * kept in {@link DiagramTableRegistry#getExpandedNodes()} by row id.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public final class RowHierarchy
{
    private RowHierarchy()
    {
    }

    /**
     * @return whether the table can show its rows in a hierarchical display mode.
     */
    public static boolean canShowHierarchy(Table table)
    {
        return table.getSettings().getHierarchyModelProviderFactory() != null;
    }

    /**
     * @return whether the table's row query can build a containment hierarchy: the table shows rows as a tree
     *         and shows its scope.
     */
    public static boolean canBuildContainmentHierarchy(Table table)
    {
        return canShowHierarchy(table) && table.getSettings().isShowScope(table.getDiagramElement());
    }

    /**
     * Stores the ids of the expanded rows of the table: the shown rows with children as they are now, the others
     * (under collapsed rows, or not in the table's current display) as stored before.
     */
    public static void storeExpandedRows(Table table)
    {
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        if (propertyTable != null)
        {
            // Starts from a copy of the stored ids, so rows not visited below keep their earlier
            // state. The stored set is replaced, not changed in place.
            Set<String> ids = new HashSet<>(DiagramTableRegistry.getInstance(table).getExpandedNodes()
                    .getOrDefault(table, Collections.emptySet()));
            collectExpanded(table.getSettings().getRowsCreator(), table.getRootRows(), ids);
            DiagramTableRegistry.getInstance(table).getExpandedNodes().put(table, ids);
        }
    }

    /**
     * Only rows with children count. An expanded row is added and its children visited; a
     * collapsed row is removed. For example, expanded A with collapsed child B adds A's id and
     * removes B's.
     */
    private static void collectExpanded(RowsCreator creator, Collection<?> rows, Set<String> ids)
    {
        for (Object row : rows)
        {
            if (row instanceof DiagramTableRow && ((DiagramTableRow) row).hasChildren())
            {
                DiagramTableRow tableRow = (DiagramTableRow) row;
                if (tableRow.isExpanded())
                {
                    ids.add(creator.createRowID(tableRow));
                    collectExpanded(creator, tableRow.getChildren(), ids);
                }
                else
                {
                    // Children of a collapsed row are not visited, so their stored state is kept
                    // for when it is expanded again.
                    ids.remove(creator.createRowID(tableRow));
                }
            }
        }
    }

    /**
     * Restores the stored expansion state under the given rows: stored rows are expanded, others collapsed.
     */
    public static void restoreExpandedRows(Table table, List<? extends DiagramTableRow> rootRows)
    {
        Set<String> ids = DiagramTableRegistry.getInstance(table).getExpandedNodes()
                .getOrDefault(table, Collections.emptySet());
        restore(table.getSettings().getRowsCreator(), rootRows, ids);
    }

    private static void restore(RowsCreator creator, Collection<?> rows, Set<String> ids)
    {
        for (Object row : rows)
        {
            if (row instanceof DiagramTableRow && ((DiagramTableRow) row).hasChildren())
            {
                DiagramTableRow tableRow = (DiagramTableRow) row;
                // A row with no stored id is collapsed, so with nothing stored every row
                // collapses.
                tableRow.setExpanded(ids.contains(creator.createRowID(tableRow)));
                // Descends whether or not the row is expanded, so rows under collapsed ones are
                // set too.
                restore(creator, tableRow.getChildren(), ids);
            }
        }
    }

    /**
     * Moves rows from their parent to a new parent (null: the top level) after their elements were nested
     * or unnested; {@code movedChildWithParent} holds rows already moved in the same change with their new
     * parent, so a row whose recorded parent has moved is taken from where it is now.
     */
    public static void moveRows(Table table, Collection<DiagramTableRow> moved, DiagramTableRow oldParent,
                         DiagramTableRow newParent, Map<DiagramTableRow, DiagramTableRow> movedChildWithParent)
    {
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        if (propertyTable == null)
        {
            return;
        }
        List<DiagramTableRow> topRows = propertyTable.getMultiplePropertyTableModel().getOriginalProperties();
        for (DiagramTableRow row : moved)
        {
            Expandable parent = row.getParent();
            if (parent == null)
            {
                // A row already detached gets its parent from movedChildWithParent, otherwise
                // oldParent. containsKey is used so that a row recorded as moved to the top level
                // (null) keeps null instead of getting oldParent.
                parent = movedChildWithParent.containsKey(row) ? movedChildWithParent.get(row) : oldParent;
            }
            // Only a parent that is a real table row has the row taken out of its children.
            if (parent instanceof DiagramTableRow && ((DiagramTableRow) parent).isReal())
            {
                parent.removeChild(row);
            }
            // Always removed from the top rows, so a row never ends up both at the top and under a
            // parent.
            topRows.remove(row);
            if (newParent != null)
            {
                newParent.addChild(row);
                // The new parent is expanded so the moved row is shown.
                newParent.setExpanded(true);
            }
            else
            {
                row.setParent(null);
                topRows.add(row);
            }
        }
        // One refresh after all moves. Storing then records the new parents' expansion.
        propertyTable.getMultiplePropertyTableModel().refresh();
        storeExpandedRows(table);
    }
}
