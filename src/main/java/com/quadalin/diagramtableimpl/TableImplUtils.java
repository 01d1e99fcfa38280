package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableSelectionManager;
import com.quadalin.diagramtable.TableTypesManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.TablesConstants;
import com.quadalin.diagramtable.columns.DiagramTableColumn;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.ui.DefaultElementSelection;
import com.quadalin.magicdraw.ui.DiagramWindow;
import com.quadalin.magicdraw.ui.ElementSelection;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

/**
 * Static helpers of the table implementation: finding the table of a Swing table, column index look-ups,
 * update bracketing, rows of an element and the toolbar flags.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public final class TableImplUtils
{
    /**
     * Whether a row shows the given element.
     */
    public static final BiFunction<DiagramTableRow, Element, Boolean> ROW_SHOWS_ELEMENT =
            (row, element) -> row.getAllElements().contains(element);

    private TableImplUtils()
    {
    }

    /**
     * Start-up: puts the table toolbar flags into the UI defaults, all off, unless already set.
     */
    public static void initToolbarFlags()
    {
        // Only unset keys are written, so a value put earlier through setToolbarFlag is kept.
        // Otherwise the toolbars start not floatable, not hidable and not rearrangeable.
        for (String key : new String[]{TablesConstants.TABLE_TOOLBAR_FLOATABLE, TablesConstants.TABLE_TOOLBAR_HIDABLE,
                TablesConstants.TABLE_TOOLBAR_REARRANGABLE})
        {
            if (UIManager.get(key) == null)
            {
                UIManager.put(key, Boolean.FALSE);
            }
        }
    }

    /**
     * Sets a table toolbar flag ("TABLE_TOOLBAR_FLOATABLE", ...) in the UI defaults, where the toolbars read it.
     */
    public static void setToolbarFlag(String key, boolean value)
    {
        // Overwrites any value, including the default written by initToolbarFlags.
        UIManager.put(key, value);
    }

    /**
     * @return the property tables of the tables open in the project's diagram windows.
     */
    public static Collection<? extends JTable> getOpenPropertyTables(Project project)
    {
        List<JTable> tables = new ArrayList<>();
        // Windows whose diagram is not a table, or whose table has no property table, are skipped,
        // so the list may be empty.
        for (DiagramWindow window : project.getProjectDiagramWindowsManager().getWindows())
        {
            DiagramPresentationElement dpe = window.getDiagramPresentationElement();
            Table table = dpe == null ? null : TableManager.getTable(dpe);
            if (table != null && table.getPropertyTable() != null)
            {
                tables.add(table.getPropertyTable());
            }
        }
        return tables;
    }

    /**
     * @return the table owning the given Swing table, or null.
     */
    @CheckForNull
    public static Table getTable(@CheckForNull JTable jTable)
    {
        // A DiagramPropertyTable knows its table directly. Any other JTable is looked up through
        // its enclosing TableWindowPanel, so one that is not inside such a panel gives null.
        if (jTable instanceof DiagramPropertyTable)
        {
            return ((DiagramPropertyTable) jTable).getDiagramTable();
        }
        TableWindowPanel panel = jTable == null ? null : (TableWindowPanel) SwingUtilities.getAncestorOfClass(TableWindowPanel.class, jTable);
        return panel == null ? null : panel.getTable();
    }

    /**
     * Splits a stored value on the separator "^".
     */
    public static String[] splitStoredValue(String value)
    {
        // Quoted because split takes a regular expression, where "^" is an anchor and would split
        // nothing. A value without the separator gives a one-element array, and trailing empty
        // parts are dropped.
        return value.split(Pattern.quote(TablesConstants.SEPARATOR));
    }

    /**
     * @return view index of the column, -1 if the table does not show it.
     */
    public static int getViewIndex(MultiplePropertyTable table, PropertyColumn column)
    {
        int modelIndex = table.getMultiplePropertyTableModel().getAdditionalColumnIndex(column);
        // A negative model index means the column is not an additional column of the model.
        // convertColumnIndexToView also gives -1 when the column is hidden from the view.
        return modelIndex < 0 ? -1 : table.convertColumnIndexToView(modelIndex);
    }

    @CheckForNull
    public static PropertyColumn getColumnAt(MultiplePropertyTable table, int viewIndex)
    {
        // Out-of-range view indexes, such as -1 for no column, give null before any model
        // conversion is tried.
        if (viewIndex < 0 || viewIndex >= table.getColumnCount())
        {
            return null;
        }
        return table.getMultiplePropertyTableModel().getAdditionalColumn(table.convertColumnIndexToModel(viewIndex));
    }

    public static void setColumnWidth(TableColumn column, int width)
    {
        // Both are set: the preferred width is what later layouts keep, and the current width
        // applies at once.
        column.setPreferredWidth(width);
        column.setWidth(width);
    }

    /**
     * @return selections of the elements of the selected rows (mutable).
     */
    public static List<ElementSelection> getSelectedElements(Diagram diagram, MultiplePropertyTable table)
    {
        // Rows without an element are skipped, so the list can be shorter than the selection. It
        // is an ArrayList so callers may add to it.
        return TableSelectionManager.getSelectedRows(table).stream()
                .map(DiagramTableRow::getElement).filter(Objects::nonNull)
                .map(element -> new DefaultElementSelection(element, diagram, null))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Begins a batch change: the table stops updating itself until {@link #endUpdate(Table, boolean)}.
     *
     * @return whether the table updated itself before, to be passed to {@link #endUpdate(Table, boolean)}.
     */
    public static boolean beginUpdate(Table table, String name)
    {
        // Tables of other implementations have no batch mode. For them true is returned, and
        // endUpdate does nothing. Always pair this with endUpdate and pass back this result, so a
        // nested batch leaves updating off until the outer one ends.
        return !(table instanceof DiagramTableImpl) || ((DiagramTableImpl) table).beginUpdate(name);
    }

    /**
     * Ends a batch change; with true the table updates itself again and takes in the changes made.
     */
    public static void endUpdate(Table table, boolean autoUpdate)
    {
        // Does nothing for tables other than DiagramTableImpl, matching beginUpdate.
        if (table instanceof DiagramTableImpl)
        {
            ((DiagramTableImpl) table).endUpdate(autoUpdate);
        }
    }

    public static List<DiagramTableRow> getRowsOfElement(Table table, Element element)
    {
        // A row matches when any of its elements is the given element, not only its main element.
        return TableUtils.getRowsWithElementInTable(table, element, ROW_SHOWS_ELEMENT);
    }

    /**
     * Whether the cell property can be edited.
     */
    public static boolean isPropertyEditable(Property property)
    {
        return property.isEditable();
    }

    /**
     * Whether the cell of the row and column can be edited or cleared: the row is editable and the element
     * the column shows for the row is editable.
     */
    @SuppressWarnings("unchecked")
    public static boolean isCellEditable(Property property, DiagramTableRow row, PropertyColumn column)
    {
        // A read-only row decides alone, and no element is checked.
        if (!row.isRowEditable())
        {
            return false;
        }
        // A DiagramTableColumn may show a different element than the row's main one, so that
        // element's editability counts. A null element makes the cell read-only.
        Element element = column instanceof DiagramTableColumn
                ? ((DiagramTableColumn<DiagramTableRow>) column).getRowElementProvider().getElement(row) : row.getElement();
        return element != null && element.isEditable();
    }

    /**
     * @return the rows the table shows (after filtering), in view order.
     */
    public static Collection<? extends DiagramTableRow> getVisibleRows(Table table)
    {
        return table.getVisibleRows();
    }

    /**
     * @return classifiers of the table's row element types: the context of derived property columns.
     */
    public static Collection<Classifier> getContextClassifiers(Table table)
    {
        // The LinkedHashSet drops repeated types but keeps their order. Types that are not
        // classifiers are left out.
        return TableTypesManager.getTableElementTypes(table).stream()
                .filter(Classifier.class::isInstance).map(Classifier.class::cast)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }
}
