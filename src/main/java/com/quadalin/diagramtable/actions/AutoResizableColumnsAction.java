/*
 * Toggle action that switches the active table's columns between no auto-resize and next-column
 * auto-resize, stores the choice in the table's column resizer and saves column widths. The
 * constructor and updateState both set the enabled state from whether an active, editable table
 * exists. actionPerformed picks the mode from getState(), stores the opposite of that state as the
 * resizer flag, and then calls updateState so the action's state is read back from the resizer.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.actions.NMStateAction;
import com.quadalin.diagramtable.ColumnResizer;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.g;
import com.quadalin.diagramtableimpl.m;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

public class AutoResizableColumnsAction extends NMStateAction {

    public AutoResizableColumnsAction() {
	super("AUTO_RESIZE", TablesResources.getString("AUTO_RESIZE"), null, null);
	setSmallIcon(TableUtils.getIconByString("AUTO_RESIZE"));
	setDescription(TablesResources.getString("AUTO_RESIZE"));
	Table table = TableManager.getActiveTable();
	if (table == null) {
	    setEnabled(false);
	} else {
	    setEnabled(TableUtils.isTableEditable(table));
	}
    }

    public void actionPerformed(ActionEvent e) {
	Table table = TableManager.getActiveTable();
	if (table == null) {
	    return;
	}
	// The table is marked as changing for the whole update and is cleared only after m.c has been
	// called.
	table.setChanging(true);

	boolean isMagicDrawUndoRecording = m.b("AUTO_RESIZE");
	// When the state reads true, auto-resize is turned off and the current widths are kept by
	// saving them; otherwise next-column mode is set.
	if (getState()) {
	    table.getPropertyTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    TableSaveLoadManager.saveColumnWidths(table);
	} else {
	    table.getPropertyTable().setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);

	    // Columns are hidden, resized and saved only when the fifth ancestor of the property table
	    // is a g; in any other container only the mode changes.
	    if (table.getPropertyTable().getParent().getParent().getParent().getParent()
		    .getParent() instanceof g) {
		TableUtils.hideAndResizeColumns(table, false, false);
		TableSaveLoadManager.saveColumnWidths(table);
	    }
	}
	// The stored flag is the negation of getState(), and updateState below reads this flag back
	// into the state.
	ColumnResizer.setAutoResizeButtonSwitchedOn(table, !getState());
	m.c(isMagicDrawUndoRecording);
	table.setChanging(false);

	updateState();
    }

    public void updateState() {
	Table table = TableManager.getActiveTable();
	if (table == null) {
	    setEnabled(false);
	} else {
	    setState(table.getSettings().getColumnResizer().isAutoResizeButtonSwitchedOn(table));
	    setEnabled(TableUtils.isTableEditable(table));
	}
    }

}
