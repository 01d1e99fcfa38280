/*
 * Checks columns against changes to the elements attached to them, and hides the columns that stop
 * being valid. Elements are attached to column IDs through addColumnID, which the creator's
 * initializeListener calls. On each change event, update looks up the columns whose element set
 * contains the event's top source and asks each column's validator about the event. Columns that
 * fail are added to the saved hidden columns and dropped from the saved column order. When nothing
 * fails, a refresh of the column names is scheduled instead. removeElement detaches an element
 * from every column and forgets a column once its last element is gone.
 */
package com.quadalin.diagramtable.listeners;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.columns.ColumnValidator;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartPropertyChangeEvent;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * <h2>For internal usage only!!</h2>
 * <br/>
 * Column validation listener which can listen to more elements per column.
 *
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class ComplexColumnValidationListener extends TableUpdateListener
{
    /**
     * Kept in insertion order. Each value is a HashSet, so attaching the same element twice to one
     * column has no effect, and one element may belong to several columns.
     */
    private Map<String, Collection<Element>> mColumnElementPathByColumnIDs = new LinkedHashMap<>();

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public ComplexColumnValidationListener(Table table)
    {
        super(table);
        // The listener registers itself on the table in its own constructor, so each instance is
        // attached as soon as it is created.
        table.addPropertyChangeListener(this);
        setListenDisposedElements(true);
    }

    @Override
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void removeElement(Element element)
    {
        // The base class handles the element first, and then the element is detached from every
        // column here.
        super.removeElement(element);
        Iterator<Map.Entry<String, Collection<Element>>> iterator = mColumnElementPathByColumnIDs.entrySet().iterator();
        while (iterator.hasNext())
        {
            Collection<Element> elements = iterator.next().getValue();
            // A column entry is dropped only when this call removed its last element. For example,
            // a column {A, B} survives the removal of A and is dropped when B is removed.
            if (elements.remove(element) && elements.isEmpty())
            {
                iterator.remove();
            }
        }
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void addColumnID(Element element, String columnID)
    {
        // The element set for a column is created on first use.
        Collection<Element> elements = mColumnElementPathByColumnIDs.get(columnID);
        if (elements == null)
        {
            elements = new HashSet<>();
            mColumnElementPathByColumnIDs.put(columnID, elements);
        }
        elements.add(element);
    }

    @Override
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void update(SmartPropertyChangeEvent smartPropertyChangeEvent)
    {
        // If no column holds the source element, the list of failing columns stays empty and only
        // the name refresh below runs.
        Collection<String> columnIDs = getColumnIDs(smartPropertyChangeEvent.getTopSource());
        List<String> notValidColumns = new ArrayList<>();
        for (String columnID : columnIDs)
        {
            ColumnValidator columnValidator = TableUtils.getColumnValidator(getTable(), columnID);
            // A column with no validator is treated as valid.
            if (columnValidator != null && !columnValidator.isValid(getTable(), smartPropertyChangeEvent))
            {
                notValidColumns.add(columnID);
            }
        }
        if (notValidColumns.isEmpty())
        {
            // The refresh runs later through TableUtils.invokeLater, not within this event call.
            TableUtils.invokeLater(getTable(), () -> TableUtils.refreshColumnNames(getTable()));
            return;
        }
        // The working copies keep their saved order, so the result can be written back unchanged
        // apart from the failing columns.
        Set<String> hiddenColumns = new LinkedHashSet<>(TableSaveLoadManager.getHiddenColumns(getTable().getDiagramElement()));
        List<String> columnOrder = new ArrayList<>(getTable().getColumns());
        // Both flags are true only if something changed. Example: hidden {a}, order [a, b, c],
        // failing [b] gives hidden {a, b} and order [a, c], so both flags are true.
        boolean addHiddenColumns = hiddenColumns.addAll(notValidColumns);
        boolean removedFromColumnOrder = columnOrder.removeAll(notValidColumns);

        if (addHiddenColumns || removedFromColumnOrder)
        {
            // Each result is saved only if it changed and the table is editable. Otherwise nothing
            // is persisted.
            if (addHiddenColumns && TableUtils.isTableEditable(getTable()))
            {
                TableSaveLoadManager.saveHideColumnsValues(getTable(), hiddenColumns);
            }
            if (removedFromColumnOrder && TableUtils.isTableEditable(getTable()))
            {
                TableSaveLoadManager.saveColumnOrderingIds(getTable(), columnOrder);
            }
        }
    }

    private Collection<String> getColumnIDs(Element element)
    {
        // A linear scan over all columns, returned in the map's insertion order.
        return mColumnElementPathByColumnIDs.entrySet().stream()
                .filter(entry -> entry.getValue().contains(element))
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public static TableUpdateListenerCreator getCreator(final String columnID)
    {
        // The creator captures the column ID. Each table gets a new listener, and
        // initializeListener attaches the given element to that captured column.
        return new TableUpdateListenerCreator()
        {
            @InternalApi(reason = "Acme internal API. This code can change without any notification.")
            @Deprecated
            @Override
            public TableUpdateListener createListener(Table table)
            {
                return new ComplexColumnValidationListener(table);
            }

            @Override
            @InternalApi(reason = "Acme internal API. This code can change without any notification.")
            @Deprecated
            public Class<? extends TableUpdateListener> getListenerClass()
            {
                return ComplexColumnValidationListener.class;
            }

            @InternalApi(reason = "Acme internal API. This code can change without any notification.")
            @Deprecated
            @Override
            public void initializeListener(TableUpdateListener listener, Element element)
            {
                ((ComplexColumnValidationListener) listener).addColumnID(element, columnID);
            }
        };
    }
}
