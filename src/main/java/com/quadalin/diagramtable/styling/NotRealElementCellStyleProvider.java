package com.quadalin.diagramtable.styling;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.RowHierarchy;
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
public class NotRealElementCellStyleProvider implements TableCellStyleProvider
{
    /**
     * This is a light gray shown behind rows that are not real elements.
     */
    private static final Color BACKGROUND = new Color( 225, 225, 225 );

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public NotRealElementCellStyleProvider()
    {
    }

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public boolean accept( Table table )
    {
        // This provider applies only to tables for which RowHierarchy.canShowHierarchy returns true.
        return RowHierarchy.canShowHierarchy( table );
    }

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public Color getBackground( Table table, DiagramTableRow row, PropertyColumn column )
    {
        // Null means this provider contributes no color, so real rows keep whatever background the
        // other providers or the default give.
        return !row.isReal() ? BACKGROUND : null;
    }

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public Color getSelectionBackground( Table table, DiagramTableRow row, PropertyColumn column )
    {
        // Null keeps the normal selection color, so selected rows that are not real still look
        // selected.
        return null;
    }

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public Border getBorder( Table table, DiagramTableRow row, PropertyColumn column )
    {
        return null;
    }
}
