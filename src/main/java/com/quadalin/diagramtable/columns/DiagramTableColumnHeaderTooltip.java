package com.quadalin.diagramtable.columns;

import java.awt.event.MouseEvent;

/**
 * Implemented by columns that provide their own header tooltip.
 */
public interface DiagramTableColumnHeaderTooltip
{

    /**
     * Should return the tooltip for the column header under the mouse.
     *
     * @param e
     *            mouse event over the header
     * @return header tooltip text
     */
    public String getHeaderTooltipText(MouseEvent e);

}
