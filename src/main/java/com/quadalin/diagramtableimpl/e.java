package com.quadalin.diagramtableimpl;

import com.jidesoft.grid.Row;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.TableCache;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionListener;

/**
 * The property table of a table: rows as a tree or a list, with a multi-line header.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class e extends MultiplePropertyTable
{
    private final w mTable;

    public e(w table, f model)
    {
        super(model);
        mTable = table;
        setTableHeader(new MultilineTableHeader(getColumnModel()));
    }

    public w getDiagramTable()
    {
        return mTable;
    }

    /**
     * @return the table model.
     */
    public f u()
    {
        return (f) getMultiplePropertyTableModel();
    }

    /**
     * Expands all rows; with false the expansion is not recorded as the table's expansion state.
     */
    public void c(boolean record)
    {
        j recorder = null;
        for (TreeExpansionListener listener : getTreeExpansionListeners())
        {
            if (listener instanceof j)
            {
                recorder = (j) listener;
            }
        }
        if (recorder != null)
        {
            recorder.c(record);
        }
        try
        {
            expandAll();
        }
        finally
        {
            if (recorder != null)
            {
                recorder.c(true);
            }
        }
    }

    /**
     * @return whether rows are shown as a flat list, without expand icons.
     */
    public boolean v()
    {
        return !q.b(mTable) || "List".equals(TableViewStateHandler.getInstance(mTable).getDisplayMode(mTable));
    }

    /**
     * @return where the expand icon of the row is drawn in the cell.
     */
    public Rectangle getIconPosition(int row, int column)
    {
        Rectangle cell = getCellRect(row, column, true);
        Icon icon = getExpandedIcon();
        Row tableRow = getRowAt(row);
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
     * Recomputes the row heights after the row height limit changed.
     */
    public void refreshLimitRowHeight()
    {
        TableCache.resetRowHeights(mTable);
        calculateRowHeights();
        repaint();
    }
}
