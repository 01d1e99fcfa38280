package com.quadalin.diagramtable.styling;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * <b>No Magic internal API</b>
 * This code can change without any notification.
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public interface TableCellPainter
{
    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    void paint( Table table, DiagramTableRow row, PropertyColumn column, Graphics g, Rectangle cellRect );
}
