/*
 * Clears one given column for a given set of rows by reusing TableClearCellValuesAction with its
 * own ID, which is also registered with the Delete key strokes.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.awt.KeyStrokeHelper;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.actions.ShortcutsSchema;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.util.Collection;
import java.util.Collections;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableClearColumnValuesAction extends TableClearCellValuesAction
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ID = "TABLE_CLEAR_COLUMN_VALUES_ACTION_ID";

    static
    {
        // Runs once at class load and registers the same Delete key strokes as the parent action,
        // but under this class's ID.
        ShortcutsSchema.getInstance().registerShortcuts(ID, KeyStrokeHelper.getDeleteKeyStrokes(0));
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableClearColumnValuesAction(Collection<DiagramTableRow> rows, PropertyColumn column)
    {
        // The single column is wrapped in an immutable one-element list so the parent sees a fixed
        // column collection and ignores the selection.
        super(ID, TablesResources.getString(ID), rows, Collections.singletonList(column));
    }
}
