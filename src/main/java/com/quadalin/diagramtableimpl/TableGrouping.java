package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;

/**
 * Grouping of a table's rows by a column.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class TableGrouping
{
    private Settings mSettings;

    public Settings getSettings()
    {
        return mSettings;
    }

    /**
     * What the rows are grouped by.
     */
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public static class Settings
    {
        /**
         * A model index, not a view index, so it stays valid when the user reorders columns.
         * Convert it before using it on the view.
         */
        private int mColumnIndex;

        /**
         * @return model index of the grouping column.
         */
        public int getColumnIndex()
        {
            return mColumnIndex;
        }
    }
}
