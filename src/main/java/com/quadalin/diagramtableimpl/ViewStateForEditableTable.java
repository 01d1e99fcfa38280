/*
 * Keeps the view settings of an editable table in the model: sort keys, display mode, row-height
 * limit and text wrap as tag values on the table's diagram, column order and widths through
 * TableSaveLoadManager, and filter options as properties in the diagram's property manager. Writes
 * to tag values run inside a SessionManager session on the diagram's project, titled with a
 * localized resource string except for display mode, which uses a fixed title. Filter writes run
 * outside a session and mark the project hard-dirty themselves. Reads go straight to stored
 * values, with sort keys re-mapped to current column indexes; nothing is cached.
 */
package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.sorting.SortKey;
import com.quadalin.diagramtable.sorting.SortingUtils;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.utils.StateChangeHandler;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ViewStateForEditableTable implements TableViewState {

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public ViewStateForEditableTable() {
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<SortKey> getSortKeys(final Table table) {
        MultiplePropertyTable propertiesTable = table.getPropertyTable();
        List<SortKey> sortKeys = loadSortKeys(table.getDiagramElement());
        // Without a property table, keys are returned as loaded, with no column model index set
        // and no check that their columns still exist.
        if (propertiesTable != null) {
            // An explicit iterator is used so keys can be removed while looping. Example: stored
            // keys for columns A and B where B has been removed from the table give a one-element
            // list with A's index set.
            for (Iterator<SortKey> iterator = sortKeys.iterator(); iterator.hasNext(); ) {
                SortKey sortKey = iterator.next();
                PropertyColumn propertyColumn = TableUtils.getColumn(propertiesTable, sortKey.getColumnID());
                if (propertyColumn != null) {
                    //column sort key index is model index for property tables; for property table we use index of the property that belongs to ordered list of columns.
                    int columnIndex = propertiesTable.getMultiplePropertyTableModel().getAdditionalColumnIndex(propertyColumn);
                    sortKey.setColumnModelIndex(columnIndex);
                } else {
                    //drop sort keys whose column is no longer in the table
                    iterator.remove();
                }
            }
        }
        return sortKeys;
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setSortKeys(final Table table, final List<SortKey> sortKeys) {
        // The diagram is captured before the session so the lambdas below write to the same
        // element the table used at call time.
        Diagram diagram = table.getDiagramElement();
        if (sortKeys.isEmpty()) { //do not save empty array -> not needed. Remove stereotype sort option.
            SessionManager.getInstance().executeInsideSession(getProject(table), TablesResources.getString("SORT_ROWS"), () -> TableSaveLoadManager.removeStereotypeValue(diagram, "sort"));
        } else {
            // Each key is written in its persistent string form, which loadSortKeys reads back
            // with TableImplUtils.splitStoredValue and SortingUtils.getOrder.
            List<String> sortKeysValues = sortKeys.stream().map(SortKey::toPersistentValue).collect(Collectors.toList());
            SessionManager.getInstance().executeInsideSession(getProject(table), TablesResources.getString("SORT_ROWS"), () -> TableSaveLoadManager.saveStereotypeValue(diagram, "sort", sortKeysValues));
        }

    }

    /**
     * Parses each stored "sort" tag value into a SortKey. A value is kept only when
     * splitStoredValue yields exactly two parts and the first part is a non-empty column ID;
     * anything else is skipped silently, so malformed entries shorten the list instead of failing.
     */
    private static List<SortKey> loadSortKeys(Element element) {
        List<String> sortValues = TableSaveLoadManager.<String>loadTagValue("sort", element);
        List<SortKey> ret = new ArrayList<>();
        for (String value : sortValues) {
            String[] split = TableImplUtils.splitStoredValue(value);
            if (split.length == 2) {
                String columnID = split[0];
                if (columnID != null && !columnID.isEmpty()) {
                    // The sort order is read from the whole stored value, not from the second
                    // split part, while the column ID comes from the first part.
                    ret.add(new SortKey(split[0], SortingUtils.getOrder(value)));
                }
            }
        }
        return ret;
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setFilterOptions(Table table, Collection<Property> options) {
        // All known filter option IDs are removed first so options from an earlier save do not
        // linger. When saving filter values is turned off, the call only clears them and does not
        // mark the project dirty.
        PropertyManager props = TableManager.getDiagram(table).getPropertyManager();
        props.removeProperty(TableOptionsManager.getFilterOptionIDs().keySet());
        if (table.getOptionsManager().isSaveFilterValue()) {
            props.addProperties(options);
            // This property change runs outside any session, and the project is flagged hard-dirty
            // here.
            getProject(table).setDirty(true, StateChangeHandler.DirtyType.HARD_DIRTY);
        }
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Collection<Property> getFilterOptions(Table table) {
        PropertyManager props = TableManager.getDiagram(table).getPropertyManager();
        // Each known filter option ID is looked up and absent ones are dropped, so the result
        // holds only stored options, in the key order of the filter option map, and is empty when
        // none were saved.
        return TableOptionsManager.getFilterOptionIDs().keySet().stream()
                .map(props::getProperty)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setDisplayMode(final Table table, final String displayMode) {
        // The session title is a fixed English string here, while the other setters use
        // TablesResources strings.
        SessionManager.getInstance().executeInsideSession(getProject(table), "Change table display mode",
                () -> TableSaveLoadManager.saveStereotypeValue(table.getDiagramElement(), "displayMode", displayMode));
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public String getDisplayMode(Table table) {
        // Read through TableSaveLoadManager from the table, while the setter writes to the diagram
        // element.
        return TableSaveLoadManager.getDisplayMode(table);
    }


    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setLimitRowHeight(final Table table, final boolean setLimitRowHeight) {
        SessionManager.getInstance().executeInsideSession(getProject(table), TablesResources.getString("TABLE_LIMIT_ROW_HEIGHT"),
                () -> TableSaveLoadManager.setLimitRowHeight(table.getDiagramElement(), setLimitRowHeight));
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public boolean isLimitRowHeight(Table table) {
        return TableSaveLoadManager.isLimitRowHeight(table);
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setWrapText(final Table table, final boolean setWrapText) {
        SessionManager.getInstance().executeInsideSession(getProject(table), TablesResources.getString("TABLE_WRAP_TEXT"),
                () -> TableSaveLoadManager.setWrapText(table.getDiagramElement(), setWrapText));
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public boolean isWrapText(Table table) {
        return TableSaveLoadManager.isWrapText(table);
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setColumnIDsAndWidths(final Table table, final Map<String, Integer> columnIDsAndWidths) {
        Project p = getProject(table);
        // Order and widths are saved in one session. The order list is taken from the map's key
        // set, so column order follows the map's iteration order; for example a LinkedHashMap of
        // name=120 then type=80 saves the order [name, type].
        SessionManager.getInstance().executeInsideSession(p, TablesResources.getString("WIDTH_CHANGED"), () -> {
            TableSaveLoadManager.saveColumnOrderingIds(table, new ArrayList<>(columnIDsAndWidths.keySet()));
            TableSaveLoadManager.saveColumnWidths(table, columnIDsAndWidths);
        });
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    protected static Project getProject(Table table) {
        // Every session in this class runs on the project resolved from the table's diagram
        // element.
        return Project.getProject(table.getDiagramElement());
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Map<String, Integer> getColumnIDsAndWidths(Table table) {
        // Widths are read back keyed by column ID from the diagram element, the same data
        // setColumnIDsAndWidths writes.
        return TableSaveLoadManager.getColumnWidthsByColumnIDs(table.getDiagramElement());
    }

    /**
     * TableViewStateHandler sends cache resets to every delegate in its map, so these empty
     * overrides are still reached on each reset.
     */
    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void resetCachedObjects() {
        //We do not cache anything here
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void resetCachedObjects(final Table table) {
        //We do not cache anything here
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void resetCachedObjects(Table table, Collection<String> columnIds) {
        //We do not cache anything here
    }

}
