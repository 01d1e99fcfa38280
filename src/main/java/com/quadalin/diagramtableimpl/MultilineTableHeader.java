/*
 * Sortable table header whose height grows to fit the tallest column header and whose default
 * renderer can be zoomed. getPreferredSize keeps the superclass width but replaces the height with
 * the largest preferred height among the column header renderer components.
 */
package com.quadalin.diagramtableimpl;

import com.jidesoft.grid.SortableTableHeader;
import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.ui.zoom.Zoomable;
import com.quadalin.magicdraw.ui.zoom.ZoomableTableCellHeaderRenderer;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class MultilineTableHeader extends SortableTableHeader implements Zoomable
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public MultilineTableHeader(final TableColumnModel model)
    {
        super(model);
        final TableCellRenderer headerRenderer = new ZoomableTableCellHeaderRenderer();
        setDefaultRenderer(headerRenderer);
    }

    private Component getHeaderRendererComponent(final int index)
    {
        final TableColumnModel currentcolumnModel = getColumnModel();
        final TableColumn column = currentcolumnModel.getColumn(index);
        // A column's own header renderer wins; the default renderer installed in the constructor
        // is the fallback.
        TableCellRenderer renderer = column.getHeaderRenderer();
        if (renderer == null)
        {
            renderer = getDefaultRenderer();
        }
        // Row -1 is passed because the component stands for a header cell, not a data row.
        return renderer.getTableCellRendererComponent(getTable(),
                column.getHeaderValue(), false, false, -1, index);
    }

    private int getPreferredHeight()
    {
        // Starts at 0, so a header with no columns prefers a height of 0; with headers 18 and 34
        // pixels tall the result is 34.
        int maxHeight = 0;
        final TableColumnModel columnModel = getColumnModel();
        for (int index = 0; index < columnModel.getColumnCount(); index++)
        {
            final Component component = getHeaderRendererComponent(index);
            maxHeight = Math.max(maxHeight, component.getPreferredSize().height);
        }
        return maxHeight;
    }

    @Override
    public Dimension getPreferredSize()
    {
        final Dimension size = super.getPreferredSize();
        return new Dimension(size.width, getPreferredHeight());
    }

    @Override
    public void zoomTo(float zoom)
    {
        final TableCellRenderer defaultRenderer = getDefaultRenderer();
        // Only the default renderer is zoomed; per-column header renderers are left unchanged.
        if (defaultRenderer instanceof Zoomable)
        {
            ((Zoomable)defaultRenderer).zoomTo(zoom);
        }
    }
}
