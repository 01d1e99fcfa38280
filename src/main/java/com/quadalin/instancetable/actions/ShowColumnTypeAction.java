/*
 * Toggles whether instance table column headers show property types. The action flips its state,
 * stores the new value through the helper, refreshes the column names, and re-sorts only if the
 * table was sorted beforehand. The checked state is read back from the helper.
 */
package com.quadalin.instancetable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.base.DefaultTableStateAction;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.sorting.SortingUtils;
import com.quadalin.instancetable.InstanceTableHelper;

import java.awt.event.ActionEvent;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ShowColumnTypeAction extends DefaultTableStateAction {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String PROPERTY_ID = "SHOW_COLUMN_TYPE_PROPERTY_ID";

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ACTION_ID = "SHOW_COLUMN_TYPE_ACTION_ID";

    public ShowColumnTypeAction() {
        super(ACTION_ID, TablesResources.getString(ACTION_ID));
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void actionPerformed(final ActionEvent event, final Table table) {
        boolean selected = getState();
        setState(!selected);
        // Sorting status is captured before the headers change, because it decides whether the
        // table is re-sorted afterwards.
        boolean refreshSorting = SortingUtils.isSorted(table.getPropertyTable());
        // !selected is the new state, the same value just given to setState.
        InstanceTableHelper.addShowColumnTypeProperty(table, !selected, true);
        TableUtils.refreshColumnNames(table);
        if (refreshSorting) {
            SortingUtils.sortTable(table);
        }
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean getState(final Table table) {
        return InstanceTableHelper.isShowColumnType(table);
    }
}
