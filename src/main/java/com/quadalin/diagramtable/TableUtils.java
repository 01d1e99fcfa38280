/*
 * Static helpers that diagram tables use for several jobs. They build an element selection dialog
 * limited by the table's element filters and fill in new elements from those filters, start and
 * stop cell editing on the Swing thread, and map view rows and columns to DiagramTableRow and
 * PropertyColumn objects. They also size columns from saved or computed widths scaled by the
 * diagram zoom, wire actions to a table, manage legends and clean up text. Most deferred work goes
 * through executeForCreatedTable, which skips null or disposed tables and turns table building off
 * while the task runs. Column lookups share columnIterator, which walks columns in view order and
 * pairs each Swing column with its property column.
 */
package com.quadalin.diagramtable;

import com.jidesoft.action.DockableBar;
import com.jidesoft.action.DockableBarManager;
import com.jidesoft.grid.FilterableTreeTableModel;
import com.jidesoft.grid.PropertyTableCellRenderer;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TableModelWrapper;
import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.awt.FocusableComponent;
import com.quadalin.diagramtable.actions.base.TableReceiver;
import com.quadalin.diagramtable.columns.ColumnValidator;
import com.quadalin.diagramtable.columns.ColumnWidths;
import com.quadalin.diagramtable.columns.DiagramTableColumn;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.sorting.SortKey;
import com.quadalin.diagramtableimpl.ColumnPair;
import com.quadalin.diagramtableimpl.QualifiedNameCellRendererEditorWrapper;
import com.quadalin.diagramtableimpl.TableViewStateHandler;
import com.quadalin.diagramtableimpl.TablePanel;
import com.quadalin.diagramtableimpl.RowHierarchy;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.diagramtableimpl.DiagramTableImpl;
import com.quadalin.generictable.GenericTableManager;
import com.quadalin.magicdraw.actions.ActionsHelper;
import com.quadalin.magicdraw.actions.DiagramAction;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.icons.IconsFactory;
import com.quadalin.magicdraw.legend.ui.DiagramLegendHelper;
import com.quadalin.magicdraw.properties.ui.jideui.ChoicePropertyEditor;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTableModel;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.properties.ui.jideui.QChoiceListEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.ReferencedElementEditor;
import com.quadalin.magicdraw.ui.DefaultElementSelection;
import com.quadalin.magicdraw.ui.DiagramWindowPanel;
import com.quadalin.magicdraw.ui.ElementSelection;
import com.quadalin.magicdraw.ui.StaticElementSelectionProvider;
import com.quadalin.magicdraw.ui.WeakElementSelectionProvider;
import com.quadalin.magicdraw.ui.dialogs.MDDialogParentProvider;
import com.quadalin.magicdraw.ui.dialogs.SelectElementInfo;
import com.quadalin.magicdraw.ui.dialogs.SelectElementTypes;
import com.quadalin.magicdraw.ui.dialogs.selection.ElementSelectionDlg;
import com.quadalin.magicdraw.ui.dialogs.selection.ElementSelectionDlgFactory;
import com.quadalin.magicdraw.ui.dialogs.selection.TypeFilter;
import com.quadalin.magicdraw.ui.dialogs.selection.TypeFilterImpl;
import com.quadalin.magicdraw.ui.zoom.ZoomHelper;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.magicdraw.uml.permissions.ElementPermissionsManager;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.magicdraw.utils.MDLog;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.jmi.reflect.AbstractRefObject;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceValue;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.LiteralSpecification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.PrimitiveType;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Type;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.ValueSpecification;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;
import com.quadalin.utils.Utilities;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Utility class
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableUtils
{
    /**
     * Public no-argument constructor; every other member here is static, so an instance carries no
     * state and is never needed to call the helpers.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableUtils()
    {
    }

    /**
     * Wraps the raw metaclass, stereotype and restricted-type collections into a
     * SelectElementTypes with null display types and builds a SelectElementInfo from the
     * multiSelect flag, then delegates to the full overload that applies the table filters.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static ElementSelectionDlg getSelectScopeDialog(
            Component parent,
            final List<? extends TableElementFilter> filters,
            Collection metaclasses,
            Collection stereotypes,
            Collection restrictedMetaclasses,
            List<Element> selected,
            boolean sortable, boolean multiSelect, boolean enableElementCreation)
    {
        return getSelectScopeDialog(parent, filters,
                new SelectElementTypes(null, metaclasses, stereotypes, restrictedMetaclasses),
                new SelectElementInfo(multiSelect, false, true),
                selected, sortable, enableElementCreation);
    }

    /**
     * Derives the allowed types from the filters themselves instead of taking them from the
     * caller, and always passes false for element creation, so this dialog never lets the user
     * create elements.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static ElementSelectionDlg getSelectScopeDialog(
            Component parent,
            final List<? extends TableElementFilter> filters,
            List<Element> selected,
            boolean sortable, boolean multiSelect)
    {
        // Both sets are filled from every filter: class types get the metaclasses that the filter
        // stereotype's base classes map to plus the filter's own class type, while the stereotype
        // set gets both the stereotype and the class type and later serves as both stereotypes and
        // restricted types.
        Set<Object> classtypes = new HashSet<Object>();
        Set<Object> stereotypes = new HashSet<Object>();

        for (TableElementFilter filter : filters)
        {
            //noinspection unchecked
            classtypes.addAll(ClassTypes.getClassTypesForStereotypeBaseClasses(filter.getStereotype()));
            classtypes.add(filter.getClassType());

            stereotypes.add(filter.getStereotype());
            stereotypes.add(filter.getClassType());
        }

        // A filter with no stereotype or no class type adds null to these sets; removing it keeps
        // null out of the type collections handed to SelectElementTypes.
        classtypes.remove(null);
        stereotypes.remove(null);

        return getSelectScopeDialog(parent, filters,
                new SelectElementTypes(null, classtypes, stereotypes, stereotypes),
                new SelectElementInfo(multiSelect, false, true),
                selected, sortable, false);
    }

    /**
     * Creates a new element selection dialog
     *
     * @param parent        parent component
     * @param filters       filters for elements
     * @param elementTypes  the select element types
     * @param selectElement the select element dialog description
     * @param selected      the preselected elements
     * @param sortable      should the table displaying the existing elements be sortable
     * @param enableElementCreation enables element creation in the dialog
     * @return the dialog
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static ElementSelectionDlg getSelectScopeDialog(
            Component parent,
            final List<? extends TableElementFilter> filters,
            SelectElementTypes elementTypes,
            SelectElementInfo selectElement,
            List<Element> selected,
            final boolean sortable, final boolean enableElementCreation)
    {
        // The sortable flag is written into the caller's SelectElementInfo object, so that same
        // object passed in by the caller is modified and keeps the new value after the call.
        selectElement.sortable = sortable;
        // An element is selectable only when three checks pass in order: the base type filter
        // built from the create and restricted types accepts it, it is an Element, and at least
        // one table filter accepts it. With an empty filter list acceptTable returns false, so
        // nothing is selectable.
        TypeFilterImpl selectable = new TypeFilterImpl(elementTypes.create, elementTypes.restricted)
        {
            @Override
            public boolean accept(BaseElement element, boolean createSelected)
            {
                return super.accept(element, createSelected)
                        && (element instanceof Element)
                        && acceptTable(filters, (Element) element);
            }

        };
        // The display filter is built by the dialog factory from the display types together with
        // the selectable filter just defined, so what the dialog shows is tied to what it lets the
        // user pick.
        TypeFilter displayable = ElementSelectionDlgFactory.createDisplayableForSelectable(elementTypes.display, selectable);
        // The dialog owner is resolved from the parent component through the dialog parent
        // provider rather than using the parent directly.
        ElementSelectionDlg dlg = ElementSelectionDlgFactory.create(MDDialogParentProvider.getProvider().getDialogOwner(parent));
        // Creation is only switched on when requested; when the flag is false the selection
        // configuration is left at whatever the factory set.
        if (enableElementCreation)
        {
            dlg.getSelectionConfiguration().setElementCreationEnabled(true);
        }
        // The dialog is initialized for multiple selection with the display and selectable
        // filters, the create types and the caller's list as the preselected elements.
        ElementSelectionDlgFactory.initMultiple(dlg, selectElement, displayable, selectable, elementTypes.create, selected);
        // Every element created inside the dialog is passed to initializeElementByFilter together
        // with the same filters, so it receives the property and tag values those filters mark for
        // creation.
        dlg.setElementInitializer(o -> initializeElementByFilter(o, filters));
        return dlg;
    }

    /**
     * Applies, filter by filter in list order, each condition whose getCreate() is true and whose
     * name and value are both non-null. Model properties are set by name on the element, tagged
     * values through the filter's stereotype. A null filter list does nothing, and a later filter
     * overwrites a value set by an earlier one for the same name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void initializeElementByFilter(Element element, List<? extends TableElementFilter> filters)
    {
        if (filters != null)
        {
            for (TableElementFilter filter : filters)
            {
                // A filter that returns null for its property conditions is skipped here but may
                // still contribute tag conditions below.
                List<TableElementFilter.PropertyNameValue> conditions = filter.getPropertyNameValue();
                if (conditions != null)
                {
                    for (TableElementFilter.PropertyNameValue condition : conditions)
                    {
                        String name = condition.getPropertyName();
                        Object value = condition.getPropertyValue();
                        // The element is set through AbstractRefObject.set by property name, so it
                        // must be an AbstractRefObject; conditions missing a name or value are
                        // silently ignored.
                        if (condition.getCreate() && name != null && value != null)
                        {
                            ((AbstractRefObject) element).set(name, value);
                        }
                    }
                }

                // Tag conditions need the filter's stereotype to address the tag; without a
                // stereotype they are ignored even when marked for creation.
                Stereotype stereotype = filter.getStereotype();
                conditions = filter.getTagNameValue();
                if (stereotype != null && conditions != null)
                {
                    for (TableElementFilter.PropertyNameValue condition : conditions)
                    {
                        String name = condition.getPropertyName();
                        Object value = condition.getPropertyValue();
                        if (condition.getCreate() && name != null && value != null)
                        {
                            StereotypesHelper.setStereotypePropertyValue(element, stereotype, name, value);
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes view row and column indices. The work is deferred through invokeLater with the Table
     * that owns this property table, so it only runs if that Table exists, is not disposed and
     * still has its property table. If the target cell is already being edited nothing happens.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void startEditing(final MultiplePropertyTable jTable, final int row, final int column)
    {
        if (jTable != null)
        {
            invokeLater(TableImplUtils.getTable(jTable), () ->
            {
                if ((row != jTable.getEditingRow()) || (column != jTable.getEditingColumn()))
                {
                    // The order matters: the cell is scrolled into view and selected first, then
                    // editing starts, and only then is focus requested, because JTable returns a
                    // null editor component until editCellAt has started editing.
                    jTable.scrollRectToVisible(jTable.getCellRect(row, column, true));
                    TableSelectionManager.setSelectedCell(jTable, row, column);

                    jTable.editCellAt(row, column);
                    FocusableComponent.FOCUS_REQUESTOR.requestFocus(jTable.getEditorComponent());
                }
            });
        }

    }

    /**
     * Row-object variant: the view index of the row is looked up inside the deferred task, so it
     * reflects the table's rows at the time the task runs rather than when the call was made,
     * which matters if rows are rebuilt in between.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void startEditing(final Table table, final DiagramTableRow row, final int column)
    {
        invokeLater(table, () ->
        {
            MultiplePropertyTable mpt = table.getPropertyTable();
            int rowIdx = getIndexByRow(mpt, row);
            if ((rowIdx != mpt.getEditingRow()) || (column != mpt.getEditingColumn()))
            {
                mpt.scrollRectToVisible(mpt.getCellRect(rowIdx, column, true));
                // Selection is set by the row object rather than by the index, while scrolling and
                // editCellAt use the resolved view index.
                TableSelectionManager.setSelectedCell(mpt, row, column);

                mpt.editCellAt(rowIdx, column);
                FocusableComponent.FOCUS_REQUESTOR.requestFocus(mpt.getEditorComponent());
            }
        });
    }

    /**
     * Commits the current edit by calling stopCellEditing, except for the choice list, choice
     * property and referenced element editors, which are left editing. A null table, a table that
     * is not editing, or a null editor is a no-op.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void stopEditing(@CheckForNull JTable table)
    {
        if (table != null)
        {
            if (table.isEditing())
            {
                TableCellEditor lastEditor = table.getCellEditor();
                if (lastEditor != null &&
                        !(lastEditor instanceof QChoiceListEditorRenderer) &&
                        !(lastEditor instanceof ChoicePropertyEditor) &&
                        !(lastEditor instanceof ReferencedElementEditor))
                {
                    //Editing is not stopped for choice and referenced element editors
                    lastEditor.stopCellEditing();
                }
            }
        }
    }

    /**
     * Chooses between discarding and committing the edit. When a diagram table is given and its
     * project's command history has no command open for appending, the edit is cancelled; in every
     * other case, including a null diagram table, it goes through stopEditing with its editor
     * exclusions.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void stopEditing(final @CheckForNull JTable table, @CheckForNull Table diagramTable)
    {
        if (diagramTable != null && Project.getProject(diagramTable.getDiagramElement()).getCommandHistory().getCommandForAppending() == null)
        {
            cancelEditing(table);
        }
        else
        {
            stopEditing(table);
        }
    }

    /**
     * Discards the editor's value by calling cancelCellEditing; a null table, a table that is not
     * editing, or a missing editor leaves everything unchanged.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void cancelEditing(@CheckForNull JTable table)
    {
        if (table != null)
        {
            if (table.isEditing())
            {
                TableCellEditor aLastEditor = table.getCellEditor();
                if (aLastEditor != null)
                {
                    aLastEditor.cancelCellEditing();
                }
            }
        }
    }


    /**
     * Looks up the icon resource relative to this class's package.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Icon getIconByString(String icon)
    {
        return getIconByString(TableUtils.class, icon);
    }

    /**
     * Builds the resource path as "icons/" plus the name and appends ".png" only when the name
     * contains no dot: "add" becomes "icons/add.png", "add.gif" stays "icons/add.gif". The name
     * must be non-null because contains is called on it.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Icon getIconByString(Class aClass, String iconname)
    {
        return IconsFactory.getIcon(aClass, "icons/" + iconname + (iconname.contains(".") ? "" : ".png"));
    }

    /**
     * Maps a change event to the slot it concerns: a Slot source is returned as is, and an
     * InstanceValue or LiteralSpecification source yields its owner only when that owner is a
     * Slot. Any other source, or a value owned by something else, gives null.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Slot getSlot(PropertyChangeEvent evt)
    {
        Slot result = null;
        Object source = evt.getSource();
        if (source instanceof Slot)
        {
            result = (Slot) source;
        }
        else if (source instanceof InstanceValue)
        {
            Object slot = ((InstanceValue) source).getOwner();
            result = slot instanceof Slot ? (Slot) slot : null;
        }
        else if (source instanceof LiteralSpecification)
        {
            Object slot = ((LiteralSpecification) source).getOwner();
            result = slot instanceof Slot ? (Slot) slot : null;
        }
        return result;
    }

    /**
     * Filters are tried in order, and each one only sees elements not yet taken by an earlier
     * filter, so an element appears once even when several filters match. For A, B, C where filter
     * 1 accepts A and filter 2 accepts C, the result is [A, C]. The input collection is copied and
     * left untouched.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<Element> getAcceptedElements(List<? extends TableElementFilter> filters, Collection<Element> selectedElements)
    {
        List<Element> acceptedElements = new ArrayList<>();
        // list of selected elements  that do not fit to any of the filters
        List<Element> nonAcceptedElements = new ArrayList<>(selectedElements);
        for (TableElementFilter filter : filters)
        {
            // get elements that fits to this filter
            Collection<Element> acceptedForFilter = filter.accept(nonAcceptedElements);
            if (!acceptedForFilter.isEmpty())
            {
                acceptedElements.addAll(acceptedForFilter);
                nonAcceptedElements.removeAll(acceptedForFilter);
                // Once every element has been claimed, the remaining filters are not asked at all.
                if (nonAcceptedElements.isEmpty())
                {
                    break;
                }
            }
        }
        return acceptedElements;
    }

    /**
     * Uses the element filters that the table's settings define for its diagram, then applies the
     * same first-filter-wins grouping.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<Element> getAcceptedElements(Table table, Collection<Element> selectedElements)
    {
        List<? extends TableElementFilter> filters = table.getSettings().getElementFilters(table.getDiagramElement());
        return getAcceptedElements(filters, selectedElements);
    }

    /**
     * True as soon as any filter accepts the element; filters after the first match are not
     * evaluated, and an empty list always gives false.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean acceptTable(List<? extends TableElementFilter> filters, Element element)
    {
        for (TableElementFilter filter : filters)
        {
            if (filter.accept(element))
            {
                return true;
            }
        }
        return false;
    }


    /**
     * Reads the filters from the table's settings for its diagram on every call, then delegates to
     * the list variant.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean acceptTable(Table table, Element element)
    {
        return acceptTable(table.getSettings().getElementFilters(table.getDiagramElement()), element);
    }

    /**
     * The default setter assigns the same value to both preferred and current width so the column
     * takes that width immediately and keeps it as its preference.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setTableWidth(MultiplePropertyTable table, List<Integer> widths)
    {
        setTableWidth(table, widths, (c, w) ->
        {
            c.setPreferredWidth(w);
            c.setWidth(w);
        });
    }

    /**
     * Collects the Swing columns in view order, skipping any without a property column, and
     * applies widths by position only when the counts match exactly; with 3 columns and 2 widths
     * nothing changes. A null table is ignored.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setTableWidth(MultiplePropertyTable table, List<Integer> widths, BiConsumer<TableColumn, Integer> setter)
    {
        if (null != table)
        {
            List<TableColumn> columns = new ArrayList<TableColumn>();
            for (Iterator t = columnIterator(table); t.hasNext(); )
            {
                columns.add(((ColumnPair) t.next()).getTableColumn());
            }
            int itemCount = columns.size();
            if (itemCount == widths.size())
            {
                for (int i = 0; i < itemCount; i++)
                {
                    TableColumn column = columns.get(i);
                    int width;
                    // Any exception reading an entry, for example a null Integer whose unboxing
                    // throws, falls back to a width of 100 and logs a warning instead of aborting
                    // the remaining columns.
                    try
                    {
                        width = widths.get(i);
                    }
                    catch (Exception ex)
                    {
                        width = 100;
                        MDLog.getGeneralLog().warn("failed set width for table " + table.getName() + ex);
                    }
                    setter.accept(column, width);
                }
            }
        }
    }

    /**
     * Deferred to the Swing queue for a live table. It skips the refresh when the diagram has no
     * project or a transaction is running, otherwise refreshing command-bar actions first and
     * shortcut actions second on the diagram's window panel.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void updateStateForCommandBarActions(final Table table)
    {
        invokeLater(table, () ->
        {
            Project project = Project.getProject(table.getDiagramElement());
            if (null == project || project.getTransactionsManager().isStarted())
            {
                return;
            }
            DiagramWindowPanel diagramWindowPanel = getDiagramWindowPanel(table);
            if (diagramWindowPanel != null)
            {
                //noinspection deprecation
                diagramWindowPanel.getCommandBarActionsManager().updateStateForAllActions();

                diagramWindowPanel.getShortcutActionsManager().updateStateForAllActions();
            }
        });
    }

    /**
     * Null-safe: a missing table counts as not editable, otherwise editability comes from the
     * table's diagram element.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isTableEditable(@CheckForNull Table table)
    {
        return table != null && table.getDiagramElement().isEditable();
    }

    /**
     * Get row by row index.
     *
     * @param table    table to get row from.
     * @param rowIndex index of row to be taken.
     * @return diagram table row, if it was found. Otherwise null.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static DiagramTableRow getRowByIndex(MultiplePropertyTable table, int rowIndex)
    {
        if (rowIndex > -1)
        {
            TableModel model = table.getModel();
            if (model instanceof FilterableTreeTableModel)
            {
                if (rowIndex < model.getRowCount())
                {
                    Row row = ((FilterableTreeTableModel) model).getRowAt(rowIndex);
                    if (row instanceof DiagramTableRow)
                    {
                        return (DiagramTableRow) row;
                    }
                }
            }
            else
            {
                MultiplePropertyTableModel model_ = table.getMultiplePropertyTableModel();
                if (rowIndex < model_.getRowCount())
                {
                    Object row = model_.getProperties().get(rowIndex);
                    if (row instanceof DiagramTableRow)
                    {
                        return (DiagramTableRow) row;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Simple way how to get index of row by row.
     *
     * @param table table with row.
     * @param row   row to be resolved.
     * @return value of index or -1 if the row is not found.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static int getIndexByRow(MultiplePropertyTable table, Row row)
    {
        TableModel model = table.getModel();
        if (model instanceof FilterableTreeTableModel)
        {
            FilterableTreeTableModel treeModel = (FilterableTreeTableModel) model;
            for (int i = 0; i < treeModel.getRowCount(); i++)
            {
                if (row == treeModel.getRowAt(i))
                {
                    return i;
                }
            }
            return -1;
        }
        return table.getMultiplePropertyTableModel().getProperties().indexOf(row);
    }

    /**
     * Checks if the column with specified ID is hidden.
     *
     * @param table   the table to be checked
     * @param ID      the ID of the column to be checked
     * @return true if the column is hidden, false if hide is not applicable for specified column or if it is not hidden
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isColumnHidden(Table table, String ID)
    {
        return TableSaveLoadManager.getHiddenColumns(table.getDiagramElement()).contains(ID);
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static PropertyColumn getColumnBySwingColumn(MultiplePropertyTable table, TableColumn column)
    {
        return table.getMultiplePropertyTableModel().getAdditionalColumn(column.getModelIndex());
    }

    /**
     * Sets column's width to their preferred values or to maximal values if no preferred values available
     *
     * @param table the table
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void resizeColumns(final Table table)
    {
        resizeColumns(table, -1);
    }

    /**
     * Sets column's width to their preferred values or to maximal values if no preferred values available
     *
     * @param table the table
     * @param availableWidth  space which is available for table to occupy
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void resizeColumns(final Table table, final int availableWidth)
    {
        executeForCreatedTable(table, Utilities::invokeOnDispatcherOrLater, () -> resizeColumns(table, availableWidth, false));
    }

    /**
     * Sets column's width to their preferred values or to maximal values if no preferred values available
     *
     * @param table the table
     * @param fillWidth  space must fill to the available width
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void resizeColumns(final Table table, final boolean fillWidth)
    {
        // With fillWidth true the computed widths are requested with -1 instead of a concrete
        // width; the panel width is then not used for counting.
        executeForCreatedTable(table, Utilities::invokeOnDispatcherOrLater, () -> resizeColumns(table, -1, fillWidth));
    }
    /**
     * The resize runs inside TableSelectionManager.restoreSelection so the user's selection
     * survives it. The permission manager cache is turned on for the duration and switched off in
     * the finally block, even if width calculation throws.
     */
    private static void resizeColumns(final Table table, final int availableWidth, boolean fillWidth)
    {
        MultiplePropertyTable jTable = table.getPropertyTable();
        if (jTable != null)
        {
            TableSelectionManager.restoreSelection(jTable, () ->
            {
                try
                {
                    ElementPermissionsManager.getElementPermissionsManager().setUseCache(true);

                    // A positive availableWidth is used as is; zero or negative falls back to the
                    // panel width less a margin. For -1 with an 800-pixel panel this gives 790,
                    // and 0 when no panel is open.
                    int width = availableWidth <= 0 ? getTableWidth(table) : availableWidth;
                    Map<String, Integer> IDsAndWidths = TableViewStateHandler.getInstance(table).getColumnIDsAndWidths(table);
                    // Saved widths win as soon as at least one is positive; a map such as {name:
                    // 0, type: null} has none, so widths are computed from the columns instead.
                    boolean hasWidth = IDsAndWidths.values().stream().anyMatch(value -> value != null && value > 0);
                    List<Integer> widths;
                    if (hasWidth)
                    {
                        widths = new ColumnWidths(table, IDsAndWidths).getWidths();
                    }
                    else
                    {
                        // Computed widths are asked for -1 when filling, otherwise for the width
                        // chosen above.
                        widths = new ColumnWidths(table).getCountedWidths(fillWidth ? -1 : width);
                    }
                    resizeColumns(table, widths);
                    // Cached row heights are reset after the columns are resized, within the same
                    // permission-cache section.
                    TableCache.resetRowHeights(table);
                }
                finally
                {
                    ElementPermissionsManager.getElementPermissionsManager().setUseCache(false);
                }
            });
        }
    }

    /**
     * Returns 0 when the diagram has no open window panel.
     */
    private static int getTableWidth(Table table)
    {
        final DiagramWindowPanel panel = getDiagramWindowPanel(table);
        //Subtract 10 pixels from the panel width
        return panel != null ? panel.getBounds().width - 10 : 0;
    }

    /**
     * Walks Swing columns in view order, and only DiagramTableColumn columns consume an entry, so
     * list index k belongs to the k-th such column. A null list or a zero entry uses the column's
     * initial width. Each width is scaled by ZoomHelper with the current zoom before being set.
     * The list needs an entry for every such column.
     */
    private static void resizeColumns(final Table table, List<Integer> preferredWidths)
    {
        MultiplePropertyTable jTable = table.getPropertyTable();
        final Enumeration<TableColumn> enumeration = jTable.getColumnModel().getColumns();
        int preferredIndex = 0;
        final MultiplePropertyTableModel model = jTable.getMultiplePropertyTableModel();
        float zoomFactor = getZoomFactor(table);
        while (enumeration.hasMoreElements())
        {
            final TableColumn column = enumeration.nextElement();
            PropertyColumn propertyColumn = model.getAdditionalColumn(column.getModelIndex());
            if (propertyColumn instanceof DiagramTableColumn)
            {
                int width;
                if (preferredWidths == null || preferredWidths.get(preferredIndex) == 0)
                {
                    width = ((DiagramTableColumn) propertyColumn).getInitialWidth();
                }
                else
                {
                    width = preferredWidths.get(preferredIndex);
                }
                columnResized(column, width, zoomFactor);
                preferredIndex++;
            }
        }
    }

    /**
     * Scales a width through ZoomHelper with the diagram's zoom factor before TableImplUtils
     * applies it to the Swing column.
     */
    private static void columnResized(TableColumn column, int width, float zoomFactor)
    {
        int scaledSize = ZoomHelper.getScaledSize(width, zoomFactor);
        TableImplUtils.setColumnWidth(column, scaledSize);
    }

    /**
     * Return list of column ids from displayed objects
     *
     * @return list of column ids.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<String> getColumnIds(Table table)
    {
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        if (null != propertyTable)
        {
            List<String> column_order_ids = new ArrayList<>();
            Iterator iterator = columnIterator(propertyTable);
            while (iterator.hasNext())
            {
                PropertyColumn propertyColumn = ((ColumnPair) iterator.next()).getPropertyColumn();
                column_order_ids.add(propertyColumn.getId());
            }
            return column_order_ids;
        }
        return Collections.emptyList();
    }

    /**
     * Return list of columns ids; the column class is ignored
     *
     * @param columnClazz ignored
     * @return list of columns ids
     * @deprecated do use {@link #getColumnIds(Table)}
     */
    @Deprecated
    @SuppressWarnings("unused")
    public static List<String> getColumnIds(Table table, Class<? extends PropertyColumn> columnClazz)
    {
        return getColumnIds(table);
    }


    /**
     * Get column from table.
     *
     * @param table    table which columns we want to iterate.
     * @param columnID id of column to return.
     * @return column that match with specified column ID. In other case null is returned.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static PropertyColumn getColumn(MultiplePropertyTable table, @Nonnull String columnID)
    {
        Iterator iter = TableUtils.columnIterator(table);
        while (iter.hasNext())
        {
            Object o = iter.next();
            ColumnPair pair = (ColumnPair) o;
            PropertyColumn propertyColumn = pair.getPropertyColumn();
            if (columnID.equals(propertyColumn.getId()))
            {
                return propertyColumn;
            }
        }
        return null;
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static ColumnValidator getColumnValidator(Table table, String columnId)
    {
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        if (propertyTable != null)
        {
            PropertyColumn column = TableUtils.getColumn(propertyTable, columnId);
            if (column instanceof DiagramTableColumn)
            {
                return ((DiagramTableColumn) column).getColumnValidator();
            }
        }
        return null;
    }

    /**
     * Uses names of all table columns to refresh their names in GUI table model.
     *
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void refreshColumnNames(Table table)
    {
        Iterator iterator = TableUtils.columnIterator(table.getPropertyTable());
        while (iterator.hasNext())
        {
            ColumnPair pair = (ColumnPair) iterator.next();
            PropertyColumn propertyColumn = pair.getPropertyColumn();
            TableColumn tableColumn = pair.getTableColumn();

            tableColumn.setHeaderValue(propertyColumn.getColumnName());
        }

        table.getPropertyTable().getTableHeader().repaint();
    }

    /**
     * Get table column by ID from given list of property columns
     *
     * @return the column with the given ID, or null if there is none.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static PropertyColumn getColumnById(String id, List<PropertyColumn> propertyColumns)
    {
        for (PropertyColumn column : propertyColumns)
        {
            if (column.getId().equals(id))
            {
                return column;
            }
        }
        return null;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<PropertyColumn> getColumnsByIDs(Table table, List<String> columnIDs)
    {
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        if (null != propertyTable)
        {
            List<PropertyColumn> columns = new ArrayList<>();
            Iterator iterator = TableUtils.columnIterator(propertyTable);
            while (iterator.hasNext())
            {
                ColumnPair pair = (ColumnPair) iterator.next();
                PropertyColumn propertyColumn = pair.getPropertyColumn();

                if (columnIDs.contains(propertyColumn.getId()))
                {
                    columns.add(propertyColumn);
                }
            }
            return columns;
        }
        return Collections.emptyList();
    }

    /**
     * Executes function <code>func</code> for every pair of property column and table column.
     * Iteration stops when false is returned from the function.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void foreEachTableColumn(Table table, BiFunction<PropertyColumn, TableColumn, Boolean> func)
    {
        Iterator iterator = TableUtils.columnIterator(table.getPropertyTable());
        while (iterator.hasNext())
        {
            ColumnPair pair = (ColumnPair) iterator.next();
            PropertyColumn propertyColumn = pair.getPropertyColumn();
            TableColumn tableColumn = pair.getTableColumn();

            Boolean apply = func.apply(propertyColumn, tableColumn);
            if (!apply)
            {
                break;
            }
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isDiagramTable(Element element)
    {
        return MagicDrawProfile.isDiagramTable(element);
    }

    /**
     * Method for getting IDs of columns that must be hidden.
     *
     * @param baseStereotype stereotype whose hideColumns property default value is read
     * @return IDs of the columns to hide
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<String> getHidColumnsIDs(Stereotype baseStereotype)
    {
        List<String> result = new ArrayList<String>();
        collectHidColumnsIDs(result, baseStereotype);
        return result;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void collectHidColumnsIDs(Collection<String> result, @CheckForNull Stereotype baseStereotype)
    {
        if (baseStereotype != null)
        {
            Set<Property> attributes = StereotypesHelper.getPropertiesWithDerived(baseStereotype);
            for (Property property : attributes)
            {
                if ("hideColumns".equals(property.getName()))
                {
                    Type type = property.getType();
                    if (type instanceof PrimitiveType)
                    {
                        if ("String".equals(type.getName()))
                        {
                            ValueSpecification defaultValue = property.getDefaultValue();
                            if (defaultValue != null)
                            {
                                String hideColumns = ModelHelper.getValueString(defaultValue);
                                if (hideColumns != null && hideColumns.length() > 0)
                                {
                                    StringTokenizer st = new StringTokenizer(hideColumns, ";\n\r");
                                    while (st.hasMoreTokens())
                                    {
                                        String next = st.nextToken().trim();
                                        if (next.length() > 0)
                                        {
                                            result.add(next);
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static JComponent getUpperComponent(Table table)
    {
        return ((DiagramTableImpl) table).getUpperComponent();
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static QuickTableFilterField getQuickFilterField(Table table)
    {
        return ((DiagramTableImpl) table).getQuickFilterField();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void clearFilter(Table table)
    {
        QuickTableFilterField field = ((DiagramTableImpl) table).getQuickFilterField();
        if (field != null)
        {
            SwingUtilities.invokeLater(() -> field.setSearchingText(null));
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void applyFilter(Table table)
    {
        QuickTableFilterField field = ((DiagramTableImpl) table).getQuickFilterField();
        if (field != null)
        {
            SwingUtilities.invokeLater(field::applyFilter);
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isDockableBarVisible(String status, Table table)
    {
        boolean isVisible = false;
        DiagramWindowPanel diagramWindowPanel = getDiagramWindowPanel(table);
        if (diagramWindowPanel != null)
        {
            DockableBarManager dockableBarManager =
                    diagramWindowPanel.getDockableBarManager();
            if (dockableBarManager != null)
            {
                DockableBar dockableBar = dockableBarManager.getDockableBar(status);
                if (dockableBar != null)
                {
                    isVisible = !dockableBar.isHidden();
                }
            }
        }
        return isVisible;
    }

    /**
     * Follows diagram, then the presentation element for it in its project, then the open window
     * panel for it; a missing diagram or presentation element gives null.
     */
    @CheckForNull
    private static DiagramWindowPanel getDiagramWindowPanel(Table table)
    {
        Diagram diagram = table.getDiagramElement();
        if (diagram != null)
        {
            DiagramPresentationElement diagramPresentationElement = Project.getProject(diagram).getDiagram(diagram);
            if (diagramPresentationElement != null)
            {
                return DiagramWindowPanel.getPanel(diagramPresentationElement);
            }
        }
        return null;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static float getZoomFactor(Table table)
    {
        float factor = 1.0F;
        DiagramWindowPanel panel = getDiagramWindowPanel(table);
        if (panel != null)
        {
            factor = panel.getZoom().getZoomObject().getZoomFactor();
        }
        return factor;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setZoomFactor(Table table, float factor)
    {
        DiagramWindowPanel panel = getDiagramWindowPanel(table);
        if (panel != null)
        {
            panel.getZoom().setZoomTo(factor, null);
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void invokeLater(@CheckForNull final Table table, final Runnable runnable)
    {
        executeForCreatedTable(table, SwingUtilities::invokeLater, runnable);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void invokeAndWaitOnDispatcher(@CheckForNull final Table table, final Runnable runnable)
    {
        executeForCreatedTable(table, Utilities::invokeAndWaitOnDispatcher, runnable);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<Element> getRowElements(Collection<? extends DiagramTableRow> rows)
    {
        return rows.stream()
                .filter(DiagramTableRow::isReal)
                .flatMap(r -> r.getAllElements().stream())
                .distinct()
                .collect(Collectors.toList());
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void replaceColumnId(Table table, String oldId, String newId)
    {
        if (!oldId.equalsIgnoreCase(newId))
        {
            List<String> ids = table.getColumns();
            int index = ids.indexOf(oldId);
            if (index > -1)
            {
                // Widths are read before the renamed ordering is saved and are written back
                // separately afterwards.
                Map<String, Integer> columnWidths = TableSaveLoadManager.getColumnWidthsByColumnIDs(table);
                ids.set(index, newId);
                TableSaveLoadManager.saveColumnOrderingIds(table, ids);
                // An empty width map is not rewritten; a missing width for oldId still rewrites
                // the map without adding newId.
                if (!columnWidths.isEmpty())
                {
                    Integer width = columnWidths.remove(oldId);
                    if (width != null)
                    {
                        columnWidths.put(newId, width);
                    }
                    TableSaveLoadManager.saveColumnWidths(table, columnWidths);
                }
                List<SortKey> sortKeys = TableViewStateHandler.getInstance(table).getSortKeys(table);
                SortKey sortKey = SortKey.getSortKey(oldId, sortKeys);
                if (sortKey != null)
                {
                    // The sort key is replaced at the same position and keeps its order, so sort
                    // priority does not change.
                    sortKeys.set(sortKeys.indexOf(sortKey), new SortKey(newId, sortKey.getOrder()));
                    TableViewStateHandler.getInstance(table).setSortKeys(table, sortKeys);
                }
            }
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void storeExpandedRows(Table table)
    {
        RowHierarchy.storeExpandedRows(table);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<DiagramTableRow> getRowsWithElementInTable(Table table, Element element, BiFunction<DiagramTableRow, Element, Boolean> comparator)
    {
        return getRowsWithElementInTable(table, Collections.singletonMap(comparator, element));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<DiagramTableRow> getRowsWithElementInTable(Table table, Map<BiFunction<DiagramTableRow, Element, Boolean>, Element> map)
    {
        Map<BiFunction<DiagramTableRow, Collection<Element>, Boolean>, Collection<Element>> collect = map.entrySet().stream()
                .collect(Collectors.toMap(e -> (BiFunction<DiagramTableRow, Collection<Element>, Boolean>) (row, collection) -> e.getKey().apply(row, collection.iterator().next()),
                        e -> Collections.singleton(e.getValue()),
                        (collection, collection2) -> collection2));
        return getRowsWithElementsInTable(table, collect);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static List<DiagramTableRow> getRowsWithElementsInTable(Table table, Map<BiFunction<DiagramTableRow, Collection<Element>, Boolean>, Collection<Element>> map)
    {
        if (table != null && table.getPropertyTable() != null)
        {
            Collection<DiagramTableRow> originalProperties =
                    table.getPropertyTable().getMultiplePropertyTableModel()
                            .getOriginalProperties(true);

            if (!originalProperties.isEmpty())
            {
                List<DiagramTableRow> list = new ArrayList<>();
                for (DiagramTableRow row : originalProperties)
                {
                    boolean isMach = true;
                    for (Map.Entry<BiFunction<DiagramTableRow, Collection<Element>, Boolean>, Collection<Element>> entry : map.entrySet())
                    {
                        if (!(entry.getKey().apply(row, entry.getValue())))
                        {
                            isMach = false;
                            break;
                        }
                    }
                    if (isMach)
                    {
                        list.add(row);
                    }
                }
                return list;
            }
        }
        return Collections.emptyList();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void executeForCreatedTable(@CheckForNull Table table, Consumer<Runnable> dispatcher, Runnable runnable)
    {
        executeForCreatedTable(table, dispatcher, (t) -> runnable.run());
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void executeForCreatedTable(@CheckForNull Table table, Consumer<Runnable> dispatcher, Consumer<MultiplePropertyTable> execute)
    {
        if (table != null)
        {
            dispatcher.accept(() -> executeForTable(table, () ->
            {
                MultiplePropertyTable jTable = table.getPropertyTable();
                if (jTable != null)
                {
                    execute.accept(jTable);
                }
            }));
        }
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void executeForTable(Table table, Runnable runnable)
    {
        if (!table.isDisposed())
        {
            try
            {
                table.setCanBuild(false);
                runnable.run();
            }
            finally
            {
                table.setCanBuild(true);
            }
        }
    }

    /**
     * Updates actions context to match the provided table
     *
     * @param actionsManager the actions manager with actions installed
     * @param table          the table with which actions of the manager are associated
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setTableToActions(ActionsManager actionsManager, Table table)
    {
        actionsManager.getAllActions().forEach(a -> setTableToAction(a, table));
    }

    /**
     * Updates actions context to match the provided table
     *
     * @param category the category with actions installed
     * @param table          the table with which actions of the category are associated
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setTableToActions(ActionsCategory category, Table table)
    {
        category.getActionsRecursively(true).forEach(a -> setTableToAction(a, table));
    }

    /**
     * Updates action's context to match the provided table
     *
     * @param action the action to be updated
     * @param table  the table with which the action is associated
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setTableToAction(NMAction action, Table table)
    {
        if (action instanceof TableReceiver)
        {
            TableReceiver tableReceiver = (TableReceiver) action;
            tableReceiver.setTable(table);
        }
    }

    /**
     * Sets the table element as the only selected element for provided actions
     *
     * @param actionsManager the manager with actions installed
     * @param table          the table that will provide a single selected element
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setTableElementProviderToActions(ActionsManager actionsManager, Table table)
    {
        Diagram diagram = table.getDiagramElement();
        List<ElementSelection> providers = Collections.singletonList(new DefaultElementSelection(diagram, diagram, null));
        setElementSelectionProviderToActions(actionsManager, providers);
    }

    /**
     * Sets the selected elements in the table as element selection providers for provided actions
     *
     * @param actionsManager the manager with actions installed
     * @param table          the table that will provide selected elements as selection providers
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setSelectedElementProvidersToActions(ActionsManager actionsManager, Table table)
    {
        setSelectedElementProvidersToActions(actionsManager, table, Collections.emptyList());
    }

    /**
     * Sets the selected elements in the table as well as the provided elements as element selection providers for
     * provided actions
     *
     * @param actionsManager the manager with actions installed
     * @param table          the table that will provide selected elements as selection providers
     * @param additional     the additional elements that should also be selections for the actions
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setSelectedElementProvidersToActions(ActionsManager actionsManager, Table table, List<Element> additional)
    {
        Diagram diagram = table.getDiagramElement();
        MultiplePropertyTable multiplePropertyTable = table.getPropertyTable();
        List<ElementSelection> providers = Collections.emptyList();
        if (multiplePropertyTable != null)
        {
            providers = TableImplUtils.getSelectedElements(diagram, multiplePropertyTable);
        }
        if (providers.isEmpty())
        {
            setTableElementProviderToActions(actionsManager, table);
        }
        else
        {
            if (!additional.isEmpty())
            {
                additional.stream()
                        .map(elem -> new DefaultElementSelection(elem, table.getDiagramElement(), null))
                        .forEach(providers::add);
            }
            setElementSelectionProviderToActions(actionsManager, providers);
        }
    }

    /**
     * One static provider over the list is wrapped in a WeakElementSelectionProvider and given, in
     * both provider roles, to the manager and every action in it.
     */
    private static void setElementSelectionProviderToActions(ActionsManager actionsManager, List<ElementSelection> providers)
    {
        final WeakElementSelectionProvider wRrovider = new WeakElementSelectionProvider(new StaticElementSelectionProvider(providers));
        actionsManager.forEachIncludingSelf(a -> ActionsHelper.setModelElementProviders(a, wRrovider, wRrovider, false));
    }

    /**
     * Sets diagram to all applicable actions
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setDiagramToActions(ActionsManager am, Table table)
    {
        @SuppressWarnings("ConstantConditions") Diagram diagram = table.getDiagramElement();
        DiagramPresentationElement diagramPresentationElement = Project.getProject(diagram).getDiagram(diagram);
        if (diagramPresentationElement != null)
        {
            am.getAllActions()
                    .stream()
                    .filter(a -> a instanceof DiagramAction)
                    .forEach(a -> ((DiagramAction) a).setDiagram(diagramPresentationElement));
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isCellEditing(MultiplePropertyTable table, DiagramTableRow row, PropertyColumn column)
    {
        if (table.isEditing())
        {
            int editingRow = table.getEditingRow();
            int editingColumn = table.getEditingColumn();
            return editingRow > -1 && editingColumn > -1
                    && TableUtils.getIndexByRow(table, row) == editingRow && TableImplUtils.getViewIndex(table, column) == editingColumn;
        }
        return false;
    }

    /**
     * Updates legends of the table.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void updateTableLegends(@CheckForNull Table table)
    {
        if (table != null)
        {
            DiagramTableImpl impl = (DiagramTableImpl) table;
            TablePanel legendPanel = impl.getMainPanel();
            if (legendPanel != null)
            {
                legendPanel.showLegends();
            }
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void moveTableLegend(Table table, Object legend, boolean toDisplayed)
    {

        invokeLater(table, () ->
        {
            Diagram diagram = table.getDiagramElement();
            Stereotype tableStereotype = MagicDrawProfile.getInstance(diagram).getDiagramTable();
            DiagramLegendHelper.moveLegend(diagram, legend, toDisplayed, tableStereotype, "legends");
            updateTableLegends(table);
        });
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void deleteDisplayedLegend(Table table, Object legend)
    {
        Diagram diagram = table.getDiagramElement();
        Stereotype tableStereotype = MagicDrawProfile.getInstance(diagram).getDiagramTable();
        //noinspection unchecked
        List<Object> desc = (List<Object>) StereotypesHelper.getStereotypePropertyValue(diagram, tableStereotype, "legends");
        if (desc.remove(legend))
        {
            StereotypesHelper.setStereotypePropertyValue(diagram, tableStereotype, "legends", desc);
            updateTableLegends(table);
        }
    }

    /**
     * Returns the actual table cell renderer from the provided cell renderer. This or by calling the method {@link
     * com.jidesoft.grid.PropertyTableCellRenderer#getActualCellRenderer()} on if the renderer is of the type {@link
     * com.jidesoft.grid.PropertyTableCellRenderer}.
     *
     * @param editorRenderer the table cell renderer
     * @return the actual renderer
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static TableCellRenderer getActualRenderer(TableCellRenderer editorRenderer)
    {
        TableCellRenderer actualRenderer = editorRenderer;
        if (actualRenderer instanceof QualifiedNameCellRendererEditorWrapper)
        {
            actualRenderer = ((QualifiedNameCellRendererEditorWrapper) actualRenderer).getRenderer();
        }
        else if (actualRenderer instanceof PropertyTableCellRenderer)
        {
            actualRenderer = getActualRenderer(((PropertyTableCellRenderer) actualRenderer).getActualCellRenderer());
        }
        return actualRenderer;
    }

    @Deprecated
    public static void moveColumnsToOriginalPlace(MultiplePropertyTable jTable)
    {
        //do nothing
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isNameColumn(PropertyColumn column)
    {
        String id;
        if (column instanceof QPropertyIDProvider)
        {
            id = ((QPropertyIDProvider) column).getQPropertyID();
        }
        else
        {
            id = column.getId();
        }
        return GenericTableManager.getColumnIDByPropertyName("name").equals(id);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static TableModel getActualTableModel(TableModel tableModel)
    {
        TableModel model = tableModel;
        while (model instanceof TableModelWrapper)
        {
            model = ((TableModelWrapper) model).getActualModel();
        }
        return model;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Iterator<ColumnPair> columnIterator(MultiplePropertyTable table)
    {
        return new ColumnIterator(table);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String unescapeHtml(String escaped)
    {
        return StringEscapeUtils.unescapeHtml4(escaped);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String removeEOLAndEmptySpace(String text)
    {
        String result = text.replaceAll("\n", " ").replaceAll("\r", " ");
        while (true)
        {
            int after = result.length();
            result = result.replaceAll("  ", " ");
            int after2 = result.length();
            if (after == after2)
            {
                break; //no space was replaced
            }
        }
        return unescapeHtml(result);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String getDisplayMode(Table table)
    {
        return RowHierarchy.canShowHierarchy(table) ? TableSaveLoadManager.getDisplayMode(table) : "List";
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String getTableDescription(Table table)
    {
        String descriptionIsPresent = TableSaveLoadManager.getDescription(table.getDiagramElement());
        return descriptionIsPresent.isEmpty() ? table.getSettings().getDescription(table) : descriptionIsPresent;
    }

    /**
     * Lazy iterator over view columns that skips columns whose model index has no property column.
     * hasNext looks ahead and caches the next pair, and next hands it out and clears the cache.
     * Columns added or removed during iteration are seen because the column model is read live.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private static class ColumnIterator implements Iterator<ColumnPair>
    {
        private final MultiplePropertyTableModel multiplePropertyTableModel;
        private final TableColumnModel columnModel;
        /**
         * Next view position to inspect; it only grows and passes columns whether or not they had
         * a property column.
         */
        private int currentColumnIndex;
        /**
         * Look-ahead cache holding the next pair, or null when none has been found yet.
         */
        private ColumnPair availableColumn;

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        ColumnIterator(MultiplePropertyTable multiplePropertyTable)
        {
            columnModel = multiplePropertyTable.getColumnModel();
            multiplePropertyTableModel = multiplePropertyTable.getMultiplePropertyTableModel();
        }

        @Override
        public boolean hasNext()
        {
            // Repeated hasNext calls do not skip columns because the lookup stops while a pair is
            // already cached.
            evaluateAvailableColumn();
            return availableColumn != null;
        }

        @Override
        public ColumnPair next()
        {
            evaluateAvailableColumn();
            if (availableColumn != null)
            {
                ColumnPair pair = availableColumn;
                // Clearing the cache makes the next lookup resume from the following view
                // position.
                availableColumn = null;
                return pair;
            }
            throw new NoSuchElementException();
        }

        private void evaluateAvailableColumn()
        {
            // Stops at the first column that has a property column or at the end of the model,
            // advancing the position past each column examined.
            while (availableColumn == null && currentColumnIndex < columnModel.getColumnCount())
            {
                TableColumn column = columnModel.getColumn(currentColumnIndex);
                int modelIndex = column.getModelIndex();
                PropertyColumn propertyColumn = multiplePropertyTableModel.getAdditionalColumn(modelIndex);
                if (propertyColumn != null)
                {
                    availableColumn = new ColumnPair(column, propertyColumn);
                }
                currentColumnIndex++;
            }
        }
    }
}
