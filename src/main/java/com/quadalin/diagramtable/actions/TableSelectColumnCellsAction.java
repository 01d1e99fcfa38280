/*
 * Selects the table cells of one property column, fixed at construction, when the action runs. A
 * NumberColumn stands for the whole table, so it adds every column to the selection. Any other
 * column either replaces the column selection or, with Ctrl held, is added to it. The action is
 * enabled only while the property table has at least one row.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSelectionManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.diagramtable.columns.NumberColumn;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.ColumnPair;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.awt.event.ActionEvent;
import java.util.Iterator;

/**
 * Selects all table property cells from a specified property column, or all columns for the number column.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableSelectColumnCellsAction extends DefaultTableAction {
	/**
	 * The column this action selects; a NumberColumn triggers the selection of all columns
	 * instead.
	 */
	private PropertyColumn mPropertyColumn;

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public TableSelectColumnCellsAction(PropertyColumn column) {
		super("TABLE_SELECT_COLUMN_CELLS_ACTION_ID",
				TablesResources.getString("TABLE_SELECT_COLUMN_CELLS_ACTION_ID"));
		mPropertyColumn = column;
		setCheckEditState(false);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public void actionPerformed(ActionEvent e, Table table) {
		if (mPropertyColumn instanceof NumberColumn) {
			selectAllColumns(table);
		} else {
			// With Ctrl held, this column is added to the existing selection; otherwise the
			// selection is replaced by this column alone.
			if ((e.getModifiers() & ActionEvent.CTRL_MASK) > 0) {
				TableSelectionManager.addSelectedColumn(table.getPropertyTable(), mPropertyColumn);
			} else {
				TableSelectionManager.setSelectedColumn(table.getPropertyTable(), mPropertyColumn);
			}
		}
	}

	private static void selectAllColumns(Table table) {
		// Columns are only added, so any column selected beforehand stays selected.
		Iterator<ColumnPair> iterator = TableUtils.columnIterator(table.getPropertyTable());
		while (iterator.hasNext()) {
			TableSelectionManager.addSelectedColumn(table.getPropertyTable(), iterator.next().getPropertyColumn());
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public boolean isEnabled(Table table) {
		return table.getPropertyTable().getRowCount() > 0;
	}
}
