package com.quadalin.generictable;

import com.quadalin.actions.AMConfigurator;
import com.quadalin.annotation.OpenApiAll;
import com.quadalin.diagramtable.DTConfigurator;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.columns.NumberColumn;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.ColumnPair;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.diagramtableimpl.DiagramTableImpl;
import com.quadalin.magicdraw.actions.ActionsConfiguratorsManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.ModelElementsManager;
import com.quadalin.magicdraw.openapi.uml.ReadOnlyElementException;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.StringProperty;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesHelper;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyValue;
import com.quadalin.magicdraw.ui.dialogs.specifications.panels.list.ElementMultipleProperty;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.reportwizard.tools.DiagramTableTool;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

@OpenApiAll
public class GenericTableManager
{
	/**
	 * Creates and returns empty generic table diagram
	 * placed in the primary model of the project.
	 *
	 * @param project the project to create the diagram in
	 * @param name    Name of the new diagram.
	 * @return Newly created diagram.
	 * @throws ReadOnlyElementException if error happened
	 */
	public static Diagram createGenericTable(Project project, String name) throws ReadOnlyElementException
	{
		// Diagram is always placed in the primary model; there is no way to choose another owner
		// here.
		com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Package container = project.getPrimaryModel();
		Diagram diagram = ModelElementsManager.getInstance().createDiagram("Generic Table",
				container);
		diagram.setName(name);
		return diagram;
	}

	/**
	 * Sets table row element types
	 * so table and it's row element types are connected.
	 *
	 * @param table       - Table to be changed.
	 * @param elementList - UML type elements or string class types (such as "Requirement") to be set as table row element types.
	 */
	public static void setTableElementTypes(Diagram table, List<Object> elementList)
	{
		// Strings and type elements are both resolved to type elements in the table's own project
		// before being stored.
		List<Element> rowTypes = ClassTypes.getTypeElements(elementList, Project.getProject(table));
		TableSaveLoadManager.setTableElementTypes(table, rowTypes);
	}

	/**
	 * Returns UML type elements or string class types (such as "Requirement") which are specified in the table.
	 *
	 * @param table Generic table.
	 * @return Returns list of stereotypes and class types.
	 */
	public static List<Object> getTableElementTypes(Diagram table)
	{
		List<Object> result = new ArrayList<>();
		// Row types that are neither stereotypes nor classes are skipped, so the result can be
		// shorter than the stored list.
		for (Element rowType : TableSaveLoadManager.<Element>loadTagValue("rowElementType", table))
		{
			if (rowType instanceof Stereotype)
				result.add(rowType);
			else if (rowType instanceof com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class)
				result.add(ClassTypes.getClassType(((com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class) rowType).getName()));
		}
		return result;
	}

	private static Table getTableFromDiagram(Diagram table)
	{
		// Building only when dirty means later reads see current rows and columns without forcing
		// a full rebuild each time.
		Table existingOrCreate = TableManager.getExistingOrCreate(table);
		existingOrCreate.buildIfDirty();
		return existingOrCreate;
	}

	/**
	 * Adds columns with the given IDs to the table.
	 *
	 * @param table     the table to add columns to
	 * @param columnIDs IDs of the columns to add
	 */
	public static void addColumnsById(Diagram table, List<String> columnIDs)
	{
		Table installedTable = getTableFromDiagram(table);
		for (String column : columnIDs)
		{
			// The number column is added at position 0 only if it is missing, and the placeholder
			// empty column is removed after real columns exist.
			installedTable.addColumn(column, false);
		}
		if (!NumberColumn.hasNumberColumn(installedTable.getColumns()))
			installedTable.insertColumn("_NUMBER_", false, 0);
		installedTable.removeColumn("_EMPTY_");
	}

	/**
	 * Returns IDs of the standard properties of the given element type that can be used as table columns.
	 *
	 * @param element the type element
	 * @return Returns the possible table column IDs for single element type
	 */
	public static List<String> getPossibleColumnIDs(Element element)
	{
		return GenericTableHelper.getTypePropertyIDs(element, "STANDARD");
	}

	/**
	 * Returns the value of provided cell.
	 *
	 * @param table    The table
	 * @param element  the UML element
	 * @param columnID a table column id
	 * @return the property of given element
	 */
	@CheckForNull
	public static Property getCellValue(Diagram table, Element element, String columnID)
	{
		// Only one element and one column are collected, but the full row list is still walked to
		// find the element's index.
		Map<Element, Map<String, Property>> cellValues = getCellValues(table, e -> e == element, columnId -> columnId.equals(columnID));
		Map<String, Property> propertyMap = cellValues.get(element);
		if (propertyMap != null)
			return propertyMap.get(columnID);
		return null;
	}

