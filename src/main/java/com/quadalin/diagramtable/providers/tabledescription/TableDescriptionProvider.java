package com.quadalin.diagramtable.providers.tabledescription;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;

import javax.annotation.CheckForNull;

/**
 * Interface for providers that retrieve table description.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface TableDescriptionProvider {

    /**
     * @param table for which description should be retrieved.
     * @return table description or {@code null} if not provided.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getTableDescription(Table table);

    /**
     * Accept or not that table.
     * @param table for which description should be retrieved.
     * @return does this provider accept given table
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean accept(Table table);

}
