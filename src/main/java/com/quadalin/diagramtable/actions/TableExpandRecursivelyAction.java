/*
 * Declares the action that uses the selection expansion base to expand every selected row and,
 * recursively, all rows beneath it.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.ui.Icons;

/**
 * Expands selected rows and all their sub rows.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableExpandRecursivelyAction extends TableSelectionExpansionAction {
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final String ID = "TABLE_EXPAND_RECURSIVELY";

	public TableExpandRecursivelyAction() {
		// Passing true sets the base class's expand flag, so each selected row is expanded rather
		// than collapsed.
		super(ID, TablesResources.getString(ID), Icons.EXPANDTREENODE, true);
	}
}
