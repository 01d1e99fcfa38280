package com.quadalin.diagramtable.actions;

import com.quadalin.actions.NMAction;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.m;
import com.quadalin.magicdraw.actions.MDActionsCategory;
import com.quadalin.magicdraw.ui.ImageMap16;
import com.quadalin.magicdraw.ui.ProgressMonitor;
import com.quadalin.magicdraw.ui.dialogs.expression.a.b;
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
 * elements. In this case when at least two expressions with the same name
 * exists, each of them should be deleted separated.
 * 
 * 
 */
public class DeleteExpressionFromTableAction extends MDActionsCategory {

    private Table mTable;
    private InnerDeleteExpressionAction mInnerDeleteExpressionAction;
    /**
     * Set by appendActions: it stays true for zero or one delete action and becomes false for
     * several. The inner action's progress task reads it to decide whether the table column is
     * removed as well.
     */
    private boolean mIsColumnNeedToBeRemved = true;

    public DeleteExpressionFromTableAction(Table table, Collection<Classifier> cc, String columnID, eb panel) {
	super("", "");
	mTable = table;
	setNameAndIcon(this);
	// The inner action must exist before appendActions runs, because appendActions reads its
	// action list.
	mInnerDeleteExpressionAction = new InnerDeleteExpressionAction(cc, columnID, panel);
	appendActions();
    }

    private static void setNameAndIcon(NMAction a) {
	a.setName(TablesResources.getString("REMOVE_DERIVED_PROPERTY"));
	a.setSmallIcon(ImageMap16.DELETE_MENU);
    }

    private void appendActions() {
	List<NMAction> deleteActions = mInnerDeleteExpressionAction.getActions();

	if (deleteActions.size() == 0) {
	    // With nothing to delete, a placeholder keeps a named entry with the usual icon in the
	    // menu, but its updateState always disables it.
	    NMAction action = new NMAction(mInnerDeleteExpressionAction.getID(), null, 0) {
		public void actionPerformed(ActionEvent e) {
		}

		@Override
		public void updateState() {
		    setEnabled(false);
		}
	    };
	    setNameAndIcon(action);
	    addAction(action);

	} else if (deleteActions.size() == 1) {
	    NMAction action = deleteActions.get(0);
	    setNameAndIcon(action);
	    addAction(action);
	    mIsColumnNeedToBeRemved = true;

	} else {
	    // With several context expressions, each delete action goes into a nested submenu under
	    // the common name, so the user removes one of them at a time.
	    MDActionsCategory category = new MDActionsCategory("", "");
	    category.setNested(true);
	    setNameAndIcon(category);
	    for (NMAction action : deleteActions) {
		category.addAction(action);
	    }
	    addAction(category);
	    mIsColumnNeedToBeRemved = false;
	}
    }

    public void updateState() {
	// Each branch of appendActions adds exactly one entry, so the table editability check normally
	// decides here.
	if (!TableUtils.isTableEditable(mTable) || getActions().isEmpty()) {
	    setEnabled(false);
	    return;
	}

	// The inner action refreshes its state first, and this category then copies its enabled flag.
	mInnerDeleteExpressionAction.updateState();
	setEnabled(mInnerDeleteExpressionAction.isEnabled());
    }

    private boolean isColumnNeedToBeRemved() {
	return mIsColumnNeedToBeRemved;
    }

    private class InnerDeleteExpressionAction extends b {

	private String mColumnID;

	public InnerDeleteExpressionAction(Collection<Classifier> cc, String columnID, eb panel) {
	    super(cc, panel);
	    mColumnID = columnID;
	}

	/**
	 * The anonymous task below calls this method because, inside the task, super would refer to
	 * the task's own superclass rather than to b.
	 */
	protected void superDoChanges(String propertyName, Map.Entry<List<String>, List<Property>> configuration,
		List<Classifier> contextType) {
	    super.doChanges(propertyName, configuration, contextType);
	}

	@Override
	protected void doChanges(final String propertyName, final Map.Entry<List<String>, List<Property>> configuration,
		final List<Classifier> contextType) {
	    ProgressMonitor.executeWithProgress(new RunnableWithProgress() {
		public void run(ProgressStatus status) {
		    status.setIndeterminate(true);
		    status.setDescription(TablesResources.getString("REMOVING_COLUMN"));

		    boolean isMagicDrawUndoRecording = m
			    .b(TablesResources.getString("REMOVE_DERIVED_PROPERTY"));
		    // The inherited change runs first and the column is removed afterwards; both happen
		    // between the m.b and m.c calls.
		    superDoChanges(propertyName, configuration, contextType);

		    if (DeleteExpressionFromTableAction.this.isColumnNeedToBeRemved()) {
			// In the several-action case the column is kept, because other same-named expressions
			// on other contexts may still be shown in it.
			mTable.removeColumn(mColumnID);
		    }
		    m.c(isMagicDrawUndoRecording);
		}
	    }, TablesResources.getString("REMOVE_DERIVED_PROPERTY"), false);
	}

	/**
	 * This method only ever disables: an action that is enabled is turned off when the table is
	 * not editable, and a disabled one is left as it is.
	 */
	protected void updateState(NMAction action) {
	    if (action.isEnabled() && !TableUtils.isTableEditable(mTable)) {
		action.setEnabled(false);
	    }
	}
    }

}
