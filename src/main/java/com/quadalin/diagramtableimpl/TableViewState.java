package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.sorting.SortKey;
import com.quadalin.magicdraw.properties.Property;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * @noreference
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface TableViewState
{
    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    List<SortKey> getSortKeys(Table table);

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setSortKeys(Table table, List<SortKey> sortKeys);

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Collection<Property> getFilterOptions(Table table);

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setFilterOptions(Table table, Collection<Property> filterOptions);

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDisplayMode(Table table);

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setDisplayMode(Table table, String displayMode);

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setLimitRowHeight(Table table, boolean limitRowHeight);

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean isLimitRowHeight(Table table);

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setWrapText(Table table, boolean wrapText);

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean isWrapText(Table table);

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void setColumnIDsAndWidths(Table table, Map<String, Integer> columnIDsAndWidths);

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Map<String, Integer> getColumnIDsAndWidths(Table table);

    /**
     * @hidden
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void resetCachedObjects();

    /**
     * @hidden
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void resetCachedObjects(Table table);

    /**
     * @hidden
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void resetCachedObjects(Table table, Collection<String> ignoredViewIDs);
}
