package com.quadalin.diagramtable.styling;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.awt.Color;
import java.util.function.Function;

import javax.annotation.CheckForNull;
import javax.swing.border.Border;

/**
 * <b>No Magic internal API</b>
 * This code can change without any notification.
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface TableColumnStyleProvider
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
    Border getBorder( Table table, PropertyColumn column );

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Function<Color, Color> getBackground( Table table, PropertyColumn column );

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Function<Color, Color> getForeground( Table table, PropertyColumn column );
}