	/**
	 * Returns the value of every cell contained within the table.
	 *
	 * @param table the table
	 * @return the table values as {@link Map} by {@link Element} and {@link String} columnID
	 */
	public static Map<Element, Map<String, Property>> getCellValues(Diagram table)
	{
		return getCellValues(table, e -> true, columnId -> true);
	}

	private static Map<Element, Map<String, Property>> getCellValues(Diagram table,
																	 Function<Element, Boolean> elementFilter,
																	 Function<String, Boolean> columnIdFilter)
	{
		Map<Element, Map<String, Property>> result = new LinkedHashMap<>();
		DiagramTableTool diagramTableTool = new DiagramTableTool();
		try
		{
			Table diagramTable = diagramTableTool.getTable(table);
			MultiplePropertyTable propertyTable = diagramTable.getPropertyTable();
			List<? extends DiagramTableRow> realRows = diagramTable.getAllRows();
			for (DiagramTableRow row : realRows)
			{
				Element element = row.getElement();
				if (elementFilter.apply(element))
				{
					// Row number comes from the position in all rows, not visible rows, so a cell
					// reads 1 for the first row even when rows are filtered; indexOf is linear per
					// row.
					int rowIndex = realRows.indexOf(row);
					if (rowIndex > -1)
					{
						// Insertion-ordered maps keep rows in table order and columns in column
						// order.
						Map<String, Property> propertyMap = result.computeIfAbsent(element, e -> new LinkedHashMap<>());
						Iterator<ColumnPair> columnPairIterator = TableUtils.columnIterator(propertyTable);
						while (columnPairIterator.hasNext())
						{
							ColumnPair columnPair = columnPairIterator.next();
							PropertyColumn pc = columnPair.getPropertyColumn();
							String columnId = pc.getId();
							if (columnIdFilter.apply(columnId))
							{
								Property property;
								// The number column has no stored value, so its text is generated
								// as a 1-based index; for index 0 the cell is "1".
								if (NumberColumn.isNumberColumn(columnId))
									property = new StringProperty(columnId, Integer.toString(rowIndex + 1));
								else
								{
									// Every non-number column value is assumed to be a
									// PropertyValue; any other value throws ClassCastException.
									PropertyValue pv = (PropertyValue) pc.getValue(row);
									property = pv.getProperty();
								}
								propertyMap.put(columnId, property);
							}
						}
					}
				}
			}
		}
		finally
		{
			// Cache is cleared even when reading throws, so no table stays cached from this call.
			diagramTableTool.clearTablesCache();
		}
		return result;
	}

	/**
	 * Returns a list of column IDs contained within given table.
	 *
	 * @param table the table
	 * @return the list of IDs
	 */
	public static List<String> getColumnIds(Diagram table)
	{
		return getTableFromDiagram(table).getColumns();
	}

	/**
	 * Returns a list of visible column IDs of given table.
	 *
	 * @param table the table
	 * @return the list of IDs
	 */
	public static List<String> getVisibleColumnIds(Diagram table)
	{
		return TableSaveLoadManager.getVisibleColumnIds(table);
	}

	/**
	 * Returns a list of column names contained within given table. Returns empty list if the table has no columns.
	 *
	 * @param table the table
	 * @return the list of names
	 */
	public static List<String> getColumnNames(Diagram table)
	{
		List<String> columnNames = getTableFromDiagram(table).getColumns().stream()
				.map(columnId -> getColumnById(table, columnId))
				.filter(Objects::nonNull)
				.map(PropertyColumn::getColumnName)
				.collect(Collectors.toList());
		// An empty result is replaced by the shared immutable empty list, so callers must not add
		// to it.
		return columnNames.isEmpty() ? Collections.emptyList() : columnNames;
	}

	@CheckForNull
	private static PropertyColumn getColumnById(Diagram table, String columnId)
	{
		Table installedTable = getTableFromDiagram(table);
		MultiplePropertyTable propertyTable = installedTable.getPropertyTable();
		// Without a UI property table, columns are built from the table settings and the first one
		// with a matching ID is used.
		if (propertyTable != null)
			return TableUtils.getColumn(propertyTable, columnId);
		return Arrays.stream(installedTable.getSettings()
						.getPropertyColumns(installedTable, installedTable.getColumns()))
				.filter(c -> c.getId().equals(columnId))
				.findFirst().orElse(null);
	}

	/**
	 * Returns a column name contained within given table. Returns the name if a column with specified ID exists in the table.
	 *
	 * @param table    the table
	 * @param columnId the column ID
	 * @return the column name or null if no such column exists
	 */
	@CheckForNull
	public static String getColumnNameById(Diagram table, String columnId)
	{
		PropertyColumn column = getColumnById(table, columnId);
		return column != null ? column.getColumnName() : null;
	}

