package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.awt.event.MouseEvent;

import javax.annotation.CheckForNull;

/**
 * Lets customize tool tips for given table settings.
 *
 * @see Table
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface TableToolTipTextProvider {
    /**
     * @param diagramTable Table which cell tool tip is requested
     * @param row          Row of the cell which tool tip is requested
     * @param column       Column of the cell which tool tip is requested
     * @param mouseEvent   that caused mouse tooltip to show up
     * @return String of tool tip text for given row and column
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getCellTooltipText(Table diagramTable, DiagramTableRow row, PropertyColumn column, @CheckForNull MouseEvent mouseEvent);

    /**
     * @param diagramTable Table which column header tool tip is requested
     * @param column       Column which header tool tip is requested
     * @param mouseEvent   that caused mouse tooltip to show up
     * @return String of tool tip text for given column
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getColumnHeaderTooltipText(Table diagramTable, PropertyColumn column, @CheckForNull MouseEvent mouseEvent);
}
