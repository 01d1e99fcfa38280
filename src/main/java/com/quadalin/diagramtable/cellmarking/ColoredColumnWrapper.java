/*
 * Decorates a property column so that cells a registered provider marks get a renderer carrying
 * darker background colours, while all column behaviour is delegated to the wrapped column. The
 * constructor copies the wrapped column's id, name, resizable and sortable flags into this column.
 * getCellRenderer asks MarkedCellsProvidersManager, with the stored diagram type, whether the row
 * and this wrapper form a marked cell. The darker colours are derived from the table's current
 * backgrounds each time a renderer is requested.
 */
package com.quadalin.diagramtable.cellmarking;

import com.jidesoft.grid.Property;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.columns.ColumnWidths;
import com.quadalin.diagramtable.columns.DiagramTableColumn;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.rows.RowElementProvider;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collection;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ColoredColumnWrapper extends PropertyColumn implements DiagramTableColumn
{

    /**
     * Column that receives all delegated calls. Every DiagramTableColumn method casts it to that
     * interface, so it must implement DiagramTableColumn or those calls throw ClassCastException.
     */
    private PropertyColumn                    mColumn;

    /**
     * Table whose property table supplies the background and selection colours that are darkened
     * for marked cells.
     */
    private Table                             mTable;

    /**
     * Diagram type string that providers test in acceptDiagram before a cell can count as marked.
     */
    private String                            mDiagramType;


    public ColoredColumnWrapper(PropertyColumn column, Table table, String diagramType)
    {
        // Copies the column's identity and flags so this wrapper can stand in for the wrapped
        // column in the table.
        super(column.getId(), column.getColumnName(), column.isResizable(), column.isSortable());
        mTable = table;
        mColumn = column;
        mDiagramType = diagramType;

    }


    @Override
    public void setValue(Object v, Property p)
    {
        // Values are written through the wrapped column so that its own handling of the property
        // still applies.
        mColumn.setValue(v, p);
    }


    @Override
    public com.quadalin.magicdraw.properties.Property createMDProperty(DiagramTableRow row)
    {
        return ((DiagramTableColumn)mColumn).createMDProperty(row);
    }


    @Override
    public Element getColumnElement()
    {
        return ((DiagramTableColumn)mColumn).getColumnElement();
    }


    @Override
    public int getInitialWidth()
    {
        return ((DiagramTableColumn)mColumn).getInitialWidth();
    }


    @Override
    public ColumnWidths.State getInitialState()
    {
        return ((DiagramTableColumn)mColumn).getInitialState();
    }


    @Override
    public Collection<SmartListenerConfig> getSmartListenerConfig(Element rowElement)
    {
        return ((DiagramTableColumn)mColumn).getSmartListenerConfig(rowElement);
    }


    @Override
    public boolean isCanBeHid()
    {
        return ((DiagramTableColumn)mColumn).isCanBeHid();
    }


    @Override
    public TableCellEditor getCellEditor(Property p)
    {
        return super.getCellEditor(p);
    }


    @Override
    public TableCellRenderer getCellRenderer(Property p)
    {

        // Only row objects that are DiagramTableRow instances can be checked for marking. Any
        // other property falls through to the wrapped column's plain renderer.
        if ((Object)p instanceof DiagramTableRow)
        {
            // This wrapper, not mColumn, is passed as the column, so a provider's acceptColumn
            // sees the ColoredColumnWrapper instance.
            if (MarkedCellsProvidersManager.getInstance().isCellMarked(mDiagramType, (DiagramTableRow)(Object)p, this))
            {

                // A new wrapper is built on every call. Both colours are read from the property
                // table at that moment, so a change to the table's colours shows up on the next
                // render.
                TableCellRenderer cellRenderer = new ColoredCellRendererWrapper(mColumn.getCellRenderer(p),
                        ColorUtils.darker(mTable.getPropertyTable().getBackground()),
                        ColorUtils.darker(mTable.getPropertyTable().getSelectionBackground()));

                return cellRenderer;
            }

        }
        return mColumn.getCellRenderer(p);
    }


    @Override
    public RowElementProvider getRowElementProvider()
    {
        return ((DiagramTableColumn)mColumn).getRowElementProvider();
    }
}
