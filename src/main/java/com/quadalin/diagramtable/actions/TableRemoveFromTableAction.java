/*
 * Removes the selected rows from the diagram table by passing them to Table.removeRows. The action
 * is enabled only when rows are selected and every one of them is real. A static block registers
 * the delete keystrokes for this action's id once, when the class is loaded.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.awt.KeyStrokeHelper;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSelectionManager;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.actions.ShortcutsSchema;
import com.quadalin.magicdraw.ui.Icons;

import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Removes selected rows from a diagram table.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableRemoveFromTableAction extends DefaultTableAction {
	public TableRemoveFromTableAction() {
		super("REMOVE_FROM_TABLE_BUTTON",
				TablesResources.getString("NAME_REMOVE_FROM_TABLE_BUTTON"));
		setSmallIcon(Icons.DELETE_SYMBOL_MENU);
		setDescription(TablesResources.getString("REMOVE_FROM_TABLE_BUTTON"));
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public void actionPerformed(ActionEvent e, Table table) {
		table.removeRows(TableSelectionManager.getSelectedRows(table));
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public boolean isEnabled(Table table) {
		List<DiagramTableRow> rows = TableSelectionManager.getSelectedRows(table);
		// An empty selection disables the action, and so does any selected row that is not real;
		// for example, three selected rows with one non-real row give false.
		return !rows.isEmpty() && rows.stream().allMatch(DiagramTableRow::isReal);
	}

	static {
		// Registration runs once per class load and is keyed by the same id that the constructor
		// passes.
		ShortcutsSchema.getInstance().registerShortcuts(
				"REMOVE_FROM_TABLE_BUTTON",
				KeyStrokeHelper.getDeleteKeyStrokes(NMAction.MENU_SHORTCUT_MASK));
	}
}
