package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.sorting.SortKey;
import com.quadalin.magicdraw.properties.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * @hidden
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableViewOptions
{
    /**
     * Each field stays null until its setter is called with a value, and isEmpty treats null as
     * unset.
     */
    @CheckForNull
    private List<SortKey> sortKeys;
    @CheckForNull
    private Collection<Property> filterOptions;
    @CheckForNull
    private String displayMode;
    @CheckForNull
    private Boolean limitRowHeight;
    @CheckForNull
    private Boolean wrapText;
    @CheckForNull
    private Map<String, Integer> columnIDsAndWidths;

    /**
     * @hidden
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableViewOptions()
    {
    }

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<SortKey> getSortKeys()
    {
        return this.sortKeys;
    }

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setSortKeys(@CheckForNull List<SortKey> sortKeys)
    {
        // Copied so later changes to the caller's list do not reach these options. The getter
        // returns this copy itself.
        this.sortKeys = (sortKeys != null) ? new ArrayList<SortKey>(sortKeys) : null;
    }

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Collection<Property> getFilterOptions()
    {
        return this.filterOptions;
    }

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setFilterOptions(@CheckForNull Collection<Property> filterOptions)
    {
        // Copied for the same reason as the sort keys; null clears the option.
        this.filterOptions = (filterOptions != null) ? new ArrayList<Property>(filterOptions) : null;
    }

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getDisplayMode()
    {
        return this.displayMode;
    }

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setDisplayMode(@CheckForNull String displayMode)
    {
        this.displayMode = displayMode;
    }

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Boolean getLimitRowHeight()
    {
        return this.limitRowHeight;
    }

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setLimitRowHeight(@CheckForNull Boolean limitRowHeight)
    {
        this.limitRowHeight = limitRowHeight;
    }

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Boolean getWrapText()
    {
        return this.wrapText;
    }

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setWrapText(@CheckForNull Boolean wrapText)
    {
        this.wrapText = wrapText;
    }

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<String, Integer> getColumnIDsAndWidths()
    {
        return this.columnIDsAndWidths;
    }

    /**
     * @noreference
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setColumnIDsAndWidths(@CheckForNull Map<String, Integer> columnIDsAndWidths)
    {
        // LinkedHashMap keeps the caller's column order in the copy.
        this.columnIDsAndWidths = (columnIDsAndWidths != null) ? new LinkedHashMap<String, Integer>(columnIDsAndWidths)
            : null;
    }

    /**
     * @hidden
     * No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isEmpty()
    {
        try
        {
            // Every declared field is checked, so a field added later is counted without changing
            // this method.
            Field[] fields = this.getClass().getDeclaredFields();
            for (Field field : fields)
            {
                Object value = field.get(this);
                if (value != null)
                {
                    // Any non-null field makes the options non-empty, even an empty collection or
                    // a false Boolean.
                    return false;
                }
            }

            return true;
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }

        // Reached only after an access failure, which is reported as empty.
        return true;
    }
}
