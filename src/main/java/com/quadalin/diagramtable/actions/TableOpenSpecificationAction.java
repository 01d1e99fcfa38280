/*
 * Opens the specification of one model element chosen from the diagram table. That element is the
 * element of a single selected row, or the table's diagram element when nothing is selected or the
 * property table has not been created. The static lookup decides the element, and actionPerformed
 * builds the opening action for it through the factory. While a cell is being edited, an
 * invocation only stops the editing.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSelectionManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.diagramtable.listeners.OpenSpecificationActionFactory;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.resources.PropertyResource;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Opens the Specification of the element of the single selected row. If no rows are selected, the diagram element
 * specification gets opened.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableOpenSpecificationAction extends DefaultTableAction {
	public TableOpenSpecificationAction() {
		super("SPECIFICATION", PropertyResource.getString("SPECIFICATION"));
		setCheckIsCreated(false);
		setCheckEditState(false);
		// Editing is handled inside actionPerformed instead, which checks the edit state itself.
		setStopEditingBeforeActionPerform(false);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public void actionPerformed(ActionEvent e, Table table) {
		Element element = getElementFromTable(table);
		if (element != null) {
			NMAction action = OpenSpecificationActionFactory.create(Collections.singletonList(element));
			if (action != null) {
				MultiplePropertyTable propertyTable = table.getPropertyTable();
				// When a cell is being edited, this invocation only ends the edit and does not
				// open the specification; a later invocation opens it.
				if (propertyTable != null && propertyTable.isEditing()) {
					TableUtils.stopEditing(propertyTable);
				} else {
					action.actionPerformed(e);
				}
			}
		}
	}

	/**
	 * Returns the only element of the single selected row, the diagram element when no rows are selected or the
	 * property table is not created, and null otherwise.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@CheckForNull
	public static Element getElementFromTable(Table table) {
		Element result = null;
		if (table.isPropertyTableCreated()) {
			List<DiagramTableRow> selectedRows = TableSelectionManager.getSelectedRows(table);
			if (!selectedRows.isEmpty()) {
				// Any selection that does not resolve to exactly one element leaves the result
				// null: two selected rows give null, and so does one row holding two elements.
				if (selectedRows.size() == 1) {
					List<Element> elements = selectedRows.get(0).getAllElements();
					if (elements.size() == 1) {
						result = elements.get(0);
					}
				}
			} else {
				result = table.getDiagramElement();
			}
		} else {
			result = table.getDiagramElement();
		}
		return result;
	}
}
