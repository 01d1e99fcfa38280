package com.quadalin.reportwizard.tools;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableCellTextProviderForExcel;
import com.quadalin.diagramtable.TableRowsHelper;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.TableSelectionExpansionAction;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.instancetable.InstanceColumn;
import com.quadalin.instancetable.InstanceNestedColumn;
import com.quadalin.instancetable.InstanceTableHelper;
import com.quadalin.magicdraw.annotation.Annotation;
import com.quadalin.magicdraw.annotation.AnnotationManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.magicreport.helper.ReportTemplatesExtension;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicreport.engine.Tool;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceSpecification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;
import com.quadalin.utils.Utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableColumn;

/**
 * This class is considered as internal API. It's behavior can be changed in future releases without further notice (including
 * removal of this class)
 */
@InternalApi(reason="No Magic internal API. This code can change without any notification.")
@Deprecated
public class DiagramTableTool extends Tool {
    private static final long serialVersionUID = 6878660243138924531L;

    /**
     * Row indexes per table; they stay valid only until clearTablesCache, so model changes in
     * between are not seen.
     */
    private ElementRowNumberCache elementRowNumberCache;
    /**
     * One table per diagram for the life of this tool until clearTablesCache runs.
     */
    private Map<Diagram, Table> mTables = new HashMap<Diagram, Table>();
    /**
     * Tables made for diagrams that were not open; only these are disposed when the cache is
     * cleared.
     */
    private List<Table> mFakeTables = new ArrayList<Table>();
    private TableProvider mTableProvider;

    /**
     * Columns keyed by diagram id and column id, so equal column ids in different diagrams do not
     * clash.
     */
    private Map<String, PropertyColumn> propertyColumnCache = new HashMap<>();

    /**
     * Creates DiagramTableTool instance and uses cache memo.
     */
    public DiagramTableTool() {
        elementRowNumberCache = new ElementRowNumberCache();
        mTableProvider = new TableProvider();
    }

    /**
     * This class is used to cache element row number of a Table.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    private class ElementRowNumberCache {
        private Map<Table, Map<DiagramTableRow, Integer>> elementRowNumberMap = new HashMap<Table, Map<DiagramTableRow,Integer>>();

        /**
         * Get the row number of the specified row.
         *
         * @param table the table of the row.
         * @param row the row.
         * @return the row number.
         */
        @InternalApi(reason="No Magic internal API. This code can change without any notification.")
        @Deprecated
        public Integer getElementRowNumber(Table table, DiagramTableRow row) {
            // The per-table map is created lazily on the first lookup for that table.
            Map<DiagramTableRow, Integer> map = elementRowNumberMap.get(table);
            if (map == null) {
                map = new HashMap<DiagramTableRow, Integer>();
                elementRowNumberMap.put(table, map);
            }
            // A miss rebuilds the index of every row in one pass, so later lookups in the same
            // table cost a map read. A row that is still missing after that returns null.
            if(map.get(row) == null) {
                // Caching here will increase performance.
                List<DiagramTableRow> allRows = getRows(table);
                // The index is the position in the expanded row list, which is the row index
                // passed to the cell text provider.
                for (int i = 0; i < allRows.size(); i++) {
                    map.put(allRows.get(i), Integer.valueOf(i));
                }
            }
            return map.get(row);
        }


