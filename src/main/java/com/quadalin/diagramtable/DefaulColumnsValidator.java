/*
 * Reports mismatches between expected column ids and created columns as error text in the
 * application's GUI log, without throwing or changing either list.
 */
package com.quadalin.diagramtable;

import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.util.List;

public class DefaulColumnsValidator implements ColumnsValidator {

    /**
     * If column doesn't exists in createdColumns will be shown error message in
     * MagicDraw message's window
     */
    public void isCreatedColumnsValid(List<PropertyColumn> createdColumns, List<String> columnIds) {
        // An empty id list means nothing is expected, so no check runs even if columns were
        // created.
        if (columnIds.isEmpty()) {
            return;
        }

        if (columnIds.size() != createdColumns.size()) {
            Application.getInstance().getGUILog().writeLogText(TablesResources.getStringFor("ERROR_COLUMNS_COUNT", new String[]{String.valueOf(columnIds.size()), String.valueOf(createdColumns.size())}), true);
        }

        // Runs even after a count mismatch, so three ids against two columns with one id unmatched
        // logs the count error plus one not-found line.
        for (String colId : columnIds) {
            PropertyColumn col = TableUtils.getColumnById(colId, createdColumns);
            if (col == null) {
                Application.getInstance().getGUILog().writeLogText(TablesResources.getStringFor("ERROR_COLUMNS_NOT_FOUND", new String[]{colId}), true);
            }
        }
    }
}
