package com.quadalin.diagramtable.listeners;

import com.jidesoft.grid.Property;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.diagramtableimpl.DiagramTableImpl;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyValue;
import com.quadalin.magicdraw.ui.diagrams.activation.DirtyType;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartPropertyChangeEvent;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiFunction;

/**
 * <h2>For internal usage only!!</h2>
 * <br/>
 * Listener for changes in Elements of Diagram Table. This listener gathers rows of the given table which contain
 * the changed element and adds them to the rows to update.
 *
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class ElementPropertyChangeListener extends TableUpdateListener
{
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public ElementPropertyChangeListener(Table table)
    {
        super(table);
    }

    @Override
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void update(SmartPropertyChangeEvent smartPropertyChangeEvent)
    {
        DiagramTableImpl table = (DiagramTableImpl) getTable();
        // Inactive tables are not updated now; they are marked soft-dirty and rebuilt on next
        // activation.
        if (table.isActive())
        {
            // Get all rows in DiagTable with the same Element as in event sender.
            Element element = smartPropertyChangeEvent.getTopSource();

            // Copied into a new list because filterRows may remove entries.
            List<DiagramTableRow> rowsToUpdate = new ArrayList<>(getRowsWithElementInTable(element, smartPropertyChangeEvent, TableImplUtils.ROW_SHOWS_ELEMENT));
            if (!rowsToUpdate.isEmpty())
            {
                boolean allReal = true;
                for (DiagramTableRow rowToUpdate : rowsToUpdate)
                {
                    // Reset cached column values so the row data is read again during update.
                    rowToUpdate.resetCachedValuesInColumns();
                    // Cached values are reset on every matched row, even if the update is later
                    // dropped by the checks below.
                    allReal = allReal && rowToUpdate.isReal();
                }
                // If all rows are real - check whether the table accepts the element which is the source of the event.
                if (!allReal || TableUtils.acceptTable(table, element))
                {
                    if (filterRows(table, rowsToUpdate))
                    {
                        // If all filters say OK, rows will be update in the next update step.
                        table.addToUpdateRows(rowsToUpdate);
                    }
                }
            }
        }
        else
        {
            // If DiagTable is not active now then mark it as dirty
            // so in next activation it will update.
            table.setBuildState(DirtyType.DIRTY_SOFT);
        }
    }

    private static boolean filterRows(Table table, Collection<DiagramTableRow> rows)
    {
        // Skip the row which is being edited while its text is being parsed.
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        // When a cell is being edited with text that is still being parsed, its row is dropped so
        // the update does not replace the text the user is typing.
        if (propertyTable != null && propertyTable.isEditing())
        {
            Object object = propertyTable.getValueAt(propertyTable.getEditingRow(), propertyTable.getEditingColumn());
            if (object instanceof PropertyValue)
            {
                // The additional property may be absent, so null counts as not parsing.
                Boolean isEditedText = (Boolean) ((PropertyValue) object).getProperty().getAdditionalProperty("PARSING_TEXT");
                if (isEditedText != null && isEditedText)
                {
                    Property property = propertyTable.getPropertyAt(propertyTable.getEditingRow());
                    // The row is compared by reference with the property at the editing row.
                    rows.removeIf(rowToUpdate -> property == rowToUpdate);
                }
            }
        }
        // False when nothing is left to update, so an empty list is never queued.
        return !rows.isEmpty();
    }

    /**
     * Returns rows of the table which contain the given element and pass the given filter.
     *
     * @param element               changed element.
     * @param smartPropertyChangeEvent smart event.
     * @param filter                row filter.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    protected List<DiagramTableRow> getRowsWithElementInTable(Element element, SmartPropertyChangeEvent smartPropertyChangeEvent, BiFunction<DiagramTableRow, Element, Boolean> filter)
    {
        // The event is not used here; subclasses overriding this method may use it.
        return TableUtils.getRowsWithElementInTable(getTable(), element, filter);
    }

    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public static TableUpdateListenerCreator getCreator()
    {
        return new TableUpdateListenerCreator()
        {
            @InternalApi(reason = "Acme internal API. This code can change without any notification.")
            @Deprecated
            @Override
            public TableUpdateListener createListener(Table table)
            {
                return new ElementPropertyChangeListener(table);
            }

            @InternalApi(reason = "Acme internal API. This code can change without any notification.")
            @Deprecated
            @Override
            public Class<? extends TableUpdateListener> getListenerClass()
            {
                return ElementPropertyChangeListener.class;
            }
        };
    }
}
