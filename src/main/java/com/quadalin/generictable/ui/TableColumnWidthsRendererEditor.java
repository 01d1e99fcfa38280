/*
 * Renders and edits a table's column widths as a list of number values in a property cell. When
 * editing starts on an empty list, the editor first fills the list from the table. It walks the
 * saved column ordering and looks up each column's current preferred width in the live property
 * table, with the zoom factor divided out. It wraps those widths as NumberProperty items and then
 * hands the cell to the inherited list editor. The inherited button panel is kept except for its
 * first two buttons.
 */
package com.quadalin.generictable.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtableimpl.ColumnPair;
import com.quadalin.magicdraw.properties.NumberProperty;
import com.quadalin.magicdraw.properties.ui.jideui.AbstractButtonsPanelEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyValue;
import com.quadalin.magicdraw.properties.ui.jideui.QStringListEditorRenderer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

/**
 * The Table Column Widths renderer/editor.
 *
 * @see QStringListEditorRenderer
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableColumnWidthsRendererEditor extends QStringListEditorRenderer {
    /**
     * Table whose saved column ordering and live columns supply the default widths; set once in
     * the constructor.
     */
    private Table table;

    /**
     * Create a new TableColumnWidthsRendererEditor. It can be used as a renderer and editor at
     * the same time to render / edit the column widths of the specified table.
     *
     * @param table The table for which column widths will be rendered and edited.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableColumnWidthsRendererEditor(Table table) {
        this.table = table;
    }

    /**
     * Copies the inherited buttons into a new list and removes index 0 twice; the second removal
     * works on the shifted list, so together they drop the original first and second buttons.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected List<AbstractButtonsPanelEditorRenderer.Button> createButtons() {
        List<AbstractButtonsPanelEditorRenderer.Button> btns = new ArrayList<AbstractButtonsPanelEditorRenderer.Button>(
                super.createButtons());
        // drop the first two inherited buttons
        btns.remove(0);
        btns.remove(0);
        return btns;
    }

    /**
     * The value must be a PropertyValue holding an Object[]; when that array is empty the widths
     * are computed from the table before delegating, so the editor opens prefilled, while a
     * non-empty list is edited as it stands.
     */
    @Override
    public Component getTableCellEditorComponent(JTable pTable, Object value, boolean isSelected, int row, int column) {
        PropertyValue propertyValue = (PropertyValue) value;
        Object[] propertyValues = (Object[])propertyValue.getValue();
        if (propertyValues.length == 0) {
            setValue(propertyValue);
            initColumnWidths();
        }
        return super.getTableCellEditorComponent(pTable, value, isSelected, row, column);
    }

    /**
     * Builds one width per id in the saved column ordering, keeping that order, and stores them as
     * the property value.
     */
    private void initColumnWidths() {
        List<String> orderedIds =  TableSaveLoadManager.getColumnOrderingIds(table.getDiagramElement());
        Map<String, Integer> colIdMap = new LinkedHashMap<String, Integer>();
        Map<String, Integer> widthMap = new HashMap<String, Integer>();
        // Without a property table the width map stays empty, so every ordered id below gets -1.
        if (table.getPropertyTable() != null) {
            float zoom = TableUtils.getZoomFactor(table);
            Iterator it = TableUtils.columnIterator(table.getPropertyTable());
            while (it.hasNext()) {
                ColumnPair columnPair = (ColumnPair)it.next();
                // Widths are stored unzoomed: a preferred width of 150 at zoom 1.5 is recorded as
                // Math.round(100.0) = 100.
                widthMap.put(columnPair.getPropertyColumn().getId(), Math.round(columnPair.getTableColumn().getPreferredWidth()/zoom));
            }
        }
        // Ids with no matching live column get -1; the LinkedHashMap keeps the ordering, and a
        // repeated id keeps its first position, so it yields a single entry.
        orderedIds.forEach(id -> colIdMap.put(id, widthMap.get(id) != null ? widthMap.get(id) : -1));

        Collection<Integer> widthValues = colIdMap.values();
        // With no ordering ids there are no widths, and the property value is left untouched.
        if (!widthValues.isEmpty()) {
            setPropertyValue(convertWidthToProperty(widthValues.toArray()));
        }
    }

    /**
     * Wraps each width in its own NumberProperty at the same index, so [100, -1] becomes two
     * NumberProperty items holding 100 and -1.
     */
    private static Object[] convertWidthToProperty(Object[] values) {
        Object[] propertyInts = new Object[values.length];
        for (int i = 0; i<values.length; i++){
            NumberProperty property = new NumberProperty();
            property.setValue(values[i]);
            propertyInts[i] = property;
        }
        return propertyInts;
    }
}
