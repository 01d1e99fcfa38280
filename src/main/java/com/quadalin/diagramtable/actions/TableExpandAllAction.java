package com.quadalin.diagramtable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.DiagramPropertyTable;
import com.quadalin.magicdraw.ui.Icons;

/**
 * Expands all rows in the diagram table.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableExpandAllAction extends TableTreeExpansionAction {
	private static final String ID = "TABLE_EXPAND_ALL";

	/**
	 * Only an instance of DiagramPropertyTable takes its own expansion path with false; every other table uses its
	 * standard expandAll.
	 */
	public TableExpandAllAction() {
		super(ID, TablesResources.getString(ID), Icons.EXPANDTREE, table -> {
			if (table instanceof DiagramPropertyTable) {
				((DiagramPropertyTable) table).expandAllRows(false);
			} else {
				table.expandAll();
			}
		});
	}
}
