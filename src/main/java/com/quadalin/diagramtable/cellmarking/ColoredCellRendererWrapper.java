/*
 * Wraps an existing table cell renderer together with a normal and a selected background colour.
 * Rendering is passed unchanged to the wrapped renderer. The two colours are only stored here and
 * returned by getters, so whoever receives this wrapper can read them.
 */
package com.quadalin.diagramtable.cellmarking;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ColoredCellRendererWrapper implements TableCellRenderer
{
    
    
    /**
     * Renderer that draws the cell. It is returned by getRenderer, so callers can unwrap it.
     */
    private TableCellRenderer   mTableCellRenderer;

    
    /**
     * Background for a cell that is not selected.
     */
    private Color               mBackgroundColor;

    /**
     * Background for a cell that is selected.
     */
    private Color               mBackgroundSelectionColor;


    public ColoredCellRendererWrapper(TableCellRenderer tableCellRenderer, Color backgroundColor,
            Color backgroundSelectionColor)
    {
        super();
        mTableCellRenderer = tableCellRenderer;
        mBackgroundColor = backgroundColor;
        mBackgroundSelectionColor = backgroundSelectionColor;
    }


    public TableCellRenderer getRenderer()
    {
        return mTableCellRenderer;
    }


    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
    {
        // Delegates with all arguments unchanged and does not apply either stored colour to the
        // returned component.
        return mTableCellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }

    public Color getBackgroundColor()
    {
        return mBackgroundColor;
    }
    
    
    public Color getBackgroundSelectionColor()
    {
        return mBackgroundSelectionColor;
    }
    
    

}
