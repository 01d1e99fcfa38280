package com.quadalin.generictable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.Property;

import java.util.Collection;

import javax.annotation.CheckForNull;

/**
 * Provider of column properties for tables.
 *
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface ShowTableColumnsPropertyProvider {
    /**
     * @param table {@link com.quadalin.diagramtable.Table} to check
     * @return true if this provider applies to the given table.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean accept(Table table);

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    Collection<Property> getColumnProperties(@CheckForNull Project project);
}
