/*
 * Routes each per-table view-state call (sort keys, filter options, display mode, row-height
 * limit, text wrap, column widths) to one of two TableViewState delegates, chosen by whether the
 * table's diagram element reports itself editable. The delegates live in a static map keyed by
 * Boolean, so every handler instance shares them. Each constructor call replaces both entries with
 * fresh editable and non-editable delegates, and setViewState can swap one entry afterwards. Cache
 * resets go to every stored delegate instead of one, since they involve no editability choice.
 */
package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.sorting.SortKey;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.uml.BaseElement;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableViewStateHandler implements TableViewState {

    /**
     * Shared delegate table: true maps to the editable delegate, false to the non-editable one.
     * Because it is static, a delegate installed through setViewState is seen by all handlers, but
     * constructing another handler later overwrites both keys again.
     */
    private static Map<Boolean, TableViewState> mViewStates = new HashMap<>();

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public TableViewStateHandler() {
        // Both keys are filled here, so the private lookups only find a delegate after at least
        // one handler has been built or setViewState has run.
        mViewStates.put(true, new ViewStateForEditableTable());
        mViewStates.put(false, new ViewStateForNonEditableTable());
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setViewState(Boolean editable, TableViewState viewState) {
        // The replacement stays in effect only until the next constructor call, which resets both
        // keys to the default delegates.
        mViewStates.put(editable, viewState);
    }

    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public static TableViewStateHandler getInstance(Table table) {
        // The handler comes from the table's registry entry, but the delegates it uses are the
        // same static ones for every instance.
        return DiagramTableRegistry.getInstance(table).getTableViewStateHandler();
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public List<SortKey> getSortKeys(Table table) {
        // Each delegating method resolves the delegate again on every call, so if the diagram's
        // editability changes between a set and a later get, the two calls reach different
        // delegates and may read different storage.
        return getTableViewState(table).getSortKeys(table);
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setSortKeys(Table table, List<SortKey> sortKeys) {
        getTableViewState(table).setSortKeys(table, sortKeys);
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setFilterOptions(final Table table, final Collection<Property> options) {
        getTableViewState(table).setFilterOptions(table, options);
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Collection<Property> getFilterOptions(Table table) {
        return getTableViewState(table).getFilterOptions(table);
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setDisplayMode(Table table, String displayMode) {
        getTableViewState(table).setDisplayMode(table, displayMode);
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public String getDisplayMode(Table table) {
        return getTableViewState(table).getDisplayMode(table);
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setLimitRowHeight(Table table, boolean setHeightLimited) {
        getTableViewState(table).setLimitRowHeight(table, setHeightLimited);
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public boolean isLimitRowHeight(Table table) {
        return getTableViewState(table).isLimitRowHeight(table);
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setWrapText(Table table, boolean wrapText) {
        getTableViewState(table).setWrapText(table, wrapText);
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public boolean isWrapText(Table table) {
        return getTableViewState(table).isWrapText(table);
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void resetCachedObjects() {
        // Sent to every delegate in the map, because a cache could exist in either one whatever
        // the current editability is.
        mViewStates.values().forEach(TableViewState::resetCachedObjects);
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void resetCachedObjects(final Table table) {
        // Same broadcast as above, limited to one table.
        mViewStates.values().forEach(p -> p.resetCachedObjects(table));
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void resetCachedObjects(Table table, Collection<String> columnIds) {
        mViewStates.values().forEach(p -> p.resetCachedObjects(table, columnIds));
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void setColumnIDsAndWidths(Table table, Map<String, Integer> columnIDsAndWidths) {
        getTableViewState(table).setColumnIDsAndWidths(table, columnIDsAndWidths);
    }

    @Deprecated
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Map<String, Integer> getColumnIDsAndWidths(Table table) {
        return getTableViewState(table).getColumnIDsAndWidths(table);
    }

    private static TableViewState getTableViewState(Table table) {
        // The table's diagram element decides which delegate answers.
        return getTableViewState(table.getDiagramElement());
    }

    private static TableViewState getTableViewState(BaseElement baseElement) {
        // If the map holds no delegate for this editability, get returns null and the calling
        // method fails with a NullPointerException when it delegates.
        return mViewStates.get(baseElement.isEditable());
    }

}
