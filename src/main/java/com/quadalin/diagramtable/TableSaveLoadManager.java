/*
 * Reads and writes a diagram table's state as tagged values of the table stereotype, using fixed
 * tag names such as "columnIds", "hideColumns", "columnWidth", "rowElements" and "options". Most
 * public methods come in pairs: one takes a Table and unwraps it with getDiagramElement, the other
 * takes the diagram Element directly. Column widths are stored as a list that lines up by position
 * with the column ordering ids. For that reason, changing the ordering or the hidden columns
 * rewrites the widths first. Column ordering and some boolean view options are memoized in a
 * TableCache when one exists, and saving a new ordering clears that cache.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.columns.NumberColumn;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.TableViewStateHandler;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.foundation.MDObject;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesHelper;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.EnumerationLiteral;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;
import com.quadalin.utils.Utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

/**
 * Utility class used for loading and saving of DiagramTable state between diagram elements and
 * Table.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableSaveLoadManager
{

  /**
   * Separates key from value inside each "options" entry. StringTokenizer treats every character
   * of this string as a delimiter, so a lone '^' or '=' also splits tokens on reading, while
   * saving writes both characters together.
   */
  private static final String DELIMITER = "^=";

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public TableSaveLoadManager()
  {
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void saveStereotypeValue(Table table, String key, Object value)
  {
    saveStereotypeValue(table.getDiagramElement(), key, value);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void saveStereotypeValue(Element element, String key, @CheckForNull Object value)
  {
    // Without an append flag, the new value replaces whatever the tag held.
    saveStereotypeValue(element, key, value, false);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void saveStereotypeValue(Element element, String key, @CheckForNull Object value, boolean append)
  {
    Stereotype sI = getDiagramTableStereotype(element);
    // The model is written only when the new value differs from the stored one, so saving an
    // unchanged value causes no model change. With append set, the comparison is still against the
    // whole stored value, not against the added item.
    if (!Utilities.isEqual(StereotypesHelper.getStereotypePropertyValue(element, sI, key), value))
    {
      StereotypesHelper.setStereotypePropertyValue(element, sI, key, value, append);
    }
  }

  private static Stereotype getDiagramTableStereotype(Element element)
  {
    // Every tag read and write in this class goes through the stereotype returned here. Several
    // callers skip their work silently when it is null.
    return MagicDrawProfile.getInstance(element).getDiagramTable();
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void removeStereotypeValue(Table table, String key)
  {
    removeStereotypeValue(table.getDiagramElement(), key);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void removeStereotypeValue(Element element, String key)
  {
    Stereotype sI = getDiagramTableStereotype(element);
    // Without the stereotype there is no tag to clear, so nothing happens.
    if (sI != null)
    {
      StereotypesHelper.clearStereotypeProperty(element, sI, key, true);
    }
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void setRows(Table table, List<? extends DiagramTableRow> rows)
  {
    // Row ids are built from the rows by TableRowsHelper and then replace the whole "rowElements"
    // tag.
    List<String> rowElementIDs = TableRowsHelper.createRowIDs(table, rows);
    setRowElementIDs(table.getDiagramElement(), rowElementIDs);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void saveColumnValues(Table table, List<Element> columnElements)
  {
    // Only the element ids are stored. loadColumnValue resolves them back later and drops any id
    // the project no longer knows.
    saveStereotypeValue(table, "columnElements", columnElements.stream().map(MDObject::getID).collect(Collectors.toList()));
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void saveHideColumnsValues(Table table, Collection<String> values)
  {
    saveHideColumnsValues(table.getDiagramElement(), values);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void appendAndSaveHideColumnsValue(Table table, String columnId)
  {
    // Adds to a copy of the current hidden list. There is no duplicate check, so hiding an already
    // hidden id stores it twice.
    Collection<String> hiddenColumns = new ArrayList<>(getHiddenColumns(table.getDiagramElement()));
    hiddenColumns.add(columnId);
    saveHideColumnsValues(table.getDiagramElement(), hiddenColumns);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void saveHideColumnsValues(Element element, Collection<String> values)
  {
    Stereotype sI = getDiagramTableStereotype(element);
    if (sI != null)
    {
      // Widths are rewritten only if some were stored before; otherwise the tag stays empty and
      // the table keeps its own widths.
      if (areColumnWidthsSaved(element))
      {
        Map<String, Integer> columnWidthsByColumnIDs = getColumnWidthsByColumnIDs(element);
        // Each newly hidden column gets width -1. The map is rewritten in column-ordering order,
        // so ids that are not in the ordering are dropped. Example: ordering [a,b,c], widths
        // [100,80,60], hiding b gives {a=100,b=-1,c=60}, which is saved as [100,-1,60].
        values.forEach(id -> columnWidthsByColumnIDs.put(id, -1));
        saveColumnWidths(element, columnWidthsByColumnIDs);
      }

      // The given collection replaces the stored hidden list entirely; it is not merged with it.
      StereotypesHelper.setStereotypePropertyValue(element, sI, "hideColumns", values);
      // some table widgets can keep also sort keys for columns that are now hidden. However, this is not user visible state 
      // like changing column's position, so this state updated here.
      Table table = TableManager.getExistingOrCreate(element);
      // Keeps only the sort keys whose column id is not in values. Sorting therefore cannot stay
      // on a column that was just hidden.
      TableViewStateHandler.getInstance(table)
          .setSortKeys(table, TableViewStateHandler.getInstance(table)
          .getSortKeys(table).stream()
          .filter(k -> !values.contains(k.getColumnID()))
          .collect(Collectors.toList()));
    }
  }

  /**
   * @param tagName stereotyped property name of model element.
   * @return list of tag values for diagram element that is stereotyped with Table profile.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static <T> List<T> loadTagValue(String tagName, Table table)
  {
    return loadTagValue(tagName, table.getDiagramElement());
  }

  /**
   * @param tagName stereotyped property name of model element.
   * @return tag value for diagram element that is stereotyped with Table profile.
   */
  @CheckForNull
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static Object loadFirstTagValue(String tagName, Table table)
  {
    return loadFirstTagValue(tagName, table.getDiagramElement());
  }

  @CheckForNull
  private static Object loadFirstTagValue(String tagName, Element diagramElement)
  {
    Stereotype sI = getDiagramTableStereotype(diagramElement);
    // Null is returned both when the stereotype is missing and when the tag has no value.
    Object tag = null;
    if (sI != null)
    {
      tag = StereotypesHelper.getStereotypePropertyFirst(diagramElement, sI, tagName);
    }

    return tag;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static <T> List<T> loadTagValue(String tagName, Element diagramElement)
  {
    Stereotype sI = getDiagramTableStereotype(diagramElement);
    // Always returns a new mutable list, which is empty when the stereotype or the tag is missing.
    // T is unchecked, so a stored value of another type only fails when the caller uses the item.
    List<T> tagValues = new ArrayList<>();
    if (sI != null)
    {
      tagValues.addAll(StereotypesHelper.getStereotypePropertyValue(diagramElement, sI, tagName));
    }

    return tagValues;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<Element> loadColumnValue(Table table)
  {
    // Ids are resolved in the table's project. Ids with no element are skipped, so the result can
    // be shorter than the stored list.
    List<String> loadTagValue = loadTagValue("columnElements", table);
    Project project = Project.getProject(table.getDiagramElement());
    List<Element> columnElements = new ArrayList<>();

    for (String id : loadTagValue)
    {
      Element element = (Element)project.getElementByID(id);
      if (element != null)
      {
        columnElements.add(element);
      }
    }

    return columnElements;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<Element> getRowElements(Element element)
  {
    List<String> rowElementIDs = getRowElementIDs(element);
    Project project = Project.getProject(element);

    List<Element> rowElements = new ArrayList<>();

    for (String value : rowElementIDs)
    {
      // One stored row value can hold several ids, which splitStoredValue separates. Each resolved
      // element is added once, in the order it is first met.
      String[] ids = TableImplUtils.splitStoredValue(value);
      for (String id : ids)
      {
        Element dElement = (Element)project.getElementByID(id);

        if (dElement != null && !rowElements.contains(dElement))
        {
          rowElements.add(dElement);
        }
      }
    }

    return rowElements;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<String> getRowElementIDs(Element element)
  {
    return loadTagValue("rowElements", element);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void setRowElementIDs(Element element, Collection<String> elementIDs)
  {
    saveStereotypeValue(element, "rowElements", elementIDs);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<String> getColumnOrderingIds(Element diagramElement)
  {
    // A null list from the cache means the ordering has not been loaded yet.
    TableCache tableCache = TableCache.getTableCache(diagramElement);
    List<String> ids = tableCache == null ? null : tableCache.getColumnOrderingIDs();
    if (ids == null)
    {
      // On a cache miss the ordering is read from the "columnIds" tag.
      ids = loadTagValue("columnIds", diagramElement);
      // Only a non-empty list is normalized and cached. An empty stored ordering is therefore read
      // from the tags again on every call.
      if (!ids.isEmpty())
      {
        // Applied on load as well as on save, so the number column's id matches on both paths.
        NumberColumn.updateNumberColumnID(ids);
        if (tableCache != null)
        {
          tableCache.setColumnOrderingIDs(ids);
        }
      }
    }

    return ids;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<String> getVisibleColumnIds(Element diagramElement)
  {
    // Copies the ordering so removing hidden ids does not change the source list. removeAll drops
    // every occurrence. Example: ordering [a,b,c] with hidden [b] gives [a,c]. A hidden id that is
    // not in the ordering has no effect.
    List<String> visibleColumnIds = new ArrayList<>(getColumnOrderingIds(diagramElement));
    visibleColumnIds.removeAll(getHiddenColumns(diagramElement));
    return visibleColumnIds;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<String> getStereotypeTagColumns(Element diagramElement)
  {
    // Keeps, in display order, the ordering ids that QPropertiesHelper reports as properties of
    // type "stereotypeTags".
    return getColumnOrderingIds(diagramElement).stream()
                                               .filter(id -> QPropertiesHelper.isQProperty(id)
                                                             && "stereotypeTags".equals(QPropertiesHelper.getTypeOfProperty(id)))
                                               .collect(Collectors.toList());
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<String> getHiddenColumns(Element diagramElement)
  {
    return loadTagValue("hideColumns", diagramElement);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void setTableElementTypes(Element element, List<Element> types)
  {
    Stereotype sI = getDiagramTableStereotype(element);
    if (sI != null)
    {
      // Passing false as append replaces the stored types instead of adding to them.
      StereotypesHelper.setStereotypePropertyValue(element, sI, "rowElementType", types, false);
    }
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isShowDetailedColumnName(Element diagramElement)
  {
    Stereotype sI = getDiagramTableStereotype(diagramElement);
    if (sI != null)
    {
      Object fullColumnNames = StereotypesHelper.getStereotypePropertyFirst(diagramElement, sI, "showDetailedColumnName");

      // Only an actual Boolean counts. No value, a missing stereotype or a value of another type
      // all give false.
      if (fullColumnNames instanceof Boolean)
      {
        return (Boolean)fullColumnNames;
      }
    }

    return false;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isShowColumnIcons(Element diagramElement)
  {
    Stereotype sI = getDiagramTableStereotype(diagramElement);
    if (sI != null)
    {
      // Any value that is not a Boolean falls through to the default below.
      Object showColumnIcons = StereotypesHelper.getStereotypePropertyFirst(diagramElement, sI, "showColumnIcons");

      if (showColumnIcons instanceof Boolean)
      {
        return (Boolean)showColumnIcons;
      }
    }

    // by default true
    return true;
  }

  @CheckForNull
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static Boolean isShowUnitsOnValues(Element diagramElement)
  {
    Stereotype sI = getDiagramTableStereotype(diagramElement);
    if (sI != null)
    {
      Object showUnitsOnValues = StereotypesHelper.getStereotypePropertyFirst(diagramElement, sI, "showUnitsOnValues");

      if (showUnitsOnValues instanceof Boolean)
      {
        return (Boolean)showUnitsOnValues;
      }
    }
    // Null means "not set", so callers can tell it apart from an explicit false, unlike the two
    // getters above.
    return null;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void setShowDetailedColumnName(Element diagramElement, boolean showDetailedColumnName)
  {
    Stereotype sI = getDiagramTableStereotype(diagramElement);
    if (sI != null)
    {
      // The flag is written as its text form, "true" or "false".
      StereotypesHelper.setStereotypePropertyValue(diagramElement, sI, "showDetailedColumnName",
          Boolean.toString(showDetailedColumnName));
    }
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void setShowColumnIcons(Element diagramElement, boolean showColumnIcons)
  {
    Stereotype sI = getDiagramTableStereotype(diagramElement);
    if (sI != null)
    {
      StereotypesHelper.setStereotypePropertyValue(diagramElement, sI, "showColumnIcons",
          Boolean.toString(showColumnIcons));
    }
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void setShowUnitsOnValues(Element diagramElement, boolean showUnitsOnValues)
  {
    Stereotype sI = getDiagramTableStereotype(diagramElement);
    if (sI != null)
    {
      StereotypesHelper.setStereotypePropertyValue(diagramElement, sI, "showUnitsOnValues",
          Boolean.toString(showUnitsOnValues));
    }
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void saveColumnOrderingIds(Table table, List<String> columnIds)
  {
    saveColumnOrderingIds(table.getDiagramElement(), columnIds);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void saveColumnOrderingIds(Element diagramElement, List<String> columnIds)
  {
    // The id list is normalized before anything else, so widths are matched and the ordering is
    // stored using the same ids.
    NumberColumn.updateNumberColumnID(columnIds);
    Stereotype sI = getDiagramTableStereotype(diagramElement);
    if (sI != null)
    {
      // This must run before the new "columnIds" is written. The old widths line up only with the
      // old ordering, which is still stored and cached at this point.
      if (areColumnWidthsSaved(diagramElement))
      {
        Map<String, Integer> map = getColumnWidthsByColumnIDs(diagramElement);
        // Widths are carried over by id into the new order, and new columns get -1. Example: old
        // ordering [a,b] with widths [100,80] and new ordering [b,c,a] gives [80,-1,100].
        List<Integer> columnWidths = columnIds.stream().map(map::get).map(o -> o == null ? -1 : o).collect(Collectors.toList());
        saveColumnWidths(diagramElement, columnWidths);
      }

      StereotypesHelper.setStereotypePropertyValue(diagramElement, sI, "columnIds", columnIds);
      TableCache cache = TableCache.getTableCache(diagramElement);
      if (cache != null)
      {
        // Clearing the cache makes the next getColumnOrderingIds read the new ordering from the
        // tags.
        cache.clear();
      }
    }
  }

  /**
   * Widths are positional: index i belongs to the i-th id of the column ordering.
   */
  private static void saveColumnWidths(Element element, List<Integer> columnWidths)
  {
    saveStereotypeValue(element, "columnWidth", columnWidths);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void setScope(Table table, @CheckForNull Collection<Element> scope)
  {
    // Null removes the tag. An empty collection is stored as an empty value instead.
    if (scope == null)
    {
      removeStereotypeValue(table, "scope");
    }
    else
    {
      saveStereotypeValue(table, "scope", scope);
    }
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static Collection<Element> getScope(Table table)
  {
    return loadTagValue("scope", table);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void setQuery(Table table, @CheckForNull String query)
  {
    // A null or empty query removes the tag. Otherwise the query is stored as a one-item list.
    if (query == null || query.isEmpty())
    {
      removeStereotypeValue(table, "query");
    }
    else
    {
      saveStereotypeValue(table, "query", Collections.singletonList(query));
    }
  }

  @CheckForNull
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static String getQuery(Table table)
  {
    return getQuery(table.getDiagramElement());
  }

  @CheckForNull
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static String getQuery(Element diagramElement)
  {
    // The cast assumes the first stored value is a String; any other type throws
    // ClassCastException.
    return (String)loadFirstTagValue("query", diagramElement);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static String getDisplayMode(Table table)
  {
    Object displayMode = loadFirstTagValue("displayMode", table);
    // "List" is returned when no value is set or when the value is not an enumeration literal.
    return displayMode instanceof EnumerationLiteral ? ((EnumerationLiteral)displayMode).getName() : "List";
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void setExcludedElements(Table table, Collection<Element> elements)
  {
    saveStereotypeValue(table, "excludedElements", elements);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static Collection<Element> getExcludedElements(Table table)
  {
    return loadTagValue("excludedElements", table);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void setAdditionalElements(Table table, Collection<Element> elements)
  {
    setAdditionalElements(table.getDiagramElement(), elements);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void setAdditionalElements(Element diagramElement, Collection<Element> elements)
  {
    saveStereotypeValue(diagramElement, "additionalElements", elements);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<Element> getAdditionalElements(Table table)
  {
    return getAdditionalElements(table.getDiagramElement());
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<Element> getAdditionalElements(Element diagramElement)
  {
    return loadTagValue("additionalElements", diagramElement);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void setTypesIncludeSubtypes(Element diagramElement, boolean typesIncludeSubtypes)
  {
    saveStereotypeValue(diagramElement, "typesIncludeSubtypes", typesIncludeSubtypes);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isTypesIncludeSubtypes(Element diagramElement)
  {
    Object typesIncludeSubtypes = StereotypesHelper.getStereotypePropertyFirst(diagramElement,
        getDiagramTableStereotype(diagramElement), "typesIncludeSubtypes");
    // A value that is not a Boolean, or no value, reads as false.
    return typesIncludeSubtypes instanceof Boolean ? (Boolean)typesIncludeSubtypes : false;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static String getDescription(Element table)
  {
    Object description = StereotypesHelper.getStereotypePropertyFirst(table, getDiagramTableStereotype(table), "descriptionArea");
    // Returns an empty string, not null, when no text description is stored.
    return description instanceof String ? (String)description : "";
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void appendLegend(Element elementToAdd, Element element)
  {
    // The check keeps each legend element listed once. The save then appends the element to the
    // stored list instead of replacing it.
    if (!loadTagValue("legends", elementToAdd).contains(element))
    {
      saveStereotypeValue(elementToAdd, "legends", element, true);
    }
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static List<Integer> getColumnWidths(Element table)
  {
    // The widths come back in stored order. Index i belongs to the i-th column of the ordering.
    return loadTagValue("columnWidth", table);
  }

  @Deprecated
  public static List<Integer> getColumnWidths2(Table table)
  {
    return getColumnWidths(table.getDiagramElement());
  }

  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public static Map<String, Integer> getColumnWidthsByColumnIDs(Table table)
  {
    return getColumnWidthsByColumnIDs(table.getDiagramElement());
  }

  /**
   * Return map of column id and column entered width. If column don't have width in attribute map
   * value is null.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static Map<String, Integer> getColumnWidthsByColumnIDs(Element diagramElement)
  {
    List<String> columns = getColumnOrderingIds(diagramElement);
    List<Integer> columnWidths = getColumnWidths(diagramElement);

    // Stored widths are used only when their count equals the number of ordering ids. Otherwise
    // every column maps to null. Example: 3 columns with 2 stored widths give all nulls, because
    // there is no way to tell which width belongs to which column.
    boolean hasValidWidths = columns.size() == columnWidths.size();

    // The LinkedHashMap keeps the column order. If an id appears twice, the later position's width
    // wins.
    Map<String, Integer> columnWidthMap = new LinkedHashMap<>();
    for (int i = 0; i < columns.size(); i++)
    {
      columnWidthMap.put(columns.get(i), hasValidWidths && i < columnWidths.size() ? columnWidths.get(i) : null);
    }

    return columnWidthMap;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void saveColumnWidths(Table table, Map<String, Integer> columnWidths)
  {
    saveColumnWidths(table.getDiagramElement(), columnWidths);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void saveColumnWidths(Element diagramElement, Map<String, Integer> columnWidths)
  {
    List<String> columns = getColumnOrderingIds(diagramElement);
    // Columns with no entry in the map, or a null entry, are stored as -1. Map keys that are not
    // in the ordering are dropped.
    List<Integer> newColumnWidths = columns.stream().map(columnWidths::get).map(width -> width == null ? -1 : width).collect(Collectors.toList());
    saveColumnWidths(diagramElement, newColumnWidths);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean areColumnWidthsSaved(Table table)
  {
    return areColumnWidthsSaved(table.getDiagramElement());
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean areColumnWidthsSaved(Element diagramElement)
  {
    // Counts as saved when at least one width is stored; whether the count matches the ordering is
    // not checked here.
    return !getColumnWidths(diagramElement).isEmpty();
  }

  @CheckForNull
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static <T> TableOption<T> getTableOption(Table table, String key, Function<String, T> converter)
  {
    List<String> options = StereotypesHelper.getStereotypePropertyValueAsString(table.getDiagramElement(),
        getDiagramTableStereotype(table.getDiagramElement()), "options");
    for (String option : options)
    {
      // Each entry has the form key, delimiter, value. Example: "wrap^=true" gives key "wrap" and
      // value "true". A value with '^' or '=' in it is cut at that character, so "a^=x=y" reads
      // back as "x".
      StringTokenizer tokenizer = new StringTokenizer(option, DELIMITER);
      String currentKey = tokenizer.nextToken();
      // The first entry whose key matches wins. If none matches, the method returns null.
      if (key.equals(currentKey))
      {
        // An option stored with only a key and no value reads back as an empty value. An option
        // made only of delimiter characters still makes the key's nextToken above throw
        // NoSuchElementException.
        String currentValue = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
        return new TableOption<>(currentKey, converter.apply(currentValue));
      }
    }

    return null;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static <T> void saveTableOption(Table table, TableOption<T> option, Function<T, String> converter)
  {
    Diagram diagramElement = table.getDiagramElement();
    Stereotype stereotype = getDiagramTableStereotype(diagramElement);

    List<String> oldOptions = StereotypesHelper.getStereotypePropertyValueAsString(diagramElement, stereotype, "options");
    String optionToSaveKey = option.getKey();
    // Drops every stored entry with the same key, then appends the new one. Each key is left with
    // exactly one entry, and the changed option moves to the end of the list.
    List<String> newOptions = oldOptions.stream()
                                        .filter(o -> isNotCurrentOption(o, optionToSaveKey))
                                        .collect(Collectors.toList());
    // Converter output that contains '^' or '=' is stored as is, but it will be shortened when
    // read back by getTableOption.
    newOptions.add(optionToSaveKey + DELIMITER + converter.apply(option.getValue()));
    StereotypesHelper.setStereotypePropertyValue(diagramElement, stereotype, "options", newOptions);
  }

  private static boolean isNotCurrentOption(String optionValue, String optionToSaveKey)
  {
    StringTokenizer tokenizer = new StringTokenizer(optionValue, DELIMITER);
    // Only the first token, the key, is compared. An entry made only of delimiter characters makes
    // nextToken throw NoSuchElementException.
    return !optionToSaveKey.equals(tokenizer.nextToken());
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isRowElementTypeSpecified(Table table)
  {
    // Empty means no types are stored or the stereotype is missing.
    return !loadTagValue("rowElementType", table).isEmpty();
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isRowElementTypeSpecified(Diagram diagramElement)
  {
    return !loadTagValue("rowElementType", diagramElement).isEmpty();
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isWrapText(Table table)
  {
    // The result is memoized in the table cache after the first read; see getCachedOption.
    return getCachedOption(table, "wrapText", TableCache::isWrapText, TableCache::setWrapText);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void setWrapText(Diagram table, Boolean wrapText)
  {
    // This writes the "wrapText" tag. isWrapText reads through the table settings and may return a
    // value already memoized in the cache.
    saveStereotypeValue(table, "wrapText", wrapText);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isLimitRowHeight(Table table)
  {
    return getCachedOption(table, "limitRowHeight", TableCache::isLimitRowHeight, TableCache::setLimitRowHeight);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static void setLimitRowHeight(Element table, Boolean limitRowHeight)
  {
    saveStereotypeValue(table, "limitRowHeight", limitRowHeight);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isShowFullPath(Table table)
  {
    return getCachedOption(table, "showFullPath", TableCache::getShowFullPath, TableCache::setShowFullPath);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isDisplayElementNumber(Table table)
  {
    return getCachedOption(table, "showElementNumber", TableCache::getDisplayElementNumber, TableCache::setDisplayElementNumber);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static boolean isShowScopeAsRoot(Table table)
  {
    // This option is not cached, so every call asks the table settings again.
    return getBooleanOption(table, "showScopeAsRoot");
  }

  private static boolean getCachedOption(Table table, String optionKey, Function<TableCache, Boolean> getter, BiConsumer<TableCache, Boolean> setter)
  {
    // A null cached value means "not yet loaded". The first read computes the option and stores
    // it, and later reads skip the settings lookup until the cache is cleared.
    TableCache tableCache = TableCache.getTableCache(table);
    if (tableCache != null)
    {
      Boolean value = getter.apply(tableCache);
      if (value == null)
      {
        value = getBooleanOption(table, optionKey);
        setter.accept(tableCache, value);
      }

      return value;
    }
    // With no cache for the table, the settings are asked on every call.
    return getBooleanOption(table, optionKey);
  }

  private static boolean getBooleanOption(Table table, String optionKey)
  {
    // The option comes from the table's settings, not straight from a tag. A missing or null value
    // gives false.
    Boolean policyOption = table.getSettings().getOptionValue(table.getDiagramElement(), optionKey, Boolean.class);
    return policyOption != null && policyOption;
  }
}
