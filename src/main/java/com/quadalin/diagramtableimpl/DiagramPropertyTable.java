package com.quadalin.diagramtableimpl;

import com.jidesoft.grid.Row;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.TableCache;
import com.quadalin.diagramtable.TableToolTipTextProviderManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.styling.TableCellStyleProvider;
import com.quadalin.diagramtable.styling.TableStyleProvidersManager;
import com.quadalin.magicdraw.properties.ui.jideui.ElementRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.HTMLStringEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.properties.ui.jideui.QElementListEditorRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.TableCellRenderer;

/**
 * The property table of a table: rows as a tree or a list, with a multi-line header.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class DiagramPropertyTable extends MultiplePropertyTable
{
    private final DiagramTableImpl mTable;

    public DiagramPropertyTable(DiagramTableImpl table, DiagramPropertyTableModel model)
    {
        super(model);
        mTable = table;
        // The header is set before the mouse listener below is added, so the listener lands on
        // this header and not on the one it replaces.
        setTableHeader(new MultilineTableHeader(getColumnModel()));
        // the columns keep the widths given to them (saved, fitted or dragged): the table does not share its width out
        setAutoResizeMode(AUTO_RESIZE_OFF);
        getTableHeader().addMouseListener(new MouseAdapter()
        {
            private boolean mResizing;

            @Override
            public void mousePressed(MouseEvent event)
            {
                // Recorded at press. A release then saves widths only after a drag that began on a
                // column edge, not after a click or a column move.
                mResizing = getTableHeader().getResizingColumn() != null;
            }

            @Override
            public void mouseReleased(MouseEvent event)
            {
                if (mResizing)
                {
                    mResizing = false;
                    saveColumnWidths();
                }
            }
        });
    }

    /**
     * Keeps the widths of the shown columns in the table's view state, as a user's resize leaves them.
     */
    private void saveColumnWidths()
    {
        // Starts from the saved widths, so columns not shown now keep their saved width. Ids
        // without a saved width map to null.
        Map<String, Integer> saved = TableViewStateHandler.getInstance(mTable).getColumnIDsAndWidths(mTable);
        Map<String, Integer> widths = new LinkedHashMap<>();
        mTable.getColumns().forEach(id -> widths.put(id, saved.get(id)));
        for (int i = 0; i < getColumnCount(); i++)
        {
            PropertyColumn column = columnAt(i);
            if (column != null)
            {
                // replace changes only ids already listed. Widths are stored unzoomed: 150 pixels
                // at zoom 1.5 are stored as 100.
                widths.replace(column.getId(), Math.round(getColumnModel().getColumn(i).getWidth() / getZoomFactor()));
            }
        }
        TableViewStateHandler.getInstance(mTable).setColumnIDsAndWidths(mTable, widths);
    }

    public DiagramTableImpl getDiagramTable()
    {
        return mTable;
    }

    /**
     * @return the table model.
     */
    public DiagramPropertyTableModel getDiagramPropertyTableModel()
    {
        return (DiagramPropertyTableModel) getMultiplePropertyTableModel();
    }

    /**
     * Expands all rows; with false the expansion is not recorded as the table's expansion state.
     */
    public void expandAllRows(boolean record)
    {
        // If several recorders are registered, the last one found is used.
        RowExpansionRecorder recorder = null;
        for (TreeExpansionListener listener : getTreeExpansionListeners())
        {
            if (listener instanceof RowExpansionRecorder)
            {
                recorder = (RowExpansionRecorder) listener;
            }
        }
        if (recorder != null)
        {
            recorder.setRecording(record);
        }
        // Recording is switched back on even if expandAll throws; it is set to true, not to its
        // earlier value.
        try
        {
            expandAll();
        }
        finally
        {
            if (recorder != null)
            {
                recorder.setRecording(true);
            }
        }
    }

    /**
     * @return whether rows are shown as a flat list, without expand icons.
     */
    public boolean isFlatList()
    {
        // Flat when the table cannot show a hierarchy, or when its display mode is "List".
        return !RowHierarchy.canShowHierarchy(mTable) || "List".equals(TableViewStateHandler.getInstance(mTable).getDisplayMode(mTable));
    }

    /**
     * @return where the expand icon of the row is drawn in the cell.
     */
    public Rectangle getIconPosition(int row, int column)
    {
        Rectangle cell = getCellRect(row, column, true);
        Icon icon = getExpandedIcon();
        Row tableRow = getRowAt(row);
        // The icon is indented one icon width per level, with negative levels counted as 0. Level
        // 2 with a 9-pixel icon gives cell.x + 18.
        int level = tableRow == null ? 0 : Math.max(0, tableRow.getLevel());
        return new Rectangle(cell.x + level * icon.getIconWidth(), cell.y + (cell.height - icon.getIconHeight()) / 2,
                             icon.getIconWidth(), icon.getIconHeight());
    }

    public float getZoomFactor()
    {
        return TableUtils.getZoomFactor(mTable);
    }

    public Icon getExpandedIcon()
    {
        Icon icon = UIManager.getIcon("Tree.expandedIcon");
        // When the look and feel has no such icon, an empty icon of size 0 is returned, so callers
        // need no null check.
        return icon != null ? icon : new Icon()
        {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y)
            {
            }

            @Override
            public int getIconWidth()
            {
                return 0;
            }

            @Override
            public int getIconHeight()
            {
                return 0;
            }
        };
    }

    /**
     * Cells of elements, element lists and texts show through the qualified name wrapper, which sets full path,
     * colouring and wrapping from the table's state.
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int column)
    {
        TableCellRenderer renderer = super.getCellRenderer(row, column);
        // A new wrapper is made on every call; other renderers are returned unchanged.
        return renderer instanceof ElementRenderer || renderer instanceof QElementListEditorRenderer
                || renderer instanceof HTMLStringEditorRenderer ? new QualifiedNameCellRendererEditorWrapper(renderer) : renderer;
    }

    /**
     * Cells take the background and border the table's style providers give them (e.g. the colour of a
     * validation mark).
     */
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
    {
        Component component = super.prepareRenderer(renderer, row, column);
        DiagramTableRow tableRow = rowAt(row);
        PropertyColumn propertyColumn = columnAt(column);
        // The selection state is passed on, so a provider can style selected cells differently.
        TableCellStyleProvider style = tableRow == null || propertyColumn == null ? null
                : TableStyleProvidersManager.getInstance().getCellProvider(mTable, tableRow, propertyColumn, isCellSelected(row, column));
        if (style != null)
        {
            Color background = style.getBackground(mTable, tableRow, propertyColumn);
            Border border = style.getBorder(mTable, tableRow, propertyColumn);
            // A null background or border leaves what super.prepareRenderer set.
            if (background != null)
            {
                component.setBackground(background);
            }
            if (border != null && component instanceof JComponent)
            {
                ((JComponent) component).setBorder(border);
            }
        }
        return component;
    }

    /**
     * The cell painters draw over the painted cells (e.g. the mark of an annotated cell).
     */
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Rectangle clip = g.getClipBounds();
        // Only rows that meet the clip are painted. rowAtPoint gives -1 outside any row, so first
        // is clamped to 0 and a last of -1 becomes the last row. An empty table paints nothing.
        int first = clip == null ? 0 : Math.max(0, rowAtPoint(clip.getLocation()));
        int last = clip == null ? -1 : rowAtPoint(new Point(clip.x, clip.y + clip.height - 1));
        last = last < 0 ? getRowCount() - 1 : last;
        for (int row = first; row <= last; row++)
        {
            DiagramTableRow tableRow = rowAt(row);
            // Rows that are not DiagramTableRow are skipped.
            for (int column = 0; tableRow != null && column < getColumnCount(); column++)
            {
                PropertyColumn propertyColumn = columnAt(column);
                if (propertyColumn != null)
                {
                    // Painted after super.paintComponent, so markers lie on top of the cell
                    // content.
                    TableStyleProvidersManager.getInstance().paintCell(mTable, tableRow, propertyColumn, g, getCellRect(row, column, false));
                }
            }
        }
    }

    /**
     * The tooltip of a cell comes from the table's tooltip providers (e.g. the text of a validation mark).
     */
    @Override
    public String getToolTipText(MouseEvent event)
    {
        // A point outside the cells gives -1 here; rowAt and columnAt turn that into null, and the
        // default tooltip is used.
        DiagramTableRow tableRow = rowAt(rowAtPoint(event.getPoint()));
        PropertyColumn propertyColumn = columnAt(columnAtPoint(event.getPoint()));
        String text = tableRow == null || propertyColumn == null ? null
                : TableToolTipTextProviderManager.getInstance().getCellTooltipText(mTable, tableRow, propertyColumn, event);
        return text != null ? text : super.getToolTipText(event);
    }

    @CheckForNull
    private DiagramTableRow rowAt(int row)
    {
        // Negative indices and rows that are not DiagramTableRow give null.
        Row tableRow = row < 0 ? null : getRowAt(row);
        return tableRow instanceof DiagramTableRow ? (DiagramTableRow) tableRow : null;
    }

    @CheckForNull
    private PropertyColumn columnAt(int column)
    {
        // Checked first because the column model throws for an index out of range.
        return column < 0 || column >= getColumnCount() ? null
                : TableUtils.getColumnBySwingColumn(this, getColumnModel().getColumn(column));
    }

    /**
     * Recomputes the row heights after the row height limit changed.
     */
    public void refreshLimitRowHeight()
    {
        // Cached heights are dropped first, so calculateRowHeights does not reuse them; repaint()
        // then shows the new heights.
        TableCache.resetRowHeights(mTable);
        calculateRowHeights();
        repaint();
    }
}
