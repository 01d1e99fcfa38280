/*
 * Keeps a diagram table's JIDE quick filter field in step with a saved set of filter properties,
 * and supplies default options to the diagram's property manager. applyFilterOptions reads the
 * saved properties from TableViewStateHandler and pushes them into the field. updateFilterOptions
 * goes the other way, capturing the field's current state and storing it in the handler. register
 * attaches two property-change listeners to the field, restores the saved options and sets the
 * options panel's visibility, and unregister detaches the listeners. The flag
 * mFilterPropertiesIsApplying is shared by applyFilterOptions and the first listener, so restoring
 * values does not immediately write them back.
 */
package com.quadalin.diagramtableimpl;

import com.jidesoft.grid.QuickTableFilterField;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.magicdraw.properties.BooleanProperty;
import com.quadalin.magicdraw.properties.ChoiceProperty;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.StringProperty;
import com.quadalin.utils.Utilities;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * This class allows to directly manage options
 *
 * @hidden
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class TableOptionsManager
{
    /**
     * Table whose settings, quick filter field, options panel and diagram are read throughout; it
     * is set once, in the constructor.
     */
    private DiagramTableImpl mTable;
    /**
     * The property manager obtained during construction; nothing reassigns it later, so
     * getPropertyManager_ compares each freshly fetched manager against this first one.
     */
    private PropertyManager mPropertyManager;
    /**
     * True only while applyFilterOptions is pushing saved values into the field, so
     * FilterOptionsChangeListener ignores the change events those setters fire instead of saving
     * them again.
     */
    private boolean mFilterPropertiesIsApplying = false;

    /**
     * Kept as fields so that unregister removes the same listener instances that register added.
     */
    private final FilterOptionsChangeListener filterOptionsChangeListener;
    private final PropertySearchingColumnsChangeListener propertySearchingColumnsChangeListener;

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public TableOptionsManager(DiagramTableImpl table)
    {
        // mTable must be assigned first because getPropertyManager_ reads the diagram from it;
        // with mPropertyManager still null, that call fills in the default options for any
        // non-null manager.
        mTable = table;
        mPropertyManager = getPropertyManager_();
        filterOptionsChangeListener = new FilterOptionsChangeListener();
        propertySearchingColumnsChangeListener = new PropertySearchingColumnsChangeListener();
    }

    /**
     * Lets the table settings configure their options first, then makes sure the expand-panel and
     * save-filter-value booleans exist on the manager.
     */
    private void fillInWithDefaultOptions(PropertyManager manager)
    {
        mTable.getSettings().configureOptions(manager);
        addOptionsPanelExpandedPanelProperty(manager);
        addSaveFilterValueProperty(manager);
    }

    private PropertyManager getPropertyManager_()
    {
        // The manager is fetched again on every call, so default options are added whenever the
        // diagram returns a manager other than the one held in mPropertyManager.
        PropertyManager manager = TableManager.getDiagram(mTable).getPropertyManager();
        if (manager != mPropertyManager)
        {
            fillInWithDefaultOptions(manager);
        }
        return manager;
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void updateFilterOptions()
    {
        QuickTableFilterField field = mTable.getQuickFilterField();

        if (field != null)
        {
            // Captures the five boolean switches, the searched columns and the search text under
            // the same IDs that applyFilterOptions reads back.
            Collection<Property> properties = new ArrayList<Property>();
            properties.add(new BooleanProperty("OPTION_FILTER_CASE_SENSITIVE",
                field.isCaseSensitive()));
            properties.add(new BooleanProperty("OPTION_FILTER_WILDCARD",
                field.isWildcardEnabled()));
            properties.add(new BooleanProperty("OPTION_FILTER_REGEXP",
                field.isRegexEnabled()));
            properties.add(new BooleanProperty("OPTION_FILTER_FROM_START",
                field.isFromStart()));
            properties.add(new BooleanProperty("OPTION_FILTER_FROM_END",
                field.isFromEnd()));

            int[] indices = field.getActualSearchingColumnIndices();

            List<Integer> selection;
            // A null index array is stored as an empty selection; applyFilterOptions turns an
            // empty selection back into an empty index array, and only a missing property falls
            // back to all columns.
            if (indices == null)
            {
                selection = Collections.emptyList();
            }
            else
            {
                // For example, the indices {0, 2} become the list [0, 2].
                selection = Arrays.stream(indices).boxed()
                    .collect(Collectors.toList());
            }

            properties.add(new ChoiceProperty("OPTION_FILTER_COLUMN_INDEXES",
                "", // no name for a property
                selection));
            properties.add(new StringProperty("OPTION_FILTER_SEARCHING_TEXT",
                field.getSearchingText()));
            // The handler is looked up per table, and the collection stored here is what
            // applyFilterOptions later reads.
            TableViewStateHandler.getInstance(mTable).setFilterOptions(mTable,
                properties);
        }
    }

    /**
     * @hidden
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    void register()
    {
        // Listeners are attached only when the quick filter is shown, but applyFilterOptions below
        // runs either way and does nothing when there is no field or saving filter values is off.
        if (mTable.getSettings().isQuickFilterVisible())
        {
            QuickTableFilterField field = mTable.getQuickFilterField();
            if (field != null)
            {
                field.addPropertyChangeListener(this.filterOptionsChangeListener);
                field.addPropertyChangeListener(this.propertySearchingColumnsChangeListener);
            }
        }

        // Runs after the listeners are attached, and mFilterPropertiesIsApplying keeps the setter
        // events it causes from being stored back.
        applyFilterOptions();

        JComponent optionsPanel = mTable.getOptionsPanel();
        if (optionsPanel != null)
        {
            // The panel is shown only if the saved expand option is true and the dock bar check
            // for EXPAND_SUPPRESS_FILTER passes for this table.
            optionsPanel.setVisible(isOptionsPanelExpanded()
                && TableUtils.isDockableBarVisible("EXPAND_SUPPRESS_FILTER", mTable));
        }
    }

    /**
     * @hidden
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    void unregister()
    {
        // Removal does not check quick filter visibility, unlike register.
        QuickTableFilterField field = mTable.getQuickFilterField();
        if (field != null)
        {
            field.removePropertyChangeListener(this.filterOptionsChangeListener);
            field.removePropertyChangeListener(this.propertySearchingColumnsChangeListener);
        }
    }

    /**
     * Maps each stored option ID to the field's bean property name, and
     * FilterOptionsChangeListener matches event names against the values; a new map is built on
     * each call.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public static Map<String, String> getFilterOptionIDs()
    {
        Map<String, String> result = new HashMap<>();
        result.put("OPTION_FILTER_CASE_SENSITIVE", "caseSensitive");
        result.put("OPTION_FILTER_WILDCARD", "wildcardEnabled");
        result.put("OPTION_FILTER_REGEXP", "regexEnabled");
        result.put("OPTION_FILTER_FROM_START", "fromStart");
        result.put("OPTION_FILTER_FROM_END", "fromEnd");
        result.put("OPTION_FILTER_SEARCHING_TEXT", "searchText");
        result.put("OPTION_FILTER_COLUMN_INDEXES", "searchingColumns");
        return result;
    }

    /**
     * @noreference
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void applyFilterOptions()
    {
        // The field is changed on the event dispatcher, and the caller blocks until that work is
        // done.
        Utilities.invokeAndWaitOnDispatcher(() ->
        {
            QuickTableFilterField field = mTable.getQuickFilterField();
            // Nothing is restored unless the SAVE_FILTER_VALUE option is true.
            if (field != null && isSaveFilterValue())
            {
                mFilterPropertiesIsApplying = true;
                int delay = field.getSearchingDelay();
                try
                {
                    // A zero searching delay makes each setter below take effect without the
                    // field's usual typing delay; the original delay and the flag are restored in
                    // finally even if a cast or parse fails.
                    field.setSearchingDelay(0);
                    final Collection<Property> filterOptions =
                        TableViewStateHandler.getInstance(mTable).getFilterOptions(mTable);

                    // toMap throws IllegalStateException if two saved properties share an ID.
                    Map<String, Property> properties = filterOptions.stream()
                        .collect(Collectors.toMap(Property::getID, p -> p));

                    BooleanProperty caseSensitive =
                        (BooleanProperty) properties.get("OPTION_FILTER_CASE_SENSITIVE");
                    // A missing boolean option is treated as false, so an absent property turns
                    // that switch off.
                    field.setCaseSensitive(caseSensitive != null && caseSensitive.getBoolean());

                    BooleanProperty wildcard =
                        (BooleanProperty) properties.get("OPTION_FILTER_WILDCARD");
                    field.setWildcardEnabled(wildcard != null && wildcard.getBoolean());

                    BooleanProperty regExp = (BooleanProperty) properties.get("OPTION_FILTER_REGEXP");
                    field.setRegexEnabled(regExp != null && regExp.getBoolean());

                    BooleanProperty fromStart =
                        (BooleanProperty) properties.get("OPTION_FILTER_FROM_START");
                    field.setFromStart(fromStart != null && fromStart.getBoolean());

                    BooleanProperty fromEnd = (BooleanProperty) properties.get("OPTION_FILTER_FROM_END");
                    field.setFromEnd(fromEnd != null && fromEnd.getBoolean());

                    StringProperty searchText =
                        (StringProperty) properties.get("OPTION_FILTER_SEARCHING_TEXT");
                    // A missing text property clears the search text by passing null.
                    field.setSearchingText(searchText == null ? null : searchText.getString());

                    ChoiceProperty indexesChoice =
                        (ChoiceProperty) properties.get("OPTION_FILTER_COLUMN_INDEXES");
                    int[] indexes;

                    if (indexesChoice != null)
                    {
                        List<?> selection = indexesChoice.getChoice();
                        indexes = new int[selection.size()];
                        for (int i = 0; i < indexes.length; ++i)
                        {
                            Object value = selection.get(i);
                            // Saved selections may hold numbers as strings or as Integers; for
                            // example ["0", 2] becomes {0, 2}, and a non-numeric string throws
                            // NumberFormatException.
                            if (value instanceof String)
                            {
                                indexes[i] = Integer.parseInt((String) value);
                            }
                            else
                            {
                                indexes[i] = (Integer) value;
                            }
                        }
                    }
                    else
                    {
                        // With no saved column property, every column is searched.
                        indexes = getAllColumnsIndexes();
                    }
                    field.setSearchingColumnIndices(indexes);
                }
                finally
                {
                    field.setSearchingDelay(delay);
                    mFilterPropertiesIsApplying = false;
                }
            }
        });
    }

    private int[] getAllColumnsIndexes()
    {
        // Counts the columns in the view's column model; three columns give {0, 1, 2}, and zero
        // columns give an empty array.
        JTable jTable = mTable.getJTable();
        TableColumnModel columnModel = jTable.getColumnModel();
        return IntStream.range(0, columnModel.getColumnCount()).toArray();
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public Property getProperty(String id)
    {
        // Goes through getPropertyManager_ so the defaults are added if the diagram's manager has
        // changed.
        return getPropertyManager_().getProperty(id);
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void addProperty(Property property)
    {
        getPropertyManager_().addProperty(property);
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public boolean isOptionsPanelExpanded()
    {
        BooleanProperty option = (BooleanProperty) getPropertyManager_()
            .getProperty("OPTION_EXPAND_OPTIONS_PANEL");
        // An absent option reads as collapsed.
        return option != null && option.getBoolean();
    }

    private static void addOptionsPanelExpandedPanelProperty(PropertyManager manager)
    {
        // Re-adds the option with its current value, or with false when it does not yet exist.
        BooleanProperty options = (BooleanProperty) manager
            .getProperty("OPTION_EXPAND_OPTIONS_PANEL");
        manager.addProperty(new BooleanProperty("OPTION_EXPAND_OPTIONS_PANEL",
            options != null && options.getBoolean()));
    }

    /**
     * No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public boolean isSaveFilterValue()
    {
        BooleanProperty option =
            (BooleanProperty) getPropertyManager_().getProperty("SAVE_FILTER_VALUE");
        // An absent option means filter values are not saved, which also makes applyFilterOptions
        // do nothing.
        return option != null && option.getBoolean();
    }

    private static void addSaveFilterValueProperty(PropertyManager manager)
    {
        BooleanProperty saveFilterValue = (BooleanProperty) manager
            .getProperty("SAVE_FILTER_VALUE");
        manager.addProperty(new BooleanProperty("SAVE_FILTER_VALUE",
            saveFilterValue != null && saveFilterValue.getBoolean()));
    }

    /**
     * @hidden
     * No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    private class FilterOptionsChangeListener implements PropertyChangeListener
    {
        /**
         * Saves the field's state whenever one of the bean properties named in getFilterOptionIDs
         * changes, except while saved values are being applied or the table is updating.
         */
        @Override
        public void propertyChange(PropertyChangeEvent event)
        {
            if (!mFilterPropertiesIsApplying
                && getFilterOptionIDs().containsValue(event.getPropertyName()))
            {
                if (!mTable.isUpdating())
                {
                    updateFilterOptions();
                }
            }
        }
    }

    /**
     * @hidden
     * No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    private class PropertySearchingColumnsChangeListener implements PropertyChangeListener
    {
        /**
         * Reacts only to searchingColumns events while the quick filter is visible, then reads the
         * field's actual indices to decide whether to reset them.
         */
        @Override
        public void propertyChange(PropertyChangeEvent event)
        {
            if ("searchingColumns".equals(event.getPropertyName())
                && mTable.getSettings().isQuickFilterVisible())
            {
                QuickTableFilterField field = mTable.getQuickFilterField();
                // an empty column selection falls back to searching in all columns
                if (field != null && field.getActualSearchingColumnIndices().length <= 0)
                {
                    field.setSearchingColumnIndices(getAllColumnsIndexes());
                }
            }
        }
    }
}
