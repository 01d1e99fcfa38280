package com.quadalin.diagramtable.actions;

import com.quadalin.actions.NMAction;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.m;
import com.quadalin.diagramtableimpl.o;
import com.quadalin.magicdraw.actions.MDActionsCategory;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesHelper;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.ImageMap16;
import com.quadalin.magicdraw.ui.ProgressMonitor;
import com.quadalin.magicdraw.ui.dialogs.expression.a.c;
import com.quadalin.magicdraw.ui.dialogs.expression.gb;
import com.quadalin.magicdraw.ui.dialogs.expression.s;
import com.quadalin.magicdraw.ui.dialogs.specifications.panels.eb;
import com.quadalin.task.ProgressStatus;
import com.quadalin.task.RunnableWithProgress;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 
 * Opaque Expression presented in table can be located on different context
 * elements. In this case it is necessary to provide a convenient way of editing
 * them separated.
 * 
 * 
 */
public class EditExpressionInTableAction extends MDActionsCategory {
    private Table mTable;
    private InnerEditExpressionAction mInnerEditExpressionAction;

    public EditExpressionInTableAction(Table table, Project project, 
	    Collection<Classifier> cc, eb panel, String columnID) {
	super("", "");
	mTable = table;
	setNameAndIcon(this);
	mInnerEditExpressionAction = new InnerEditExpressionAction(Project.getProject(table.getDiagramElement()), cc,
		panel, columnID);
	// appendActions reads the inner action's list, so the inner action has to be created first.
	appendActions();
    }

    private void appendActions() {
	List<NMAction> editActions = mInnerEditExpressionAction.getActions();

	if (editActions.size() == 0) {
	    // The placeholder keeps a visible "edit" entry that its updateState always disables.
	    NMAction action = new NMAction(mInnerEditExpressionAction.getID(), null, 0) {
		public void actionPerformed(ActionEvent e) {
		}

		@Override
		public void updateState() {
		    setEnabled(false);
		}
	    };
	    setNameAndIcon(action);
	    addAction(action);
	} else if (editActions.size() == 1) {
	    NMAction action = editActions.get(0);
	    setNameAndIcon(action);
	    addAction(action);

	} else {
	    MDActionsCategory category = new MDActionsCategory("", "");
	    category.setNested(true);
	    setNameAndIcon(category);
	    for (NMAction action : editActions) {
		category.addAction(action);
	    }
	    addAction(category);
	}
    }

    private static void setNameAndIcon(NMAction a) {
	a.setName(TablesResources.getString("EDIT_EXPRESSION"));
	a.setSmallIcon(ImageMap16.OPAQUE_EXPRESSION);
    }

    public void updateState() {
	// Each branch of appendActions adds one entry, so table editability normally decides here;
	// otherwise the category copies the enabled state of the refreshed inner action.
	if (!TableUtils.isTableEditable(mTable) || getActions().isEmpty()) {
	    setEnabled(false);
	    return;
	}

	mInnerEditExpressionAction.updateState();
	setEnabled(mInnerEditExpressionAction.isEnabled());
    }

    private class InnerEditExpressionAction extends c {

	private String mColumnID;

	public InnerEditExpressionAction(Project project, Collection<Classifier> cc, eb panel, String columnID) {
	    super(project, cc, panel);
	    mColumnID = columnID;
	}

	protected void editExpression(final String propertyName,
		final Map.Entry<List<String>, List<Property>> configuration, List<Classifier> contextType) {
	    // The old descriptors come from the configuration key; they preload the dialog and are
	    // later compared with what the dialog returns.
	    final List oldDescriptors = gb.c(configuration.getKey());
	    final s dialog = gb.b(contextType,
		    oldDescriptors);
	    dialog.setName(propertyName);
	    dialog.setVisible(true);
	    // identify user changes to property name or descriptors
	    if (dialog.getResult() != 1) {
		return;
	    }

	    final String newName = dialog.getName();
	    final List newDescriptions = dialog.q();
	    // The name is compared ignoring case, so renaming Cost to cost with descriptors that gb.a
	    // reports as equal leaves everything untouched.
	    if (newName.equalsIgnoreCase(propertyName) && gb.a(newDescriptions, oldDescriptors)) {
		return;
	    }

	    final String actionName = DialogResource.getString("EDIT_",
		    new Object[] { DialogResource.getString("EXPRESSION") });
	    ProgressMonitor.executeWithProgress(new RunnableWithProgress() {
		public void run(ProgressStatus status) {
		    status.setIndeterminate(true);
		    setDescription(actionName);
		    boolean isMagicDrawUndoRecording = m.b(actionName);
		    gb.a(p(), configuration.getValue(), propertyName,
			    newName, oldDescriptors,
			    newDescriptions, status);

		    // Column bookkeeping runs only for a case-insensitive name change; an edit that
		    // changes only descriptors goes straight to m.c and buildTable.
		    List<String> columns = mTable.getColumns();
		    // property name is changed
		    if (!newName.equalsIgnoreCase(propertyName)) {
			int selectedIndex = columns.indexOf(mColumnID);
			// If the old id is not among the current columns (index -1), the column order, the o
			// lookup and the sort value are all left unchanged.
			if (selectedIndex > -1) {

			    // The new id is built from the new name with the same "Element" qualification used
			    // when a column is created.
			    String newColumnID = QPropertiesHelper.getQPropertyName(newName, "Element");
			    // Replacing in place keeps the column's position: [A, Old, B] becomes [A, New, B].
			    columns.set(selectedIndex, newColumnID);
			    TableSaveLoadManager.saveColumnOrderingIds(mTable, columns);

			    // selectedIndex is reused for a second lookup by the old id through the o cast,
			    // and a is called only when d returns a value above -1.
			    selectedIndex = ((o) mTable).d(mColumnID);
			    if (selectedIndex > -1) {
				((o) mTable).a(newColumnID, selectedIndex);
			    }

			    String sortValue = TableSaveLoadManager.loadSortValue(mTable);
			    if (sortValue != null) {
				// Only when the text before the first caret of the saved sort value equals the old
				// id is the sort saved again under the new id. The direction is kept as "Asc" or
				// "Desc", following isSortedAscType.
				int delimeterIndex = sortValue.indexOf("^");
				if (delimeterIndex > -1
					&& sortValue.substring(0, delimeterIndex).equals(mColumnID)) {
				    TableSaveLoadManager.saveSortValue(mTable, newColumnID,
					    TableSaveLoadManager.isSortedAscType(sortValue) ? "Asc" : "Desc");
				}
			    }
			}
		    }
		    m.c(isMagicDrawUndoRecording);
		    // The rebuild runs after m.c for every confirmed change, whether or not the name
		    // changed.
		    mTable.buildTable();
		}
	    }, actionName, false);
	}

	/**
	 * This method only disables: an enabled action is turned off when the table is not editable,
	 * and any other action keeps its state.
	 */
	protected void updateState(NMAction action) {
	    if (action.isEnabled() && !TableUtils.isTableEditable(mTable)) {
		action.setEnabled(false);
	    }
	}
    }
}
