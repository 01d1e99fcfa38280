package com.quadalin.diagramtable.actions;

import com.quadalin.actions.NMAction;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.m;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesHelper;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.ImageMap16;
import com.quadalin.magicdraw.ui.ProgressMonitor;
import com.quadalin.magicdraw.ui.dialogs.expression.gb;
import com.quadalin.magicdraw.ui.dialogs.expression.s;
import com.quadalin.task.ProgressStatus;
import com.quadalin.task.RunnableWithProgress;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CreateNewExpressionAndAddToTableAction extends NMAction {

    public CreateNewExpressionAndAddToTableAction() {
	super("create", TablesResources.getString("NEW_DERIVED_PROPERTY") + "...", 0);
	setSmallIcon(ImageMap16.OPAQUE_EXPRESSION);
    }

    public void actionPerformed(ActionEvent e) {
	final Table table = TableManager.getActiveTable();
	if (table == null) {
	    return;
	}
	final Collection contextType = m.e(table);
	final s dialog = gb.b(contextType, Collections.emptyList());
	dialog.w();
	dialog.setVisible(true);
	// Any result other than 1 ends the action with no model or column change.
	if (dialog.getResult() != 1) {
	    return;
	}
	ProgressMonitor.executeWithProgress(new RunnableWithProgress() {
	    public void run(ProgressStatus status) {
		status.setIndeterminate(true);
		final Project project = Project.getProject(table.getDiagramElement());
		Map elementToProperty = gb.a(contextType, status, project);
		// The value from m.b is taken before any change and handed to m.c after the column order
		// is saved, so creation and reordering sit between those two calls.
		final boolean isMagicDrawUndoRecording = m.b(TablesResources.getString("NEW_DERIVED_PROPERTY"));
		status.setDescription(TablesResources.getString("CREATING_EXPRESSION"));
		String columnID = gb.a(project, elementToProperty, status, dialog.q(), dialog.getName());
		// A null id skips all column work, but m.c and buildTable still run.
		if (columnID != null) {
		    status.setDescription(TablesResources.getString("ADDING_COLUMN"));

		    List<String> newColumns = table.getColumns();
		    columnID = QPropertiesHelper.getQPropertyName(columnID, "Element");
		    // Removing before adding keeps the id once and last: for columns [A, X, B] and new id
		    // X the saved order becomes [A, B, X].
		    newColumns.remove(columnID);
		    newColumns.add(columnID);
		    TableSaveLoadManager.saveColumnOrderingIds(table, newColumns);
		}
		m.c(isMagicDrawUndoRecording);
		table.buildTable();
	    }
	}, DialogResource.getString("UPDATE_", new Object[] { DialogResource.getString("TRACEABILITY") }), false);
    }

    @Override
    public void updateState() {
	super.updateState();
	// A disabled inherited state stays disabled; an enabled one also needs an active table whose
	// diagram element is editable.
	if (isEnabled()) {
	    Table activeTable = TableManager.getActiveTable();
	    setEnabled(activeTable != null && activeTable.getDiagramElement().isEditable());
	}
    }

}
