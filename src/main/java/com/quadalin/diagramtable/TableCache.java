package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtableimpl.TableGrouping;
import com.quadalin.diagramtableimpl.DiagramTableImpl;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.diagramtableimpl.TableViewStateHandler;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.ui.diagrams.activation.BuildStateEvent;
import com.quadalin.magicdraw.ui.diagrams.activation.BuildStateUpdateListener;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Class holds info about row heights and different cached values of a table. Cached row heights are cleared when the
 * table model changes.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableCache
{
    /**
     * Table for which table cache is created.
     */
    private DiagramTableImpl table;

    /**
     * Display element number in this table.
     */
    @CheckForNull
    private Boolean displayElementNumber;

    /**
     * Show full path in this table.
     */
    @CheckForNull
    private Boolean showFullPath;

    /**
     * If text is wrapped.
     */
    @CheckForNull
    private Boolean isWrapText;
    
    /**
     * If row height is limited.
     */
    @CheckForNull
    private Boolean limitRowHeight;

    /**
     * Column IDs to restore column order.
     */
    @CheckForNull
    private List<String> columnOrderingIDs;

    /**
     * Row heights of table.
     */
    @CheckForNull
    private Map<Integer, Integer> rowHeights;

    /**
     * Rendering component heights of table.
     */
    @CheckForNull
    private Map<Integer, Map<String, Integer>> rendererComponentHeights;
    
    /**
     * Registered on the table in the constructor and removed in dispose; it is the only hook that
     * attaches the model listener below.
     */
    private BuildStateUpdateListener tableBuildStateUpdateListener = new TableBuildStateUpdateListener();
    
    /**
     * Kept in a field so the same instance can be removed and re-added to each new table model
     * without being registered twice.
     */
    private TableModelListener diagramTableModelListener = new DiagramTableModelListener();

    /**
     * Column index with applied grouping.
     */
    @CheckForNull
    private Integer groupingColumnIndex;

    /**
     * If table displays hierarchical data.
     */
    @CheckForNull
    private Boolean hierarchyDisplayMode;
    
    /**
     * Create a new instance of <code>TableCache</code> class.
     * 
     * @param table table.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableCache(DiagramTableImpl table)
    {
        // The cache keeps this reference for its whole life; call dispose to detach the
        // build-state listener when the table goes away.
        this.table = table;
        this.table.addBuildStateUpdateListener(tableBuildStateUpdateListener);
    }
    
    /**
     * Returns display element number.
     * 
     * @return display element number.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Boolean getDisplayElementNumber()
    {
        return displayElementNumber;
    }

    /**
     * Sets display element number.
     * 
     * @param displayElementNumber display element number.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setDisplayElementNumber(boolean displayElementNumber)
    {
        this.displayElementNumber = displayElementNumber;
    }

    /**
     * Returns show full path.
     * 
     * @return show full path.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Boolean getShowFullPath()
    {
        return showFullPath;
    }

    /**
     * Sets show full path.
     * 
     * @param showFullPath show full path.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setShowFullPath(boolean showFullPath)
    {
        this.showFullPath = showFullPath;
    }

    /**
     * Returns if wrap text for this table.
     * 
     * @return if wrap text for this table.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Boolean isWrapText()
    {
        return isWrapText;
    }

    /**
     * Sets wrap text for this table.
     * 
     * @param wrapText wrap text.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setWrapText(boolean wrapText)
    {
        this.isWrapText = wrapText;
    }
    
    /**
     * Returns if row height is limited for this table.
     * 
     * @return if row height is limited for this table.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Boolean isLimitRowHeight()
    {
        return limitRowHeight;
    }

    /**
     * Sets limit row height for this table.
     * 
     * @param limitRowHeight limit row height.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setLimitRowHeight(boolean limitRowHeight)
    {
        this.limitRowHeight = limitRowHeight;
    }

    /**
     * Returns IDs of columns.
     * 
     * @return IDs of columns.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<String> getColumnOrderingIDs()
    {
        if (columnOrderingIDs != null)
        {
            // Returns a copy, so callers can reorder the list without changing the cached order.
            return new ArrayList<String>(columnOrderingIDs);
        }

        return null;
    }

    /**
     * Sets column IDs to restore column order.
     * 
     * @param ids column IDs to set.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setColumnOrderingIDs(List<String> ids)
    {
        // Stores a copy of the given list; a null list is not accepted here.
        columnOrderingIDs = new ArrayList<String>(ids);
    }

    /**
     * Returns Row Height of this table or -1 if not found.
     * 
     * @param row row index.
     * @return Row height of this table or -1.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getRowHeight(Integer row)
    {
        if (rowHeights != null)
        {
            // The map is keyed by boxed row index, so an Integer row equal to a stored int row
            // finds the same entry.
            Integer rowHeigh = rowHeights.get(row);
            if (rowHeigh != null)
            {
                return rowHeigh.intValue();
            }
        }

        // -1 means no cached height, both when nothing was ever cached and when this row has no
        // entry.
        return -1;
    }

    /**
     * Sets Row Height for row. If height is not positive then we remove this row from map.
     * 
     * @param row row index to add height.
     * @param height height to add.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setRowHeight(int row, int height)
    {
        // The map is created lazily and dropped to null on clear, so it exists only after a height
        // has been set.
        if (rowHeights == null)
        {
            rowHeights = new HashMap<Integer, Integer>();
        }

        // Zero or negative heights are not stored; passing -1 is how callers invalidate one row,
        // as resetVisibleRowHeights does.
        if (height <= 0)
        {
            rowHeights.remove(row);
        }
        else
        {
            rowHeights.put(row, height);
        }
    }

    /**
     * Resets row heights.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void clearRowHeights()
    {
        // Also drops the per-renderer heights and the grouping and display-mode values, so they
        // are computed again from the table's current state on next use.
        if (rowHeights != null)
        {
            rowHeights = null;
        }
        if (rendererComponentHeights != null)
        {
            rendererComponentHeights = null;
        }
        groupingColumnIndex = null;
        hierarchyDisplayMode = null;
    }

    /**
     * Returns cached component height for given row, renderer and value, or -1 if this value has not been found.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getRendererComponentHeight(int row, TableCellRenderer rendererComponent, Object value)
    {
        if (rendererComponentHeights != null)
        {
            Map<String, Integer> rendererMap = rendererComponentHeights.get(row);
            if (rendererMap != null)
            {
                // Lookup uses the same key as setRendererComponentHeight: renderer class name
                // joined with the value's string form.
                Integer height = rendererMap.get(getRendererCacheKey(rendererComponent, value));
                if (height != null)
                {
                    return height.intValue();
                }
            }
        }
        return -1;
    }

    /**
     * Sets rendering component height. If height is not positive then we remove this value.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setRendererComponentHeight(int row, TableCellRenderer rendererComponent, Object value, int height)
    {
        // Nothing is cached for this row in hierarchy mode. The row index is compared with the
        // grouping column index, as the code stands. The hierarchy check runs first, so the
        // grouping index is only looked up in hierarchy mode.
        if (isHierarchyDisplayMode() && row == getGroupingColumnIndex())
        {
            return;
        }

        if (rendererComponentHeights == null)
        {
            rendererComponentHeights = new HashMap<Integer, Map<String, Integer>>();
        }

        Map<String, Integer> rendererMap = rendererComponentHeights.get(row);
        String rendererMapKey = getRendererCacheKey(rendererComponent, value); 
        // A non-positive height removes the key for this renderer and value only; other entries
        // for the row are kept, and an empty inner map may stay.
        if (height <= 0)
        {
            if (rendererMap != null)
            {
                rendererMap.remove(rendererMapKey);
            }
        }
        else
        {

            if (rendererMap == null)
            {
                rendererMap = new HashMap<String, Integer>();
                // The inner map is created only when the first positive height for the row
                // arrives.
                rendererComponentHeights.put(row, rendererMap);
            }
            rendererMap.put(rendererMapKey, height);
        }
    }

    /**
     * Cached until cleared. If the table has no grouping, -1 is returned so that no row matches.
     */
    private int getGroupingColumnIndex()
    {
        if (groupingColumnIndex == null)
        {
            TableGrouping grouping = table.getGrouping();
            if (grouping != null)
            {
                groupingColumnIndex = grouping.getSettings().getColumnIndex();
            }
        }
        return groupingColumnIndex == null ? -1 : groupingColumnIndex.intValue();
    }

    private boolean isHierarchyDisplayMode()
    {
        if (hierarchyDisplayMode == null)
        {
            // Any display mode other than "List" counts as hierarchical. The result is cached
            // until clearRowHeights, clear or clearRendererComponentHeights resets it.
            hierarchyDisplayMode = !"List".equals(
                    TableViewStateHandler.getInstance(table).getDisplayMode(table));
        }
        return hierarchyDisplayMode.booleanValue();
    }

    /**
     * Removes cached renderer heights for one row only. It also resets the grouping index and
     * display mode, so both are looked up again after the table changes.
     */
    private void clearRendererComponentHeights(int row)
    {
        if (rendererComponentHeights != null)
        {
            rendererComponentHeights.remove(row);
        }
        groupingColumnIndex = null;
        hierarchyDisplayMode = null;
    }

    private static String getRendererCacheKey(TableCellRenderer rendererComponent, Object value)
    {
        // Two values with the same string form under the same renderer class share a height entry.
        // A null value becomes the text "null".
        return rendererComponent.getClass().getName() + value;
    }

    /**
     * Clears all cached values.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void clear()
    {
        // limitRowHeight is not reset here; only resetLimitRowHeight clears it.
        displayElementNumber = null;
        showFullPath = null;
        isWrapText = null;
        columnOrderingIDs = null;
        rowHeights = null;
        rendererComponentHeights = null;
        groupingColumnIndex = null;
        hierarchyDisplayMode = null;
    }
    
    /**
     * Clear data and remove listeners.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void dispose()
    {
        // Removes the listener first, then clears the cached values. The model listener stays on
        // the last model it was added to.
        table.removeBuildStateUpdateListener(tableBuildStateUpdateListener);
        clear();
    }
    
    /**
     * Returns <code>TableCache</code> of the table this JTable belongs to or null if not found.
     * 
     * @param jTable JTable.
     * @return <code>TableCache</code> of the table this JTable belongs to or null if not found.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static TableCache getTableCache(JTable jTable)
    {
        // A table not found or not backed by TableImpl has no cache, and null is returned.
        Table table = TableImplUtils.getTable(jTable);
        if (table instanceof DiagramTableImpl)
        {
            return ((DiagramTableImpl) table).getTableCache();
        }
        return null;
    }

    /**
     * Returns <code>TableCache</code> of given table or null if not found.
     * 
     * @param table table.
     * @return <code>TableCache</code> of given table or null if not found.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static TableCache getTableCache(Table table)
    {
        if (table instanceof DiagramTableImpl)
        {
            return ((DiagramTableImpl) table).getTableCache();
        }
        return null;
    }

    /**
     * Returns <code>TableCache</code> of existing table with given element.
     * 
     * @param element element.
     * @return <code>TableCache</code> of existing table with given element.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static TableCache getTableCache(Element element)
    {
        Table table = TableManager.getTable(element);
        if (table instanceof DiagramTableImpl)
        {
            return ((DiagramTableImpl) table).getTableCache();
        }
        return null;
    }

    /**
     * Get row height of specified row or -1.
     * 
     * @param table table.
     * @param row table row.
     * @return row height of specified row or -1.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static int getRowHeight(Table table, int row)
    {
        TableCache cachedTable = getTableCache(table);
        return cachedTable == null ? -1 : cachedTable.getRowHeight(row);
    }

    /**
     * Get row height of specified row or -1.
     * 
     * @param table table.
     * @param row table row.
     * @return row height of specified row or -1.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static int getRowHeight(JTable table, int row)
    {
        Table table2 = TableImplUtils.getTable(table);
        // If no Table is found for the JTable, -1 is returned, the same as "no cached height".
        return table2 == null ? -1 : getRowHeight(table2, row);
    }

    /**
     * Set row height of specified row.
     * 
     * @param table table.
     * @param row table row.
     * @param height height
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setRowHeight(JTable table, int row, int height)
    {
        TableCache cachedTable = getTableCache(table);
        if (cachedTable != null)
        {
            cachedTable.setRowHeight(row, height);
        }
    }

    /**
     * Get rendering component height of specified row or -1.
     * 
     * @param table JTable.
     * @param row table row.
     * @param rendererComponent renderer component.
     * @return rendering component height of specified row or -1.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static int getRendererComponentHeight(JTable table, int row, TableCellRenderer rendererComponent, Object value)
    {
        Table table2 = TableImplUtils.getTable(table);
        if (table2 != null)
        {
            TableCache cachedTable = getTableCache(table2);
            if (cachedTable != null)
            {
                return cachedTable.getRendererComponentHeight(row, rendererComponent, value);
            }
        }

        return -1;
    }

    /**
     * Set rendering component height of specified row.
     * 
     * @param table JTable.
     * @param row table row.
     * @param rendererComponent renderer component.
     * @param height height
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setRendererComponentHeight(JTable table, int row, TableCellRenderer rendererComponent, Object value, int height)
    {
        TableCache cachedTable = getTableCache(table);
        if (cachedTable != null)
        {
            cachedTable.setRendererComponentHeight(row, rendererComponent, value, height);
        }
    }

    /**
     * Resets row heights for given table.
     * 
     * @param table table.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void resetRowHeights(Table table)
    {
        TableCache cashedTable = getTableCache(table);
        if (cashedTable != null)
        {
            cashedTable.clearRowHeights();
        }
    }
    
    /**
     * Resets table wrap text specification.
     * 
     * @param table table.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void resetWrapText(Table table)
    {
        TableCache cashedTable = getTableCache(table);
        if (cashedTable != null)
        {
            // Resetting to null means "not set", so the next reader has to work out wrap text
            // again instead of using a stale value.
            cashedTable.isWrapText = null;
        }
    }
    
    /**
     * Resets table limit row height specification.
     * 
     * @param table table.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void resetLimitRowHeight(Table table)
    {
        TableCache cashedTable = getTableCache(table);
        if (cashedTable != null)
        {
            cashedTable.limitRowHeight = null;
        }
    }

    /**
     * Resets rendering component heights of specified row and heights of visible rows in given table.
     * 
     * @param table table.
     * @param row table row.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void resetVisibleRowHeights(Table table, int row)
    {
        TableCache cashedTable = getTableCache(table);
        if (cashedTable == null)
        {
            return;
        }
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        if (propertyTable != null)
        {
            // The renderer heights for the given row and the heights of the visible rows are
            // cleared only when the table has a property table.
            cashedTable.clearRendererComponentHeights(row);

            Rectangle visibleRect = propertyTable.getVisibleRect();
            // rowAtPoint returns -1 when no row lies at that point. With first = -1 the loop also
            // clears row -1, which is harmless. If last is -1 and first is not, nothing is
            // cleared.
            int firstVisibleRow = propertyTable.rowAtPoint(new Point(0, visibleRect.y));
            // The bottom edge is height - 1 so the point stays inside the visible area. Example:
            // y=100, height=50 checks y=149, not y=150, which already belongs to the row below.
            int lastVisibleRow = propertyTable.rowAtPoint(new Point(0, visibleRect.y + visibleRect.height - 1));
            for (int rowToClear = firstVisibleRow; rowToClear <= lastVisibleRow; rowToClear++)
            {
                cashedTable.setRowHeight(rowToClear, -1);
            }
        }
    }
    
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private class TableBuildStateUpdateListener implements BuildStateUpdateListener
    {
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        @Override
        public void buildStateUpdated(BuildStateEvent e)
        {
            MultiplePropertyTable propertyTable = table.getMultiplePropertyTable();
            if (propertyTable != null)
            {
                TableModel tableModel = propertyTable.getModel();
                // Removing the listener before adding it keeps exactly one registration when build
                // events repeat on the same model.
                tableModel.removeTableModelListener(diagramTableModelListener);
                tableModel.addTableModelListener(diagramTableModelListener);
            }
        }
    }
    
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private class DiagramTableModelListener implements TableModelListener
    {
        @Override
        public void tableChanged(TableModelEvent e)
        {
            // Any change to the model drops all cached heights, because row indexes and content
            // may no longer match.
            clearRowHeights();
        }
    }
}
