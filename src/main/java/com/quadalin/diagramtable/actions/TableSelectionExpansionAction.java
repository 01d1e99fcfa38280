/*
 * Expands or collapses the selected rows recursively, choosing the direction from a flag fixed at
 * construction. Expansion works top-down, so a row is expanded before its children are visited.
 * Collapse works bottom-up, so children are collapsed before their parent.
 * expandWithoutStoringExpandedRows expands every top-level row of the model while the table's
 * RowExpansionRecorder is switched off, and restores recording afterwards.
 */
package com.quadalin.diagramtable.actions;

import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.PropertyTable;
import com.jidesoft.grid.Row;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.RowExpansionRecorder;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Icon;
import javax.swing.event.TreeExpansionListener;

/**
 * Expands or collapses selected rows in the diagram table.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class TableSelectionExpansionAction extends TableRowsExpansionAction {
	/**
	 * True expands the selected rows and their descendants; false collapses them.
	 */
	private final boolean expandAction;

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public TableSelectionExpansionAction(String id, String name, Icon icon, boolean expandAction) {
		super(id, name, icon);
		this.expandAction = expandAction;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected void expansionAction(ActionEvent e, Table table) {
		MultiplePropertyTable propertyTable = table.getPropertyTable();
		Collection<Row> selectedRows = getSelectedRows(propertyTable);
		if (!selectedRows.isEmpty()) {
			selectedRows.forEach(row -> {
				if (expandAction) {
					expand(propertyTable, row);
				} else {
					collapse(propertyTable, row);
				}
			});
		}
	}

	private static void expand(PropertyTable propertyTable, Row row) {
		if (row instanceof com.jidesoft.grid.ExpandableRow) {
			com.jidesoft.grid.ExpandableRow expandableRow = (ExpandableRow) row;
			if (expandableRow.hasChildren()) {
				// The second argument true expands the row; collapse calls the same method with
				// false.
				propertyTable.expandRow(propertyTable.getRowIndex(row), true);

				// The children are copied before iterating, so the loop does not run over the
				// row's live child list.
				ArrayList<Object> children = new ArrayList(expandableRow.getChildren());
				children.forEach(child -> {
					expand(propertyTable, (Row) child);
				});
			}
		}
	}

	private static void collapse(PropertyTable propertyTable, Row row) {
		if (row instanceof com.jidesoft.grid.ExpandableRow) {
			com.jidesoft.grid.ExpandableRow expandableRow = (com.jidesoft.grid.ExpandableRow) row;
			if (expandableRow.hasChildren()) {
				ArrayList<Object> children = new ArrayList(expandableRow.getChildren());
				children.forEach(child -> {
					collapse(propertyTable, (Row) child);
				});
				// This runs after the children, so each child is collapsed while its parent is
				// still expanded.
				propertyTable.expandRow(propertyTable.getRowIndex(row), false);
			}
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static void expandWithoutStoringExpandedRows(Table table) {
		RowExpansionRecorder listener = null;
		MultiplePropertyTable propertyTable = table.getPropertyTable();
		for (TreeExpansionListener tel : propertyTable.getTreeExpansionListeners()) {
			if (tel instanceof RowExpansionRecorder) {
				listener = (RowExpansionRecorder) tel;
				break;
			}
		}

		// Without a recorder among the listeners, the method does nothing, not even the expansion.
		if (listener != null) {
			try {
				listener.setRecording(false);

				// Expansion starts from the model's top-level properties, and expand recurses into
				// the children of each one.
				ArrayList<DiagramTableRow> rows = new ArrayList(propertyTable.getMultiplePropertyTableModel().getProperties());
				rows.forEach(row -> {
					expand(propertyTable, row);
				});
			} finally {
				// The finally block switches recording back on even when the expansion throws.
				listener.setRecording(true);
			}
		}
	}
}
