/*
 * Edits a generic table's scope and row query from a browse panel. Scope chosen in the element
 * selection dialog, or passed to updateScope, is written to the table inside a session. An old
 * scope that is fully replaced also resets the table's stored extra, excluded and row order data.
 * The query button opens an expression editor whose accepted result is saved the same way and may
 * switch the table's display mode, while setScope refreshes the button icon from the stored query.
 */
package com.quadalin.generictable.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.c.RowQueryExpressionEditor;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.TableViewStateHandler;
import com.quadalin.diagramtableimpl.RowHierarchy;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.expressions.specification.ExpressionSpecification;
import com.quadalin.magicdraw.expressions.specification.ExpressionSpecificationUtil;
import com.quadalin.magicdraw.expressions.specification.UnionExpressionSpecification;
import com.quadalin.magicdraw.expressions.ui.i;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.Icons;
import com.quadalin.magicdraw.ui.diagrams.scope.ScopeWithQueryBrowsePanel;
import com.quadalin.magicdraw.ui.dialogs.SelectElementInfo;
import com.quadalin.magicdraw.ui.dialogs.selection.ElementSelectionDlg;
import com.quadalin.magicdraw.ui.dialogs.selection.ElementSelectionDlgFactory;
import com.quadalin.magicdraw.ui.dialogs.selection.TypeFilter;
import com.quadalin.magicdraw.ui.dialogs.specifications.StructuredExpressionEditor;
import com.quadalin.magicdraw.utils.NameUtilities;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GenericTableScopePanel extends ScopeWithQueryBrowsePanel{
	private Table mTable;
	private TypeFilter mFilter;
	/**
	 * Chooses between the multi-element and single-element selection dialog.
	 */
	private boolean mMultiScope;

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public GenericTableScopePanel(Table table, TypeFilter filter, boolean multiScope){
		mTable = table;
		mFilter = filter;
		mMultiScope = multiScope;

		getQueryButton().setToolTipText(TablesResources.getString("SPECIFY_QUERY"));
	}

	/**
	 * Starts from the superclass dialog and configures it with the same filter for both filter
	 * arguments and the current scope as the last argument.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	protected ElementSelectionDlg createDialog(){
		ElementSelectionDlg dialog = super.createDialog();
		SelectElementInfo info = new SelectElementInfo(false, false);
		if (mMultiScope){
			ElementSelectionDlgFactory.initMultiple(dialog,
				info,
				mFilter,
				mFilter,
				null,
				getScope());
		} else {
			ElementSelectionDlgFactory.initSingle(dialog,
				info,
				mFilter,
				mFilter,
				null,
				getScope());
		}

		return dialog;
	}

	/**
	 * Tests whether the table scope can be optimized by containment.
	 * This is true when table is using scope only.
	 *
	 * @return <code>false</code> if some query is defined, <code>true</code> when query is <code>null</code>
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean canOptimizeRootsByContainment(){
		return TableSaveLoadManager.getQuery(mTable) == null;
	}

	/**
	 * The icon reflects only the stored query. A union expression shows as applied when it is
	 * non-empty, any other non-null query leaves the icon as it was, and no query resets it to the
	 * plain icon.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public void setScope(Collection<Element> scope){
		super.setScope(scope);
		String optimizedQuery = TableSaveLoadManager.getQuery(mTable);
		if (optimizedQuery != null){
			ExpressionSpecification expressionSpecification = ExpressionSpecificationUtil.convertToSpecification(optimizedQuery);
			if (expressionSpecification instanceof UnionExpressionSpecification){
				updateQueryButtonIcon(!((UnionExpressionSpecification) expressionSpecification).isEmpty());
			}
		} else{
			updateQueryButtonIcon(false);
		}
	}

	/**
	 * The superclass update runs before the tags are written, and the tag writes happen inside a
	 * named session on the table's project.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	protected void updateScope(Collection<Element> scope){
		super.updateScope(scope);
		Project project = Project.getProject(mTable.getDiagramElement());
		String transactionName = DialogResource.getString("EDIT_WITH_PARAMETER",
			new Object[]{NameUtilities.makeRepresentable("scope")});
		SessionManager.getInstance().executeInsideSession(project, transactionName, () -> setScopeTags(scope));
	}

	/**
	 * Clears per-scope data only when none of the old scope survives. Old {A, B} with new {C}
	 * leaves nothing, so additional, excluded and row order data are reset; new {B, C} keeps B and
	 * leaves that data alone. An empty old scope also triggers the reset, and the new scope is
	 * stored last in both cases.
	 */
	private void setScopeTags(Collection<Element> scope){
		//filter out elements which are not in new scope
		Collection<Element> oldScope = TableSaveLoadManager.getScope(mTable);
		// retainAll works on the collection that getScope returns; only whether it ends up empty
		// is used.
		oldScope.retainAll(scope);
		if (oldScope.isEmpty()) {
			TableSaveLoadManager.setAdditionalElements(mTable, Collections.<Element>emptyList()); //clear previous additional elements
			TableSaveLoadManager.setExcludedElements(mTable, Collections.<Element>emptyList()); //uncheck excluded

			Diagram diagram = mTable.getDiagramElement();
			TableSaveLoadManager.setRowElementIDs(diagram, Collections.<String>emptyList()); //clear row elements order
			TableSaveLoadManager.saveStereotypeValue(diagram, "rowsOrder", null); //clear old rows order
		}
		TableSaveLoadManager.setScope(mTable, scope);
	}

	/**
	 * The current query, possibly null, is wrapped as a one-element list for the editor. Nothing
	 * changes unless the dialog's result is 1 after setVisible returns. Otherwise the edited
	 * specification is converted back to a string and stored inside a session.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected void editQuery() {
		List<ExpressionSpecification> queries = ExpressionSpecificationUtil.convertToSpecifications(Collections.singletonList(TableSaveLoadManager.getQuery(mTable)));
		Diagram diagram = mTable.getDiagramElement();
		String property = "query";
		// The row query editor is used only when the table can build a containment hierarchy.
		StructuredExpressionEditor queryEditor = isHierarchyQuerySupported() ? new RowQueryExpressionEditor() : new StructuredExpressionEditor();
		i queryEditDialog = queryEditor.initializeExpressionEditDialog(this, diagram, property, queries);
		queryEditDialog.setVisible(true);

		if (queryEditDialog.getResult() != 1) {
			return;
		}
		Project project = Project.getProject(diagram);
		String newQuery = ExpressionSpecificationUtil.convertToString(queryEditDialog.getSpecification());
		String transactionName = DialogResource.getString("EDIT_WITH_PARAMETER", new Object[]{NameUtilities.makeRepresentable(property)});
		SessionManager.getInstance().executeInsideSession(project, transactionName, () -> setRowQueryAndDisplayMode(newQuery));

	}

	/**
	 * Stores the query first, then switches the view to complete tree mode when the query builds a
	 * hierarchy; a null query is stored as is.
	 */
	private void setRowQueryAndDisplayMode(@CheckForNull String query) {
		TableSaveLoadManager.setQuery(mTable, query);
		if (ExpressionSpecificationUtil.isBuildHierarchyExpression(query)) {
			//if it is hierarchy Expression switch to complete tree display mode
			TableViewStateHandler handler = TableViewStateHandler.getInstance(mTable);
			handler.setDisplayMode(mTable, "Complete tree");
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected boolean isHierarchyQuerySupported() {
		return RowHierarchy.canBuildContainmentHierarchy(mTable);
	}

	private void updateQueryButtonIcon(boolean applied){
		getQueryButton().setIcon(applied ? Icons.OPAQUE_EXPRESSION_APPLIED : Icons.OPAQUE_EXPRESSION);
	}
}
