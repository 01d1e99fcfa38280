/*
 * Finds filters on a table's filterable model by name and keeps their state in a "rowFilters" tag
 * value on the table's diagram element, one "name:value::data" string per filter. Saving loads all
 * entries, replaces one, and writes the whole list back inside an update bracket. updateAllFilters
 * reads the entries and pushes any changed data into each DiagramTableFilter, refreshing the
 * model.
 */
package com.quadalin.diagramtable.filtering;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.IFilterableTableModel;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.utils.Utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.swing.table.TableModel;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class FilteringUtils {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public FilteringUtils() {
        super();
    }

    /**
     * Joins name and data; for example "status:value::open" loads as key "status" with data
     * "open".
     */
    private static final String SEPARATOR_VALUE = ":value::";

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Filter getFilter(MultiplePropertyTable mTable, String filterName) {
        TableModel model = mTable.getModel();
        if (model instanceof FilterableTableModel) {
            List<IFilterableTableModel.FilterItem> filterItems = ((FilterableTableModel) model).getFilterItems();
            for (IFilterableTableModel.FilterItem filterItem : filterItems) {
                Filter filter = filterItem.getFilter();
                if (filterName.equals(filter.getName())) {
                    return filter;
                }
            }
        }
        return null;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Map<String, String> loadFiltersData(Element element) {
        Map<String, String> result = new HashMap<String, String>();
        // Non-String values are skipped, and a later entry with the same name overwrites an
        // earlier one.
        Collection<?> loadTagValue = TableSaveLoadManager.loadTagValue("rowFilters", element);
        for (Object object : loadTagValue) {
            if (object instanceof String) {
                String[] parts = ((String) object).split(SEPARATOR_VALUE);
                // An entry with no separator, or with nothing after it, splits into one part and
                // is skipped.
                if (parts.length > 1) {
                    result.put(parts[0], parts[1]);
                }
            }
        }
        return result;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void saveFiltersData(Table table, String filterName, String filterData) {
        Map<String, String> filtersData = loadFiltersData(table.getDiagramElement());
        // An unchanged value causes no write and no update bracket.
        if (Utilities.isEqual(filtersData.get(filterName), filterData)) {
            return;
        }
        filtersData.put(filterName, filterData);

        // The list is rebuilt from a HashMap, so entry order is not kept between saves.
        List<String> datas = new ArrayList<String>();
        for (Map.Entry<String, String> filterEntry : filtersData.entrySet()) {
            String data = filterEntry.getKey() + SEPARATOR_VALUE + filterEntry.getValue();
            datas.add(data);
        }

        // The flag returned by beginUpdate must be handed back to endUpdate to close the same
        // update.
        boolean diagramModificationVal = TableImplUtils.beginUpdate(table, TablesResources.getString("FILTER_CHANGED"));

        TableSaveLoadManager.saveStereotypeValue(table, "rowFilters", datas);

        TableImplUtils.endUpdate(table, diagramModificationVal);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void updateAllFilters(Table table) {
        Map<String, String> loadFiltersData = loadFiltersData(table.getDiagramElement());

        TableModel model = table.getPropertyTable().getModel();
        if (model instanceof FilterableTableModel) {
            List<IFilterableTableModel.FilterItem> filterItems = ((FilterableTableModel) model).getFilterItems();
            for (IFilterableTableModel.FilterItem filterItem : filterItems) {
                Filter filter = filterItem.getFilter();
                if (filter instanceof DiagramTableFilter) {
                    DiagramTableFilter diagramfilter = (DiagramTableFilter) filter;
                    // A filter with no saved entry gets null here, which clears its data if it
                    // currently holds any.
                    String value = loadFiltersData.get(filter.getName());
                    if (!Utilities.isEqual(diagramfilter.getCurrentFilterData(), value)) {
                        // Each changed filter triggers its own model refresh.
                        diagramfilter.setFilterData(value);
                        ((FilterableTableModel) model).refresh();
                    }
                }
            }
        }
    }
}
