package com.quadalin.diagramtable.columns;

import java.awt.event.MouseEvent;

/**
 * This interface is to be implemented by columns if they provide cells tooltips.
 */
public interface DiagramTableColumnTooltip
{

    /**
     * Should return the cell tooltip for the cell under the mouse.
     *
     * @param e
     *            mouse event over the cell
     * @return cell tooltip text
     */
    public String getTooltipText(MouseEvent e);

}
