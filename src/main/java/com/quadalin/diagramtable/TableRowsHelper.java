/*
 * Builds, filters, orders and installs the row objects of a diagram table, and takes them out
 * again. Rows come from the table's configured RowsCreator in createRows. Duplicate removal and
 * scope filtering apply only when that creator is not a DefaultRowCreator. The rows then go into
 * the property table model's original-properties list through addToPropertyTable or
 * setPropertyTableRows, with the change run and waited on via TableUtils.invokeAndWaitOnDispatcher
 * and the selection either restored or replaced. Adding rows registers their listeners; removing
 * them unregisters those listeners and fires a RemoveElements event. Ordering by model uses the
 * saved row IDs first and representation text for the rest.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.listeners.DiagramTableListenersRegistry;
import com.quadalin.diagramtable.rows.DefaultRowCreator;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.rows.DiagramTableRowFinder;
import com.quadalin.diagramtable.rows.RowsCreator;
import com.quadalin.diagramtable.rows.CompositeRow;
import com.quadalin.diagramtableimpl.DiagramPropertyTable;
import com.quadalin.diagramtableimpl.DiagramPropertyTableModel;
import com.quadalin.diagramtableimpl.DiagramTableImpl;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.magicdraw.uml.RepresentationTextCreator;
import com.quadalin.magicdraw.uml.RepresentationTextParams;
import com.quadalin.magicdraw.utils.MDLog;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JScrollPane;
import javax.swing.table.TableColumnModel;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableRowsHelper {
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public TableRowsHelper() {
  }
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<DiagramTableRow> createRows(final Element element, final Table table)
  {
    // Wraps the single element in a one-item list so both overloads share the same flattening and
    // duplicate removal.
    return createRows(Collections.singletonList(element), table);
  }
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<DiagramTableRow> createRows(final Collection<? extends Element> elements, final Table table)
  {
    // Builds rows for each element using the table's configured rows creator. Null rows are
    // dropped. A composite row of type CompositeRow is flattened into the rows that getRows() returns, so the
    // result only holds rows that can be shown directly.
    List<DiagramTableRow> rows = new ArrayList<DiagramTableRow>();
    // The creator is read once and reused for every element.
    RowsCreator rowsCreator = table.getSettings().getRowsCreator();
    for (Element element : elements)
    {
      DiagramTableRow row = rowsCreator.createRow(element, table);
      if (row instanceof CompositeRow)
      {
        rows.addAll(((CompositeRow) row).getRows());
      }
      else if (row != null)
      {
        rows.add(row);
      }
    }
    
    // Runs after flattening, so duplicates that come out of separate composite rows are caught
    // too; with a DefaultRowCreator nothing is removed.
    removeDuplicateRows(rows, table);
    return rows;
  }

  /**
   * Keeps the first row of each kind the DiagramTableRowFinder recognises and drops later matches
   * in place, so rows must be a mutable collection; for rows [A, B, A2] where A2 matches A the
   * result is [A, B]. The finder is local, so nothing carries over between calls.
   */
  private static void removeDuplicateRows(Collection<? extends DiagramTableRow> rows, Table table)
  {
    if (canCreateMultipleRowElements(table))
    {
      DiagramTableRowFinder finder = new DiagramTableRowFinder();
      rows.removeIf(row -> {
        if (finder.existsRow(row)) {
          return true;
        }

        finder.addRow(row);
        return false;
      });
    }
  }
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void removeOutOfScopeRows(Collection<? extends DiagramTableRow> rows, Table table) {
    // Because containsAll is used, a row with even one element outside the scope is dropped, while
    // a row with no elements is kept. The collection is changed in place, so it must be mutable.
    if (canCreateMultipleRowElements(table)) {
      // remove rows which include elements which are out of the scope.
      Collection<Element> scopeElements = table.getScopeElementProvider().getElements();
      rows.removeIf(row -> !scopeElements.containsAll(row.getAllElements()));
    }
  }
  
  private static boolean canCreateMultipleRowElements(Table table) {
    // This is an instanceof test, so subclasses of DefaultRowCreator also count as default; only
    // non-default creators get duplicate and scope filtering.
    return !(table.getSettings().getRowsCreator() instanceof DefaultRowCreator);
  }
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<String> createRowIDs(final Table table, final Collection<? extends DiagramTableRow> rows)
  {
    final RowsCreator rowsCreator = table.getSettings().getRowsCreator();
    // Returns one ID per row in the iteration order of rows, so the result lines up index by index
    // with the input.
    return rows.stream().map(rowsCreator::createRowID).collect(Collectors.toList());
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void registerRowListeners(final DiagramTableImpl diagramTable, final Collection<DiagramTableRow> rows)
  {
    // Listeners are registered and unregistered only when isListeningToModel() holds for the table; otherwise both
    // calls do nothing.
    if (diagramTable.isListeningToModel())
    {
      final DiagramTableListenersRegistry registry = DiagramTableListenersRegistry.getRegistry(diagramTable);
      registry.register(rows);
    }
  }
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void unregisterRowListeners(final DiagramTableImpl diagramTable, final Collection<DiagramTableRow> rows)
  {
    if (diagramTable.isListeningToModel())
    {
      final DiagramTableListenersRegistry registry = DiagramTableListenersRegistry.getRegistry(diagramTable);
      // Unlike register, unregister also receives the table itself.
      registry.unregister(diagramTable, rows);
    }
  }
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void addToPropertyTable(Collection<DiagramTableRow> rows, DiagramTableImpl impl)
  {
    // Passes false for both flags: the rows are appended at the end and the previous selection is
    // restored around the change.
    addToPropertyTable(rows, impl, false, false);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void addToPropertyTable(Collection<DiagramTableRow> rows, DiagramTableImpl impl, boolean repaintByModel,
      boolean selected)
  {
    DiagramPropertyTable propertyTable = impl.getDiagramPropertyTable();
    // With no property table, or with no rows, nothing happens: no listeners are registered and no
    // AddElements event is fired.
    if ((propertyTable != null) && (!rows.isEmpty()))
    {
      // The model change is waited on, so the rows are in place when this method returns; the
      // scroll is queued afterwards with invokeLater and runs after that update.
      TableUtils.invokeAndWaitOnDispatcher(impl, () -> {
        addToPropertyTable(rows, propertyTable, impl, repaintByModel, selected);
      });
      if (selected)
      {
        TableUtils.invokeLater(impl, () -> {
          TableSelectionManager.scrollToLastSelectedRow(propertyTable);
        });
      }
    }
  }

  private static void addToPropertyTable(Collection<DiagramTableRow> rows, DiagramPropertyTable propertyTable, DiagramTableImpl impl, boolean repaintByModel,
      boolean selected)
  {
    JScrollPane pane = impl.getMainPanel().getScrollPane();
    try
    {
      // The wait cursor is reset to the default in the finally block, even when adding throws.
      pane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // Any cell edit in progress is stopped before the row list changes.
      TableUtils.stopEditing(propertyTable);
      if (selected)
      {
        // With selected true, the added rows become the selection instead of the old selection
        // being restored.
        addToPropertyTable(rows, propertyTable, impl, repaintByModel);
        TableSelectionManager.setSelectedRows(propertyTable, rows);
      }
      else
      {
        TableSelectionManager.restoreSelection(propertyTable, () -> {
          addToPropertyTable(rows, propertyTable, impl, repaintByModel);
        });
      }
      // The event passes null as its second argument and the added rows as its third, the reverse
      // of the RemoveElements call in rowsRemoved.
      impl.fireTableEvent("AddElements", null, rows);
    }
    finally
    {
      pane.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  private static void addToPropertyTable(Collection<DiagramTableRow> rows, DiagramPropertyTable propertyTable, DiagramTableImpl impl, boolean repaintByModel)
  {
    DiagramPropertyTableModel propertyTableModel = propertyTable.getDiagramPropertyTableModel();
    // The model's list is copied, extended and then set back as a whole, rather than changed in
    // place.
    List<DiagramTableRow> originalProperties = new ArrayList<DiagramTableRow>(
        propertyTableModel.getOriginalProperties());
    // Listeners are registered before the rows enter the model.
    registerRowListeners(impl, rows);
    originalProperties.addAll(rows);
    // With repaintByModel, old and new rows are reordered together by getSortedByModel; otherwise
    // the new rows simply follow the old ones.
    if (repaintByModel) {
      originalProperties = getSortedByModel(originalProperties, impl);
    }
    propertyTableModel.setOriginalProperties(originalProperties);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void setPropertyTableRows(Collection<DiagramTableRow> rows, DiagramTableImpl impl,
      Collection<DiagramTableRow> selectedRows)
  {
    DiagramPropertyTable propertyTable = impl.getDiagramPropertyTable();
    if (propertyTable != null) {
      TableUtils.invokeAndWaitOnDispatcher(impl, () -> {
        // An empty selectedRows keeps the earlier selection, because restoreSelection wraps
        // setRows; a non-empty one replaces the selection and then scrolls to its last row.
        if (selectedRows.isEmpty())
        {
          TableSelectionManager.restoreSelection(propertyTable, () -> {
            setRows(propertyTable, rows);
          });
        }
        else
        {
          setRows(propertyTable, rows);
          TableSelectionManager.setSelectedRows(propertyTable, selectedRows);
          TableUtils.invokeLater(impl, () -> {
            TableSelectionManager.scrollToLastSelectedRow(propertyTable);
          });
        }
      });
    }
  }

  private static void setRows(DiagramPropertyTable propertyTable, Collection<DiagramTableRow> rows) {
    // The model gets its own ArrayList copy, so later changes to the caller's collection do not
    // reach it.
    propertyTable.getDiagramPropertyTableModel().setOriginalProperties(new ArrayList<DiagramTableRow>(rows));
  }
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void sortRowsByModel(DiagramTableImpl impl) {
    DiagramPropertyTable propertyTable = impl.getDiagramPropertyTable();
    if (propertyTable != null)
    {
      TableUtils.invokeAndWaitOnDispatcher(impl, () -> {
        final DiagramPropertyTableModel model = propertyTable.getDiagramPropertyTableModel();
        // The sorted list is computed first, so only the setter runs inside restoreSelection.
        List<DiagramTableRow> rows = getSortedByModel(model.getOriginalProperties(), impl);
        TableSelectionManager.restoreSelection(propertyTable, () -> {
          model.setOriginalProperties(rows);
        });
      });
    }
  }
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static Collection<DiagramTableRow> removeRowsFor(Collection<Element> elements,
      DiagramTableImpl impl)
  {
    DiagramPropertyTable propertyTable = impl.getDiagramPropertyTable();
    if (propertyTable != null)
    {
      DiagramPropertyTableModel propertyTableModel = impl.getDiagramPropertyTable().getDiagramPropertyTableModel();
      // Unlike addToPropertyTable, this changes the model's own list: removeAll mutates it
      // directly on the dispatcher, and refresh() is called afterwards.
      List<DiagramTableRow> originalProperties = propertyTableModel.getOriginalProperties();
      // A row matches when any one of its elements is in elements, so a row spanning several
      // elements is removed if just one of them is given.
      final List<DiagramTableRow> elementRows = getRowsWithElement(elements, originalProperties);
      if (!elementRows.isEmpty())
      {
        TableUtils.invokeAndWaitOnDispatcher(impl, () -> {
          TableUtils.stopEditing(propertyTable);
          originalProperties.removeAll(elementRows);
          propertyTableModel.refresh();
        });
        // After the model change, listeners are unregistered and RemoveElements is fired with the
        // removed rows. The same rows are returned, and an empty list is returned when nothing
        // matched or there is no property table.
        rowsRemoved(impl, elementRows);
        return elementRows;
      }
    }
    return Collections.emptyList();
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void clearPropertyTable(DiagramTableImpl impl)
  {
    DiagramPropertyTable propertyTable = impl.getDiagramPropertyTable();
    if (propertyTable != null)
    {
      DiagramPropertyTableModel propertyTableModel = propertyTable.getDiagramPropertyTableModel();
      TableUtils.invokeAndWaitOnDispatcher(impl, () -> {
        // Only the model list is replaced here; no listeners are unregistered and no event is
        // fired.
        propertyTableModel.setOriginalProperties(Collections.emptyList());
      });
    }
  }
  
  private static void rowsRemoved(DiagramTableImpl impl, Collection<DiagramTableRow> rows)
  {
    unregisterRowListeners(impl, rows);
    impl.fireTableEvent("RemoveElements", rows, null);
  }

  private static List<DiagramTableRow> getRowsWithElement(Collection<Element> elements, Collection<DiagramTableRow> originalProperties)
  {
    return originalProperties.stream()
      .filter(row -> row.getAllElements().stream()
               .anyMatch(elements::contains))
      .collect(Collectors.toList());
  }
  
  /**
   * Finds elements which are not in any row
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static Collection<Element> getElementsUnusedInRows(Collection<Element> elements, DiagramTableImpl impl)
  {
    DiagramPropertyTable propertyTable = impl.getDiagramPropertyTable();
    if ((propertyTable != null) && (!elements.isEmpty())) {
      // The HashSet copy folds duplicates and shrinks as rows claim elements, and the loop stops
      // once it is empty. For elements {a, b, c} and rows [{a}, {b, c}, {d}], the set is empty
      // after the second row and the third is never visited.
      Collection<Element> missingElements = new HashSet<Element>(elements);
      for (DiagramTableRow row : propertyTable.getDiagramPropertyTableModel().getOriginalProperties()) {
        missingElements.removeAll(row.getAllElements());
        if (missingElements.isEmpty()) {
          break;
        }
      }
      return missingElements;
    }
    return Collections.emptySet();
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static <T> List<T> insert(List<T> list, Collection<T> objects, int index) {
    List<T> rows = new ArrayList<T>(list);
    // The input list is left unchanged. With list [a, b, c] and objects [p, q], index 1 gives [a,
    // p, q, b, c], while index -1 or 5 appends to give [a, b, c, p, q].
    if ((index < 0) || (index >= list.size())) {
      rows.addAll(objects);
    } else {
      rows.addAll(index, objects);
    }
    return rows;
  }

  /**
   * @return the rows shown in the table with expanded rows included, in view order
   */
  @InternalApi(reason = "Internal API. This code can change without any notification.")
  @Deprecated
  public static List<DiagramTableRow> getRows(Table table)
  {
    // Returns a fresh ArrayList, so callers can change the result without touching the list the
    // table returned.
    return new ArrayList<DiagramTableRow>(table.getVisibleRows());
  }

  /**
   * @return the view index of the column with the given id, or -1 if the table does not show it
   */
  @InternalApi(reason = "Internal API. This code can change without any notification.")
  @Deprecated
  public static int getColumnIndex(MultiplePropertyTable table, String columnID)
  {
    TableColumnModel columnModel = table.getColumnModel();
    for (int i = 0; i < columnModel.getColumnCount(); i++)
    {
      // Swing columns with no matching PropertyColumn are skipped; the index returned is the
      // position in the column model.
      PropertyColumn column = TableUtils.getColumnBySwingColumn(table, columnModel.getColumn(i));
      if (column != null && columnID.equals(column.getId()))
      {
        return i;
      }
    }
    return -1;
  }
  
  /**
   * @return rows without applied filter
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<? extends DiagramTableRow> getOriginalRows(DiagramTableImpl table)
  {
    DiagramPropertyTable propertyTable = table.getDiagramPropertyTable();
    if (propertyTable == null) {
      // With no property table, the table's own rows are returned instead of the model's
      // unfiltered rows.
      return table.getRows();
    }
    DiagramPropertyTableModel propertyTableModel = propertyTable.getDiagramPropertyTableModel();
    return propertyTableModel.getOriginalRows();
  }
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<DiagramTableRow> getSortedByModel(
      Collection<? extends DiagramTableRow> rows, Table table)
  {
    // Zero or one row is copied as is, with no ID lookup.
    if (rows.size() < 2) {
      return new ArrayList<DiagramTableRow>(rows);
    }
    List<DiagramTableRow> elementsWithoutPosition = new ArrayList<DiagramTableRow>();

    // The IDs saved with the table's diagram element give the stored order; when none are saved,
    // every row is sorted by representation text.
    List<String> elementIds = TableSaveLoadManager.getRowElementIDs(table.getDiagramElement());
    if (elementIds.isEmpty())
    {
      elementsWithoutPosition.addAll(rows);
      TableRowsHelper.sortByRepresentation(elementsWithoutPosition);
      return elementsWithoutPosition;
    }
    // IdentityHashMap keys rows by reference, so distinct rows that are equal still keep separate
    // positions. With saved IDs [r2, r1] and rows r1, r2 and r3, where r3 has no saved ID, the
    // result is r2, r1, r3.
    Map<DiagramTableRow, Integer> modelPositionMap = new IdentityHashMap<DiagramTableRow, Integer>();
    RowsCreator rowsCreator = table.getSettings().getRowsCreator();
    for (DiagramTableRow diagramTableRow : rows)
    {
      // indexOf finds the first saved occurrence of the row's ID, and -1 means the row has no
      // stored position.
      int i = elementIds.indexOf(rowsCreator.createRowID(diagramTableRow));
      if (i > -1) {
        modelPositionMap.put(diagramTableRow, Integer.valueOf(i));
      } else {
        elementsWithoutPosition.add(diagramTableRow);
      }
    }
    List<DiagramTableRow> orderedBy = sortByPositionInMap(modelPositionMap);
    TableRowsHelper.sortByRepresentation(elementsWithoutPosition);
    orderedBy.addAll(elementsWithoutPosition);
    return orderedBy;
  }
  
  private static List<DiagramTableRow> sortByPositionInMap(Map<DiagramTableRow, Integer> modelPositionMap) {
    // Entries are ordered by ascending saved index.
    return modelPositionMap.entrySet().stream().sorted(Map.Entry.comparingByValue()).map(Map.Entry::getKey)
        .collect(Collectors.toList());
  }
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void sortByRepresentation(List<? extends DiagramTableRow> rowList)
  {
    if (rowList.size() > 1)
    {
      try
      {
        // Any exception thrown while sorting is logged rather than passed to the caller.
        rowList.sort(new ComparatorByRepresentation());
      }
      catch (Exception e)
      {
        MDLog.getGeneralLog().error("Could not sort rows ", e);
      }
    }
  }
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void sortByRepresentationText(List<? extends BaseElement> rowList)
  {
    if (rowList.size() > 1)
    {
      try
      {
        rowList.sort(createRepresentationTextComparator());
      }
      catch (Exception e)
      {
        MDLog.getGeneralLog().error("Could not sort elements ", e);
      }
    }
  }

  private static Comparator<BaseElement> createRepresentationTextComparator()
  {
    // The comparator is built from the environment options current at the time of the call, with
    // element numbers switched on.
    return RepresentationTextCreator.createRepresentationTextComparator(
        RepresentationTextParams.createByEnvironmentOptions()
            .setShowElementNumber(true));
  }
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  private static class ComparatorByRepresentation implements Comparator<DiagramTableRow>
  {
    /**
     * Built once for each comparator instance; sortByRepresentation creates a new instance on
     * every call.
     */
    private Comparator<BaseElement> representationComparator = TableRowsHelper.createRepresentationTextComparator();
    
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ComparatorByRepresentation()
    {
    }
    
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int compare(DiagramTableRow row1, DiagramTableRow row2)
    {
      Element representedElement1 = row1.getElement();
      Element representedElement2 = row2.getElement();
      // Rows are compared only by their getElement() value. Rows holding the same element return 0
      // without calling the text comparator, even if their other elements differ.
      if (representedElement1 != representedElement2)
      {
        return representationComparator.compare(representedElement1, representedElement2);
      }
      return 0;
    }
  }
}
