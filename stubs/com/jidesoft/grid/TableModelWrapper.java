/* Stand-in for the grid library (not the real library): written from the plug-in's calls. */
package com.jidesoft.grid;

import javax.swing.table.TableModel;

/** A table model that shows (some rows of) another model. */
public interface TableModelWrapper extends TableModel {
    TableModel getActualModel();
    int getActualRowAt(int row);
}