        /**
         * Clear the cache.
         * @see    #getElementRowNumber(Table, DiagramTableRow)
         */
        @InternalApi(reason="No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void clearCache() {
            elementRowNumberMap.clear();
        }
    }


    /**
     * This method gets table rows.
     * @param table where rows should be taken from
     * @return list of rows
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<DiagramTableRow> getRows(final Table table) {
        // Expansion runs on the dispatcher thread and this call waits for it, so the rows read
        // next include the expanded ones.
        Utilities.invokeAndWaitOnDispatcher(new Runnable() {
            @Override
            public void run() {
                TableSelectionExpansionAction.expandWithoutStoringExpandedRows(table);
            }
        });
        return TableRowsHelper.getRows(table);
    }



    /**
     * This method returns table rows of the table from specified diagram.
     * @param diagram which rows are measured
     * @return list of rows
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<DiagramTableRow> getRows(final Diagram diagram) {
        return getRows(getTable(diagram));
    }

    /**
     * This method returns column names from table diagram for specified column ids.
     * @param diagram table diagram from which column names are measured. Must be TableDiagram
     * @param columnIds list for which column names are measured.
     * @return list of column names. The list is never <code>null</code>. But it could be empty.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<String> getColumnNames(Diagram diagram, List<String> columnIds) {
        // Names follow the displayed column order, not the order of columnIds; ids with no shown
        // column add nothing.
        List<String> result = new ArrayList<String>();
        MultiplePropertyTable propertyTable = getTable(diagram).getPropertyTable();
        Enumeration<TableColumn> e = propertyTable.getTableHeader().getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            TableColumn tableColumn = e.nextElement();
            // Swing columns that do not map to a property column are skipped.
            PropertyColumn column = TableUtils.getColumnBySwingColumn(propertyTable, tableColumn);
            if (column != null) {
                if (columnIds.contains(column.getId())) {
                    Object headerValue = tableColumn.getHeaderValue();
                    String columnName = "";
                    if (headerValue != null) {
                        columnName = headerValue.toString();
                    }
                    // A null or empty header value falls back to the column's own name.
                    if (columnName.isEmpty()) {
                        columnName = column.getColumnName();
                    }
                    result.add(columnName);
                }
            }
        }
        return result;
    }

    /**
     * Get column ids for the specified diagram table.
     * @param diagram the diagram table. Must be TableDiagram.
     * @return gets list of column ids.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<String> getColumnIds(Diagram diagram) {
        return TableUtils.getColumnIds(getTable(diagram));
    }

    // Tables are cached per diagram; tables of diagrams that were not opened are tracked for disposal.
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Table getTable(final Diagram diagram) {
        // The open state is checked before getTable, since getTable may create a table for the
        // diagram and the check must reflect the state before that.
        Table table = mTables.get(diagram);
        if (table == null) {
            boolean wasTableOpened = mTableProvider.isTableOpened(diagram);
            table = mTableProvider.getTable(diagram);
            mTables.put(diagram, table);
            if (!wasTableOpened) {
                mFakeTables.add(table);
            }
        }
        return table;
    }


    /**
     * Get value for the specified cell from the Table.
     * @param diagram the diagram table. Must be TableDiagram.
     * @param row the row of the cell.
     * @param propertyId the column id of the cell.
     * @return the cellValue, was formated properly for export from table.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Object getCellValue(Diagram diagram, DiagramTableRow row, String propertyId) {
        Table table = getTable(diagram);
        // The row must be among the expanded rows; otherwise there is no index and the result is
        // null.
        Integer rowIndex = elementRowNumberCache.getElementRowNumber(table, row);
        if (rowIndex == null) {
            return null;
        }
        // The column index is looked up by id in the table's current column model.
        final String cellText = new TableCellTextProviderForExcel(table).getText(rowIndex.intValue(),
                TableRowsHelper.getColumnIndex(table.getPropertyTable(), propertyId));
        return ReportTemplatesExtension.parseTextForPrinting(cellText);
    }

    /**
     * Get value for the specified cell from the Table.
     * @param diagram the diagram table. Must be TableDiagram.
     * @param element the element of the cell.
     * @param propertyId the column id of the cell.
     * @return the cellValue, was formated properly for export from table.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Object getCellValue(Diagram diagram, Element element, String propertyId) {
        // Searches all rows of the table for the element; the first matching row is used, and no
        // match gives null.
        DiagramTableRow row = getRow(getTable(diagram), element);
        if (row == null) {
            return null;
        }
        return getCellValue(diagram, row, propertyId);
    }

    private DiagramTableRow getRow(Table table, Element element) {
        List<? extends DiagramTableRow> allRows = table.getAllRows();
        for (DiagramTableRow diagramTableRow : allRows) {
            // Each row is expected to have a non-null element, since equals is called on it.
            if (diagramTableRow.getElement().equals(element)) {
                return diagramTableRow;
            }
        }
        return null;
    }

    /**
     * Finds the column with the given id in the table of the specified diagram.
     * @param diagram the diagram table.
     * @param id the column id.
     * @return the column, or <code>null</code> if not found.
     * @see PropertyColumn#getId()
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public PropertyColumn getColumnById(Diagram diagram, String id) {
        Table table = getTable(diagram);
        return getColumnById(table, id);
    }

    /**
     * Returns null for a null table or an id with no column.
     */
    private PropertyColumn getColumnById(Table table, String id) {
        if(table != null) {
            List<String> myIds = new ArrayList<>(1);
            myIds.add(id);
            // The settings are asked for only this one id; the id is compared again on the result
            // before returning.
            for (PropertyColumn column : table.getSettings().getPropertyColumns(table, myIds)) {
                if(column.getId().equals(id)) {
                    return column;
                }
            }
        }
        return null;
    }

    /**
     * Get table string value of cell for the specified diagram.
     * @param diagram the diagram table. Must be TableDiagram.
     * @param row the row of the cell.
     * @param propertyId the column id of the cell.
     * @return the cellValue, was formated properly for export from table. If returned value was null then empty string is returned.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getStringCellValue(Diagram diagram, DiagramTableRow row, String propertyId) {
        Object cellValue = getCellValue(diagram, row, propertyId);
        // A null cell value becomes an empty string, so callers never get null.
        return cellValue != null ? cellValue.toString() : "";
    }


    /**
     * This method clears diagram table caches that where created when fake panels was required.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void clearTablesCache() {
        // Fake tables are disposed before the lists are cleared; after clearing there would be no
        // reference left to dispose.
        for(Table fakeTable: mFakeTables) {
            mTableProvider.dispose(fakeTable);
        }
        mTables.clear();
        mFakeTables.clear();
        elementRowNumberCache.clearCache();
        propertyColumnCache.clear();
    }

    /**
     * This method filters out ( creates collection ) of diagrams which are of type diagram table. It helps to extract
     * all diagram tables from given data collection.
     *
     * @param diagrams collection that will be filtered
     * @return collection of diagram tables
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Collection<Diagram> filterDiagramTables(Collection<Diagram> diagrams) {
        Collection<Diagram> filteredDiagrams = new ArrayList<>();

        // A null collection gives an empty result, not an error.
        if (diagrams != null) {
            for (Diagram diagram : diagrams) {
                if (MagicDrawProfile.isDiagramTable(diagram)) {
                    filteredDiagrams.add(diagram);
                }
            }
        }
        return filteredDiagrams;
    }

    /**
     * This method checks if specific table cell has annotation attached.
     *
     * @param diagramTable which contains column which values should be checked for annotations
     * @param row of the cell for which annotation status should be returned
     * @param columnId of the cell for which annotation status should be returned
     * @return true if annotation is attached to table cell's value
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean hasAnnotation(Diagram diagramTable, DiagramTableRow row, String columnId) {
        // Gives false when the row is not in the table, when it is not an instance specification,
        // or when the column is not an instance column.
        Table table = getTable(diagramTable);

        Integer currentRow = elementRowNumberCache.getElementRowNumber(table, row);
        if (currentRow == null) {
            return false;
        }

        Element tableElement = row.getElement();
        PropertyColumn columnById = getPropertyColumnCache(diagramTable, columnId);

        if (tableElement instanceof InstanceSpecification && columnById instanceof InstanceColumn) {
            InstanceColumn instanceTableColumn = (InstanceColumn) columnById;
            Property columnElement = instanceTableColumn.getColumnElement();
            InstanceSpecification instanceSpec = (InstanceSpecification) tableElement;

            boolean isNested = instanceTableColumn instanceof InstanceNestedColumn;

            if (isNested) {
                // A nested column refers to a slot of a nested instance, so that instance is
                // resolved by column id first; it may be null.
                instanceSpec = InstanceTableHelper.getNestedInstanceSpecification(Project.getProject(columnElement), instanceSpec, columnId, true);
            }

            if (instanceSpec != null && columnElement != null) {
                // No slot for this property on the instance means no annotation.
                Slot slot = ModelHelper.getSlot(instanceSpec, columnElement, false);

                if (slot != null) {
                    AnnotationManager annotationManager = AnnotationManager.getInstance();
                    Collection<Annotation> annotations = annotationManager.getAnnotations(slot);

                    return !annotations.isEmpty();
                }
            }
        }
        return false;
    }

    private PropertyColumn getPropertyColumnCache(Diagram diagram, String columnId) {
        // Example key: diagram id "D1" and column id "C2" give "D1_C2".
        String key = diagram.getID() + "_" + columnId;

        PropertyColumn propertyColumn = propertyColumnCache.get(key);
        // A null lookup is stored too, but still counts as a miss, so an unknown id is looked up
        // again on each call.
        if (propertyColumn == null) {
            propertyColumn = getColumnById(diagram, columnId);
            propertyColumnCache.put(key, propertyColumn);
        }
        return propertyColumn;
    }

}
