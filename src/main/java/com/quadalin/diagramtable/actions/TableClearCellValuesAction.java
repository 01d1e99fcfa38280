/*
 * Clears table cells at the intersection of a set of rows and columns, which are either fixed at
 * construction or taken from the table's current selection. actionPerformed runs all edits in one
 * session named after the action, writing a type-specific empty value into each editable,
 * non-empty cell. Afterwards it queues every row of each touched element for update, applies the
 * queued changes and reselects the same cells. resolveEmptyValue defines what empty means for each
 * property kind, and isValueEmpty reuses it, so cells that already hold that value count as not
 * clearable and do not enable the action.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.awt.KeyStrokeHelper;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSelectionManager;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.diagramtable.columns.QPropertyColumn;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.diagramtableimpl.DiagramTableImpl;
import com.quadalin.magicdraw.actions.ShortcutsSchema;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.properties.BooleanProperty;
import com.quadalin.magicdraw.properties.ChoiceProperty;
import com.quadalin.magicdraw.properties.NumberProperty;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.StringProperty;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesHelper;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesSetter;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyValue;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.MagicDrawProgressStatusRunner;
import com.quadalin.magicdraw.ui.MainFrame;
import com.quadalin.task.EmptyProgressStatus;
import com.quadalin.task.RunnableWithProgress;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableClearCellValuesAction extends DefaultTableAction
{
    /**
     * Bound to the Delete key strokes by the static initializer below.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ID = "TABLE_CLEAR_CELL_VALUES_ACTION_ID";

    /**
     * When null, the rows come from the table's current selection each time they are needed; the
     * same holds for mColumns.
     */
    @CheckForNull
    private Collection<DiagramTableRow> mRows;
    @CheckForNull
    private Collection<PropertyColumn> mColumns;

    static
    {
        // Runs once when the class is loaded, registering the Delete key strokes under this ID in
        // the shortcut schema.
        ShortcutsSchema.getInstance().registerShortcuts(ID, KeyStrokeHelper.getDeleteKeyStrokes(0));
    }


    public TableClearCellValuesAction()
    {
        // No fixed rows or columns, so this instance always works on the current selection.
        this(ID, TablesResources.getString(ID), null, null);
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableClearCellValuesAction(Collection<DiagramTableRow> rows, Collection<PropertyColumn> columns)
    {
        this(ID, TablesResources.getString(ID), rows, columns);
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableClearCellValuesAction(String id, String title,
                                      @CheckForNull Collection<DiagramTableRow> rows, @CheckForNull Collection<PropertyColumn> columns)
    {
        super(id, title);
        mRows = rows;
        mColumns = columns;
    }


    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void actionPerformed(ActionEvent e, Table table)
    {
        // Rows and columns are captured before the task starts, so the same cells are cleared and
        // reselected even if the selection changes meanwhile.
        Collection<DiagramTableRow> rows = getRows(table);
        Collection<PropertyColumn> columns = getColumns(table);
        RunnableWithProgress task = progressStatus -> {
            Project project = Project.getProject(table.getDiagramElement());
            // All edits for all cells happen inside a single session of the table's project, named
            // after this action.
            SessionManager.getInstance().executeInsideSession(project, getName(), () -> {
                progressStatus.setIndeterminate(true);
                // A set keeps each touched element once, even when several of its cells are
                // cleared.
                Collection<Element> elements = new HashSet<>();
                for (DiagramTableRow row : rows)
                {
                    Element element = row.getElement();
                    for (PropertyColumn column : columns)
                    {
                        if (isCellCanBeCleared(row, column))
                        {
                            elements.add(element);

                            PropertyValue value = row.getValue(column);

                            if (value == null)
                            {
                                continue;
                            }

                            Property property = value.getProperty();
                            if (property == null)
                            {
                                continue;
                            }

                            Object newValue = resolveEmptyValue(property);

                            // For QPropertyColumn cells a clone of the property gets the new value
                            // and is written to the element through QPropertiesSetter, so the
                            // property held by the row is left as it was.
                            if (column instanceof QPropertyColumn)
                            { // if column is QProperty column, then use Qpropety helper
                                Property newProperty = property.clone();
                                newProperty.setValue(newValue);
                                new QPropertiesSetter().set(element, newProperty);
                                continue;
                            }

                            // Other columns write the value into the cell's PropertyValue and then
                            // let the column store it for the row.
                            value.setValueToProperty(newValue);
                            column.setValue(value, row);
                        }
                    }
                }
                // Every row showing a touched element is queued, not only the cleared ones, and
                // the changes are applied inside the same session.
                table.addToUpdateRows(elements.stream()
                    .flatMap(element -> TableImplUtils.getRowsOfElement(table, element).stream())
                    .collect(Collectors.toList()));
                ((DiagramTableImpl) table).applyQueuedChanges();
            });
        };
        // In silent mode the task runs directly with the default empty progress status; otherwise
        // it runs through the progress runner under the CLEARING title.
        if (MainFrame.isSilentMode())
        {
            task.run(EmptyProgressStatus.getDefault());
        }
        else
        {
            MagicDrawProgressStatusRunner.runWithProgressStatus(task, TablesResources.getString("CLEARING"),
                false, 0);
        }

        ((DiagramTableImpl) table).selectCells(rows, columns);
    }


    @CheckForNull
    private static Object resolveEmptyValue(Property property)
    {
        // Checks run in order: any collection value becomes a new empty list whatever the property
        // kind, before the type checks below.
        Object value = property.getValue();
        if (value instanceof Collection)
        {
            return new ArrayList<>();
        }
        // Boolean, number and choice properties that do not accept null get a concrete value:
        // false, 0.0, or the choice chosen by resolveEmptyOrCurrentValueForChoiceProperty.
        if (property instanceof BooleanProperty && !QPropertiesHelper.isSupportNullValue(property))
        {
            return false;
        }
        if (property instanceof NumberProperty && !QPropertiesHelper.isSupportNullValue(property))
        {
            return 0.0;
        }
        if (property instanceof ChoiceProperty && !QPropertiesHelper.isSupportNullValue(property))
        {
            return resolveEmptyOrCurrentValueForChoiceProperty((ChoiceProperty) property);
        }
        // A String value or StringProperty becomes the empty string; every other case, such as a
        // number property that accepts null, ends with null.
        if (value instanceof String || property instanceof StringProperty)
        {
            return "";
        }

        return null;
    }


    private static boolean isCellCanBeCleared(DiagramTableRow row, PropertyColumn column)
    {
        PropertyValue value = row.getValue(column);
        if (value != null)
        {
            Property property = value.getProperty();
            // A cell is clearable only if its value and property exist, both editability checks
            // pass and the current value is not already empty.
            return property != null && TableImplUtils.isPropertyEditable(property) && TableImplUtils.isCellEditable(property, row, column) && !isValueEmpty(property, getPropertyValue(property));
        }

        return false;
    }


    private static boolean isValueEmpty(Property property, @CheckForNull Object value)
    {
        // Arrays and collections count as empty when every element is empty, so an empty array or
        // list is empty too.
        if (value instanceof Object[])
        {
            return Arrays.stream((Object[]) value).allMatch(value1 -> isValueEmpty(property, value1));
        }
        if (value instanceof Collection)
        {
            return ((Collection<Object>) value).stream().allMatch(value1 -> isValueEmpty(property, value1));
        }

        // A single value is empty when it equals the resolved empty value or QPropertiesSetter
        // treats it as empty; a number property without null support holding 0.0 is therefore
        // empty.
        Object emptyValue = resolveEmptyValue(property);
        return Objects.equals(emptyValue, value) || QPropertiesSetter.isValueEmpty(value);
    }


    @CheckForNull
    private static Object resolveEmptyOrCurrentValueForChoiceProperty(ChoiceProperty choiceProperty)
    {
        if (QPropertiesHelper.isSupportNullValue(choiceProperty))
        {
            return null;
        }

        // Picks the first String choice that is blank or whose lower-cased text contains the
        // UNSPECIFIED_LOWER_CASE resource text.
        String unspecifiedValue = DialogResource.getString("UNSPECIFIED_LOWER_CASE");
        return choiceProperty.getChoice().stream()
            .filter(object -> object instanceof String)
            .filter(object -> ((String) object).trim().isEmpty() || ((String) object).toLowerCase().contains(unspecifiedValue))
            .findFirst()
            .orElse(choiceProperty.getValue());
    }


    @CheckForNull
    private static Object getPropertyValue(Property property)
    {
        if (property instanceof NumberProperty)
        {
            // getDoubleObject gives a Double, which Objects.equals needs in order to match the 0.0
            // that resolveEmptyValue returns.
            return ((NumberProperty) property).getDoubleObject();
        }
        return property.getValue();
    }


    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isEnabled(Table table)
    {
        // True as soon as one row and column pair is clearable; an empty row or column collection
        // gives false.
        return getRows(table).stream()
            .anyMatch(row -> getColumns(table).stream().anyMatch(column -> isCellCanBeCleared(row, column)));
    }


    private Collection<DiagramTableRow> getRows(Table table)
    {
        if (mRows != null)
        {
            return mRows;
        }

        // Without fixed rows the current selection is read on every call, so enablement follows
        // the selection.
        return TableSelectionManager.getSelectedRows(table);
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Collection<PropertyColumn> getColumns(Table table)
    {
        if (mColumns != null)
        {
            return mColumns;
        }

        // Columns are read from the table's property table selection when none were fixed at
        // construction.
        return TableSelectionManager.getSelectedColumns(table.getPropertyTable());
    }
}
