/* Stand-in for the grid library (not the real library): written from the plug-in's calls. */
package com.jidesoft.grid;

import javax.swing.table.TableModel;

public final class TableModelWrapperUtils {
    private TableModelWrapperUtils() { }

    /** Maps a row of a (possibly wrapped) model to the row of the innermost model. */
    public static int getActualRowAt(TableModel model, int row) {
        while (model instanceof TableModelWrapper && row >= 0) {
            row = ((TableModelWrapper) model).getActualRowAt(row);
            model = ((TableModelWrapper) model).getActualModel();
        }
        return row;
    }
}
