package com.quadalin.diagramtable.styling;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.awt.Color;

import javax.annotation.CheckForNull;
import javax.swing.border.Border;

/**
 * <b>No Magic internal API</b>
 * This code can change without any notification.
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface TableCellStyleProvider
{
    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean accept( final Table table );

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Color getBackground( final Table table, final DiagramTableRow row, final PropertyColumn column );

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Color getSelectionBackground( final Table table, final DiagramTableRow row, final PropertyColumn column );

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Border getBorder( final Table table, final DiagramTableRow row, final PropertyColumn column );
}
