/*
 * Keeps per-table view settings (sort keys, filter options, display mode, row height limit, text
 * wrap and column widths) as in-memory overrides that shadow the values the superclass stores.
 * Each setter stores an override only when the new value differs from the superclass value;
 * otherwise it clears that option and drops the table's entry once it is empty. Each getter
 * returns the override or falls back to the superclass. After every change, updateState registers
 * or removes two listeners, in server projects only, depending on whether any override exists. One
 * listener prunes overrides that an UPDATE operation made stale; the other writes overrides
 * through to the superclass after "edit_Checkout" and "edit_Checkoutlast" events, then clears
 * them.
 */
package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.ci.persistence.spi.events.ComplexOperationEventType;
import com.quadalin.ci.persistence.spi.events.IComplexOperationEvent;
import com.quadalin.ci.persistence.spi.events.IComplexOperationEventListener;
import com.quadalin.ci.persistence.spi.events.IComplexOperationEventService;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableCache;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.sorting.SortKey;
import com.quadalin.diagramtable.sorting.SortingUtils;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.jmi.EventSupport;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

/**
 * Store table properties in UI for non-editable tables (when the table properties can't be changed)
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ViewStateForNonEditableTable extends ViewStateForEditableTable
{
    /**
     * Set only while overrides exist and the primary project offers an
     * IComplexOperationEventService; the null check in updateState keeps it from being registered
     * twice.
     */
    @CheckForNull
    private IComplexOperationEventListener mResetCacheListener;
    /**
     * A single instance, so that adding and removing it on the event support refer to the same
     * listener object.
     */
    private StoreStateOnLockListener mStoreStateOnLockListener = new StoreStateOnLockListener();

    /**
     * Setters create entries only when a value differs from the superclass, and
     * removeFromCacheIfEmpty prunes them. Whether this map is empty decides, in updateState,
     * whether the listeners stay registered.
     */
    private Map<Table, TableViewOptions> mTableViewOptions = new HashMap<>();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ViewStateForNonEditableTable()
    {
    }

    /**
     * True while at least one table has an override entry; updateState keeps both listeners
     * registered only in that case.
     */
    private boolean isStateDefined()
    {
        return !mTableViewOptions.isEmpty();
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<SortKey> getSortKeys(Table table)
    {
        // A null result means either no entry for the table or no sort override, so the superclass
        // value applies.
        List<SortKey> sortKeys = getViewOption(table, TableViewOptions::getSortKeys);
        return sortKeys != null ? sortKeys : super.getSortKeys(table);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setSortKeys(Table table, List<SortKey> value)
    {
        // Compares the persistent string forms rather than the SortKey objects, so keys that
        // serialize alike count as equal. Setting the stored keys again therefore clears any sort
        // override instead of duplicating it.
        boolean isDifferent = !Objects.equals(toPersistentSortKeys(super.getSortKeys(table)), toPersistentSortKeys(value));

        // Creates an entry only when an override must be stored; otherwise it may return null,
        // which the else-if branch handles.
        TableViewOptions tableViewOptions = getTableViewOptions(table, isDifferent);
        if (isDifferent)
        {
            tableViewOptions.setSortKeys(value);
        }
        else if (tableViewOptions != null)
        {
            tableViewOptions.setSortKeys(null);
            removeFromCacheIfEmpty(table, tableViewOptions);
        }

        // Listener registration is brought up to date with the map before the table is sorted.
        updateState(table);
        SortingUtils.sortTable(table);
    }

    /**
     * Maps each key through toPersistentValue and keeps the order; null stays null, so
     * Objects.equals treats null against null as equal and null against an empty list as
     * different.
     */
    private static @CheckForNull List<String> toPersistentSortKeys(@CheckForNull Collection<SortKey> sortKeys)
    {
        if (sortKeys == null)
        {
            return null;
        }
        return sortKeys.stream()
                .map(SortKey::toPersistentValue)
                .collect(Collectors.toList());
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFilterOptions(Table table, Collection<Property> value)
    {
        // When the options manager does not save filter values, isDifferent is always false, so
        // any filter override is cleared rather than set.
        boolean isSettings = table.getOptionsManager().isSaveFilterValue();
        boolean isDifferent = isSettings && !isSameFilterOptions(value, super.getFilterOptions(table));

        TableViewOptions tableViewOptions = getTableViewOptions(table, isDifferent);
        if (isDifferent)
        {
            tableViewOptions.setFilterOptions(value);
        }
        else if (tableViewOptions != null)
        {
            tableViewOptions.setFilterOptions(null);
            removeFromCacheIfEmpty(table, tableViewOptions);
        }
        // The cast requires every Table passed here to be a DiagramTableImpl. Here the refresh
        // runs before updateState, the reverse of setDisplayMode.
        DiagramTableImpl tableImpl = (DiagramTableImpl)table;
        tableImpl.refresh();

        updateState(table);
    }

    @SuppressWarnings("PMD.ConfusingTernary")
    private static boolean isSameFilterOptions(@CheckForNull Collection<Property> newFilterOptions, @CheckForNull Collection<Property> oldFilterOptions)
    {
        // Both null counts as the same; exactly one null counts as different.
        if (newFilterOptions == null || oldFilterOptions == null)
        {
            return Objects.equals(newFilterOptions, oldFilterOptions);
        }
        // Collectors.toMap throws IllegalStateException if two old properties share an ID.
        Map<Object, Property> oldOptions = oldFilterOptions.stream()
                .collect(Collectors.toMap(Property::getID, cachedProperty -> cachedProperty));

        // Order does not matter and values are compared with Objects.equals. For example, old
        // {A=1, B=2} and new {B=2, A=1} are the same, while new {A=1, B=3} fails on B and returns
        // false.
        if (newFilterOptions.size() == oldFilterOptions.size())
        {
            for (Property newProperty : newFilterOptions)
            {
                // The sizes match, but a new ID may still be absent from the old map; the options
                // then differ.
                Property oldProperty = oldOptions.get(newProperty.getID());
                if (oldProperty == null || !Objects.equals(newProperty.getValue(), oldProperty.getValue()))
                {
                    return false;
                }
            }
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Collection<Property> getFilterOptions(Table table)
    {
        // A filter override wins over the stored options; without one the superclass value is
        // returned.
        Collection<Property> value = getViewOption(table, TableViewOptions::getFilterOptions);
        return value == null ? super.getFilterOptions(table) : value;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setDisplayMode(Table table, String value)
    {
        // The comparison is against the superclass value, not the current override, so setting the
        // stored mode back removes the override.
        boolean isDifferent = !Objects.equals(value, super.getDisplayMode(table));

        TableViewOptions tableViewOptions = getTableViewOptions(table, isDifferent);
        if (isDifferent)
        {
            tableViewOptions.setDisplayMode(value);
        }
        else if (tableViewOptions != null)
        {
            tableViewOptions.setDisplayMode(null);
            removeFromCacheIfEmpty(table, tableViewOptions);
        }
        updateState(table);

        DiagramTableImpl tableImpl = (DiagramTableImpl)table;
        tableImpl.refresh();
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getDisplayMode(Table table)
    {
        String displayMode = getViewOption(table, TableViewOptions::getDisplayMode);
        return displayMode == null ? super.getDisplayMode(table) : displayMode;
    }

    /**
     * Looks up the entry without creating one; returns null when the table has no entry or the
     * extracted option is null.
     */
    private @CheckForNull <T> T getViewOption(Table table, Function<TableViewOptions, T> extractor)
    {
        TableViewOptions tableViewOptions = getTableViewOptions(table, false);
        return tableViewOptions == null ? null : extractor.apply(tableViewOptions);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setLimitRowHeight(Table table, boolean value)
    {
        // The primitive is autoboxed, so Objects.equals compares two Boolean values.
        boolean isDifferent = !Objects.equals(value, super.isLimitRowHeight(table));

        TableViewOptions tableViewOptions = getTableViewOptions(table, isDifferent);
        if (isDifferent)
        {
            tableViewOptions.setLimitRowHeight(value);
        }
        else if (tableViewOptions != null)
        {
            tableViewOptions.setLimitRowHeight(null);
            removeFromCacheIfEmpty(table, tableViewOptions);
        }

        // Only a DiagramPropertyTable is refreshed here; a null property table fails the
        // instanceof test and is skipped.
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        if (propertyTable instanceof DiagramPropertyTable)
        {
            ((DiagramPropertyTable)propertyTable).refreshLimitRowHeight();
        }

        updateState(table);
        // Row heights are recomputed after listener registration is brought up to date, since the
        // limit changes the allowed height.
        calculateRowHeights(table);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isLimitRowHeight(Table table)
    {
        Boolean isLimitRowHeight = getViewOption(table, TableViewOptions::getLimitRowHeight);
        // A null override falls back to the superclass flag; otherwise the Boolean is unboxed.
        return isLimitRowHeight == null ? super.isLimitRowHeight(table) : isLimitRowHeight.booleanValue();
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setWrapText(Table table, boolean value)
    {
        boolean isDifferent = !Objects.equals(value, super.isWrapText(table));

        TableViewOptions tableViewOptions = getTableViewOptions(table, isDifferent);
        if (isDifferent)
        {
            tableViewOptions.setWrapText(value);
        }
        else if (tableViewOptions != null)
        {
            tableViewOptions.setWrapText(null);
            removeFromCacheIfEmpty(table, tableViewOptions);
        }

        updateState(table);
        // Wrapping changes how much height a cell's text needs, so row heights are recomputed.
        calculateRowHeights(table);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isWrapText(Table table)
    {
        Boolean isWrapText = getViewOption(table, TableViewOptions::getWrapText);
        return isWrapText == null ? super.isWrapText(table) : isWrapText.booleanValue();
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setColumnIDsAndWidths(Table table, Map<String, Integer> value)
    {
        // Map equality ignores insertion order. For example, stored {"name"=100} against new
        // {"name"=120} differs, so the new map becomes the override.
        boolean isDifferent = !Objects.equals(value, super.getColumnIDsAndWidths(table));

        TableViewOptions tableViewOptions = getTableViewOptions(table, isDifferent);
        if (isDifferent)
        {
            tableViewOptions.setColumnIDsAndWidths(value);
        }
        else if (tableViewOptions != null)
        {
            tableViewOptions.setColumnIDsAndWidths(null);
            removeFromCacheIfEmpty(table, tableViewOptions);
        }

        updateState(table);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, Integer> getColumnIDsAndWidths(Table table)
    {
        Map<String, Integer> columnIDsAndWidths = getViewOption(table, TableViewOptions::getColumnIDsAndWidths);
        // The override map is returned as stored, not merged with the superclass widths.
        return columnIDsAndWidths == null ? super.getColumnIDsAndWidths(table) : columnIDsAndWidths;

    }

    /**
     * Clears the scratch state of the lock listener and every override, but does not call
     * updateState, so listeners already registered stay registered until the next updateState.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void resetCachedObjects()
    {
        mStoreStateOnLockListener.resetCachedObjects();
        mTableViewOptions.clear();
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void resetCachedObjects(Table table)
    {
        // Drops all overrides of one table, then re-evaluates listener registration against the
        // smaller map.
        mTableViewOptions.remove(table);
        updateState(table);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void resetCachedObjects(Table table, Collection<String> properties)
    {
        // Each option is cleared only if its name appears in properties; filter options have no
        // name in this list, so this method leaves them in place.
        TableViewOptions tableViewOptions = getTableViewOptions(table, false);
        if (tableViewOptions != null)
        {
            resetCachedProperty(properties, tableViewOptions::setDisplayMode, "displayMode");
            resetCachedProperty(properties, tableViewOptions::setLimitRowHeight, "limitRowHeight");
            resetCachedProperty(properties, tableViewOptions::setWrapText, "wrapText");
            resetCachedProperty(properties, tableViewOptions::setSortKeys, "sort");
            resetCachedProperty(properties, tableViewOptions::setColumnIDsAndWidths, "columnWidth");

            removeFromCacheIfEmpty(table, tableViewOptions);
        }
        updateState(table);
    }

    /**
     * Passing null clears that option, so its getter falls back to the superclass value.
     */
    private static <T> void resetCachedProperty(Collection<String> properties, Consumer<T> resetObject, String property)
    {
        if (properties.contains(property))
        {
            resetObject.accept(null);
        }
    }

    @SuppressWarnings("PMD.ConfusingTernary")
    private void updateState(Table table)
    {
        Project project = getProject(table);
        // Outside server projects no listener is registered, though overrides still live in the
        // map.
        if (!isServerProject(project))
        {
            return;
        }
        // If the service is absent, only the property-change listener is managed.
        IComplexOperationEventService listener = project.getPrimaryProject().getService(IComplexOperationEventService.class);
        if (listener != null)
        {
            if (isStateDefined())
            {
                // Creates and registers the listener only once, however many tables gain
                // overrides.
                if (mResetCacheListener == null)
                {
                    mResetCacheListener = new ResetCacheProjectListener();
                    listener.addComplexOperationEventListener(mResetCacheListener);
                }
            }
            else if (mResetCacheListener != null)
            {
                // Unregistering and nulling the field lets a later override register a fresh
                // instance.
                listener.removeComplexOperationEventListener(mResetCacheListener);
                mResetCacheListener = null;
            }
        }

        // Both property names are added or removed together on every call, according to the
        // current map state.
        EventSupport eventSupport = project.getRepository().getEventSupport();
        if (isStateDefined())
        {
            eventSupport.addPropertyChangeListener(mStoreStateOnLockListener, "edit_Checkout");
            eventSupport.addPropertyChangeListener(mStoreStateOnLockListener, "edit_Checkoutlast");
        }
        else
        {
            eventSupport.removePropertyChangeListener(mStoreStateOnLockListener, "edit_Checkout");
            eventSupport.removePropertyChangeListener(mStoreStateOnLockListener, "edit_Checkoutlast");
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean isServerProject(Project project)
    {
        return project.isTeamworkServerProject() || project.isEsiProject();
    }

    /**
     * The TableCache heights are reset before the property table, if any, recomputes them.
     */
    private static void calculateRowHeights(Table table)
    {
        TableCache.resetRowHeights(table);
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        if (propertyTable != null)
        {
            propertyTable.calculateRowHeights();
        }
    }

    /**
     * Called after an option is cleared, so that empty entries do not keep isStateDefined true.
     */
    private void removeFromCacheIfEmpty(Table table, TableViewOptions tableOptions)
    {
        if (tableOptions.isEmpty())
        {
            mTableViewOptions.remove(table);
        }
    }

    /**
     * Retrieves table view options from cache
     * @param table Table to operate on
     * @param createNewIfAbsent should a new table settings object be created if view options are not currently contained in cache?
     * @return table view options or null if settings are not present and new settings wasn't created
     */
    private TableViewOptions getTableViewOptions(Table table, boolean createNewIfAbsent)
    {
        TableViewOptions options = mTableViewOptions.get(table);
        if (createNewIfAbsent && options == null)
        {
            // A new entry makes isStateDefined true until it is pruned.
            options = new TableViewOptions();
            mTableViewOptions.put(table, options);
        }
        return options;
    }

    /**
     * Around an UPDATE operation, snapshots the superclass values of every table that has
     * overrides. Afterwards it clears each override whose underlying stored value changed, so the
     * getters then return the updated stored value.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private class ResetCacheProjectListener implements IComplexOperationEventListener
    {
        /**
         * Null after an update has finished or failed; postOperation does nothing while it is
         * null.
         */
        @CheckForNull
        private Map<Table, TableViewOptions> preUpdateOptions = new HashMap<>();

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void preOperation(IComplexOperationEvent event)
        {
            if (ComplexOperationEventType.UPDATE == event.getEventType())
            {
                // The snapshot is taken before the update changes the stored values, and it covers
                // only tables that currently have overrides.
                preUpdateOptions = getPreValues();
            }
        }

        private Map<Table, TableViewOptions> getPreValues()
        {
            // Keys come from a key set, so toMap cannot see duplicate keys. The boolean getters
            // are autoboxed into the snapshot.
            return mTableViewOptions.keySet().stream()
                    .collect(Collectors.toMap(Function.identity(), table -> {
                        TableViewOptions preValues = new TableViewOptions();
                        preValues.setSortKeys(ViewStateForNonEditableTable.super.getSortKeys(table));
                        preValues.setFilterOptions(ViewStateForNonEditableTable.super.getFilterOptions(table));
                        preValues.setDisplayMode(ViewStateForNonEditableTable.super.getDisplayMode(table));
                        preValues.setLimitRowHeight(ViewStateForNonEditableTable.super.isLimitRowHeight(table));
                        preValues.setWrapText(ViewStateForNonEditableTable.super.isWrapText(table));
                        preValues.setColumnIDsAndWidths(ViewStateForNonEditableTable.super.getColumnIDsAndWidths(table));
                        return preValues;
                    }));
        }

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void postOperation(IComplexOperationEvent event)
        {
            // Skipped when no snapshot exists, for example after failedOperation has nulled it.
            if (ComplexOperationEventType.UPDATE == event.getEventType() && preUpdateOptions != null)
            {
                preUpdateOptions.forEach((table, preValues) -> {
                    TableViewOptions cachedState = getTableViewOptions(table, false);
                    if (cachedState != null)
                    {
                        // Sort keys are compared by persistent form, filters by
                        // isSameFilterOptions, and the rest with Objects.equals. For example, if
                        // the stored display mode differs before and after, the display mode
                        // override is cleared and getDisplayMode returns the new stored value.
                        resetStateWhenPreAndPostValuesDiffer(preValues.getSortKeys(),
                                ViewStateForNonEditableTable.super.getSortKeys(table),
                                (preValue, postValue) -> Objects.equals(toPersistentSortKeys(preValue),
                                        toPersistentSortKeys(postValue)),
                                cachedState::setSortKeys);
                        resetStateWhenPreAndPostValuesDiffer(preValues.getFilterOptions(),
                                ViewStateForNonEditableTable.super.getFilterOptions(table),
                                ViewStateForNonEditableTable::isSameFilterOptions,
                                cachedState::setFilterOptions);
                        resetStateWhenPreAndPostValuesDiffer(preValues.getDisplayMode(),
                                ViewStateForNonEditableTable.super.getDisplayMode(table),
                                Objects::equals,
                                cachedState::setDisplayMode);
                        resetStateWhenPreAndPostValuesDiffer(preValues.getLimitRowHeight(),
                                ViewStateForNonEditableTable.super.isLimitRowHeight(table),
                                Objects::equals,
                                cachedState::setLimitRowHeight);
                        resetStateWhenPreAndPostValuesDiffer(preValues.getWrapText(),
                                ViewStateForNonEditableTable.super.isWrapText(table),
                                Objects::equals,
                                cachedState::setWrapText);
                        resetStateWhenPreAndPostValuesDiffer(preValues.getColumnIDsAndWidths(),
                                ViewStateForNonEditableTable.super.getColumnIDsAndWidths(table),
                                Objects::equals,
                                cachedState::setColumnIDsAndWidths);

                        // A table whose every override was cleared loses its entry here, before
                        // updateState runs.
                        removeFromCacheIfEmpty(table, cachedState);
                    }
                });

                // Listener registration is re-evaluated after pruning; when the map becomes empty,
                // this may unregister this very listener.
                preUpdateOptions.keySet().forEach(table -> updateState(table));

                // Discards the snapshot, so a later postOperation without a preOperation does
                // nothing.
                resetCachedObjects();
            }
        }

        /**
         * The function returns true when the two values match; only a mismatch clears the
         * override.
         */
        private <T> void resetStateWhenPreAndPostValuesDiffer(@CheckForNull T preValue, T postValue, BiFunction<T, T, Boolean> differChecker, Consumer<T> reset)
        {
            boolean isSame = differChecker.apply(preValue, postValue);
            if (!isSame)
            {
                reset.accept(null);
            }
        }

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void failedOperation(IComplexOperationEvent event)
        {
            // A failed update discards the snapshot, so no override is cleared.
            if (ComplexOperationEventType.UPDATE == event.getEventType())
            {
                resetCachedObjects();
            }
        }

        private void resetCachedObjects()
        {
            preUpdateOptions = null;
        }
    }

    /**
     * Collects the tables whose diagram receives an "edit_Checkout" event with value true. On
     * "edit_Checkoutlast" it writes their overrides into superclass storage within one session and
     * clears them.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private class StoreStateOnLockListener implements PropertyChangeListener
    {
        /**
         * Null until the first matching event; it is reset after each write-through.
         */
        @CheckForNull
        private Collection<Table> lockedTables;

        /**
         * Rebuilt from the override map's keys on each "edit_Checkout" event.
         */
        @CheckForNull
        private Map<Diagram, Table> tablesCache;

        @Override
        public void propertyChange(PropertyChangeEvent event)
        {
            String type = event.getPropertyName();
            // Only a true new value on a diagram table's "edit_Checkout" adds a table.
            if ("edit_Checkout".equals(type) && (Boolean)event.getNewValue())
            {
                Object source = event.getSource();
                if (source instanceof Diagram && MagicDrawProfile.isDiagramTable((Element)source))
                {
                    // Rebuilt on each lock, so tables added to the cache in the meantime are
                    // found.
                    tablesCache = createTableCache();
                    // Only tables with overrides are in the map, so diagrams without overrides are
                    // ignored.
                    Table lockedTable = tablesCache.get(source);
                    if (lockedTable != null)
                    {
                        lockedTables = lockedTables == null ? new HashSet<>() : lockedTables;
                        lockedTables.add(lockedTable);
                    }
                }
            }
            else if (lockedTables != null && "edit_Checkoutlast".equals(type))
            {
                // The project is taken from the first collected table, and all collected tables
                // are written in that one session.
                Project project = getProject(lockedTables.iterator().next());
                SessionManager.getInstance().executeInsideSession(project, TablesResources.getString("SAVE_TABLE_INFO"), () -> {
                    try
                    {
                        // Storing happens before updateState, so updateState sees the pruned map
                        // and can unregister the listeners.
                        lockedTables.forEach(this::storeState);
                        lockedTables.forEach(table -> updateState(table));
                    }
                    finally
                    {
                        // The finally block clears the collected tables and the cache even if
                        // storing throws.
                        resetCachedObjects();
                    }
                });
            }
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void resetCachedObjects()
        {
            lockedTables = null;
            tablesCache = null;
        }

        private void storeState(Table table)
        {
            TableViewOptions state = getTableViewOptions(table, false);
            if (state != null)
            {
                // Each option with an override is written to the superclass and then cleared;
                // options without one leave the superclass untouched.
                storeState(table, state::setColumnIDsAndWidths, state::getColumnIDsAndWidths,
                        ViewStateForNonEditableTable.super::setColumnIDsAndWidths);
                storeState(table, state::setSortKeys, state::getSortKeys,
                        ViewStateForNonEditableTable.super::setSortKeys);
                storeState(table, state::setFilterOptions, state::getFilterOptions,
                        ViewStateForNonEditableTable.super::setFilterOptions);
                storeState(table, state::setDisplayMode, state::getDisplayMode,
                        ViewStateForNonEditableTable.super::setDisplayMode);
                storeState(table, state::setLimitRowHeight, state::getLimitRowHeight,
                        ViewStateForNonEditableTable.super::setLimitRowHeight);
                storeState(table, state::setWrapText, state::getWrapText,
                        ViewStateForNonEditableTable.super::setWrapText);
                // A table whose overrides were all written through loses its entry.
                removeFromCacheIfEmpty(table, state);
            }
        }

        private <T> void storeState(Table table, Consumer<T> resetState, Supplier<T> getCachedState, BiConsumer<Table, T> storeState)
        {
            // A null value means no override for this option. Otherwise the value is written to
            // the superclass first and then cleared, so the getter falls back to a superclass
            // value equal to the former override.
            T cachedState = getCachedState.get();
            if (cachedState != null)
            {
                storeState.accept(table, cachedState);
                resetState.accept(null);
            }
        }

        private Map<Diagram, Table> createTableCache()
        {
            // Collectors.toMap throws IllegalStateException if two tables share a diagram element.
            return mTableViewOptions.keySet().stream()
                    .collect(Collectors.toMap(Table::getDiagramElement, Function.identity()));
        }
    }
}
