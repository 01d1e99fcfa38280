/*
 * Lets elements be dropped onto a generic table's scope panel. A drop is checked first per object
 * and then per whole list, and an accepted list is handed to the panel, which stores it as the
 * table's scope. Scope and project are read from the table given at construction. The list check
 * combines the diagram's editability with a provider registry that is static and therefore shared
 * by every listener instance.
 */
package com.quadalin.generictable.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.ui.diagrams.scope.ScopeDropTargetListener;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class GenericTableScopeDnDListener extends ScopeDropTargetListener {
	private Table table;
	/**
	 * Shared by all instances, and changed only through the static add and remove methods below.
	 */
	private static Collection<GenericTableScopeDnDProvider> providers = new ArrayList<GenericTableScopeDnDProvider>();

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public GenericTableScopeDnDListener(GenericTableScopePanel scopePanel, Table diagramTable) {
		super(scopePanel);
		table = diagramTable;
	}

	/**
	 * An object is accepted only if it is an Element and the scope drop provider also allows it
	 * for this table.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected boolean acceptScopeElement(Object object) {
		return object instanceof Element && GenericTableDnDScopeDropProvider.canDrop(object, table);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected Collection<Element> getScope() {
		return TableSaveLoadManager.getScope(table);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected Project getProject() {
		return Project.getProject(table.getDiagramElement());
	}

	/**
	 * Routes the dropped scope to the panel, whose updateScope writes it to the table inside a
	 * session.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected void updateScope(Collection<Element> newScope) {
		getScopePanel().updateScope(newScope);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public GenericTableScopePanel getScopePanel() {
		return (GenericTableScopePanel) super.getScopePanel();
	}

	/**
	 * Both conditions must hold. With no providers, only editability counts; with two registered
	 * providers, one returning false blocks the drop even on an editable diagram.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected boolean canDrop(List<Element> elements) {
		boolean enabled = table.getDiagramElement().isEditable();
		boolean canDrop = !providers.isEmpty() ? providers.stream().allMatch(value -> value.canDrop(table, elements)) : true;
		return enabled && canDrop;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	static public void addProvider(GenericTableScopeDnDProvider provider) {
		if (!providers.contains(provider)) {
			providers.add(provider);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	static public void removeProvider(GenericTableScopeDnDProvider provider) {
		providers.remove(provider);
	}
}