	/**
	 * Returns a list of row elements contained within given table.
	 *
	 * @param table the table
	 * @return the list of elements
	 */
	public static List<Element> getRowElements(Diagram table)
	{
		return TableUtils.getRowElements(getTableFromDiagram(table).getAllRows());
	}

	/**
	 * Returns a list of row elements visible in given table.
	 *
	 * @param table the table
	 * @return the list of elements
	 */
	public static List<Element> getVisibleRowElements(Diagram table)
	{
		Table genericTable = getTableFromDiagram(table);

		return TableUtils.getRowElements(TableImplUtils.getVisibleRows(genericTable));
	}

	/**
	 * Adds the row element in the given table.
	 *
	 * @param table   the table
	 * @param element the element to add
	 */
	public static void addRowElement(Diagram table, Element element)
	{
		// No build-if-dirty here, unlike removal; the row is added to the existing or newly
		// created table as is.
		TableManager.getExistingOrCreate(table).addRowsByElements(Collections.singleton(element));
	}

	/**
	 * Removes the row element from given table.
	 *
	 * @param table        Table from which to remove element row.
	 * @param rowToRemoove Element for which row will be removed.
	 */
	public static void removeRowElement(Diagram table, Element rowToRemoove)
	{
		getTableFromDiagram(table).removeRowsByElements(Collections.singleton(rowToRemoove));
	}


	/**
	 * Registers custom toolbar actions configurator for the given table type.
	 *
	 * @param tableTypeName configurator tableTypeName
	 * @param configurator  the configurator to register
	 */
	public static void registerToolbarActionsConfigurator(String tableTypeName, AMConfigurator configurator)
	{
		ActionsConfiguratorsManager.getInstance()
				.addDiagramCommandBarConfigurator(tableTypeName, configurator);
	}

	/**
	 * Returns the column id by property name.
	 *
	 * @param propertyName the element property name
	 * @return the column id
	 */
	public static String getColumnIDByPropertyName(String propertyName)
	{
		return QPropertiesHelper.getElementQPropertyName(propertyName);
	}

	/**
	 * Returns column id by provided stereotype property
	 *
	 * @return Table column id
	 */
	public static String getColumnIDByTag(String tagName, Stereotype stereotype)
	{
		String id = QPropertiesHelper.getStereotypeTagPropertyID(stereotype, tagName, true);
		return QPropertiesHelper.getQPropertyName(id, "stereotypeTags");
	}

	/**
	 * Adds new generic table toolbar configurator and allow to add actions to toolbar based on table elements.
	 *
	 * @param configurator the configurator to add
	 */
	public static void addGenericTableToolbarConfigurator(DTConfigurator configurator)
	{
		GenericTableSettings.addGenericTableToolbarConfigurator(configurator);
	}

	/**
	 * Returns selected elements in the list form if UML table is open. Otherwise, returns empty list.
	 *
	 * @param table the table diagram
	 * @return the selected elements
	 */
	public static List<Element> getSelectedElements(Diagram table)
	{
		List<Element> result = new ArrayList<>();
		// Only an already opened table is queried; selection is never created for a closed one,
		// and null row elements are dropped.
		Table uiTable = TableManager.getTable(table);
		if (uiTable != null)
		{
			MultiplePropertyTable propertyTable = uiTable.getPropertyTable();
			result = Arrays.stream(propertyTable.getSelectedRows())
					.mapToObj(i -> (DiagramTableRow) propertyTable.getRowAt(i))
					.map(ElementMultipleProperty::getElement)
					.filter(Objects::nonNull)
					.collect(Collectors.toList());
		}
		return result;
	}

	/**
	 * Selects the visible rows of the given elements.
	 *
	 * @param table    the table diagram
	 * @param elements the elements to select
	 */
	public static void setSelectedElements(Diagram table, List<Element> elements)
	{
		Table uiTable = TableManager.getTable(table);
		if (uiTable != null)
		{
			// Only visible rows can be selected; elements without a visible row are ignored, and
			// an empty list clears the selection.
			uiTable.getPropertyTable().setSelectedRows(
					uiTable.getVisibleRows().stream()
							.filter(r -> elements.contains(r.getElement()))
							.collect(Collectors.toList())
							.toArray(new DiagramTableRow[0]));
		}
	}

	/**
	 * Forces to rebuild table.
	 *
	 * @param table the table diagram
	 */
	public static void refreshTable(Diagram table)
	{
		Table tempTable = getTableFromDiagram(table);

		((DiagramTableImpl) tempTable).markDirty();
		// The table is marked through DiagramTableImpl.markDirty before the immediate build, so the build cannot be
		// skipped as up to date.
		TableManager.getInstance(Project.getProject(table)).buildImmediately((DiagramTableImpl) tempTable);
	}
}
