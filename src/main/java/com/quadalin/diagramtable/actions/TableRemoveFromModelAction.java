/*
 * Deletes from the model the elements behind the selected table rows, plus any extras a subclass
 * supplies through getAdditionalElements. The selected rows' elements are gathered into a set,
 * optionally extended with the extras, and handed to DeleteElementsAction both for the deletion
 * and for the enabled check. The hook useAdditionalElementsInUpdateState decides whether the
 * extras also count when deciding if the action is enabled.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSelectionManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.ui.Icons;
import com.quadalin.magicdraw.uml.actions.DeleteElementsAction;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Removes from model all elements of selected rows in the table together with additional elements.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableRemoveFromModelAction extends DefaultTableAction {
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public TableRemoveFromModelAction(@CheckForNull Icon icon, String id, String name, KeyStroke ms) {
		super(id, name, ms);
		// A null icon leaves the small icon unset. The description is always the same resource
		// text, whatever id and name are passed.
		if (icon != null) {
			setSmallIcon(icon);
		}
		setDescription(TablesResources.getString("REMOVE_FROM_MODEL_BUTTON"));
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public TableRemoveFromModelAction(Icon icon) {
		// The default keystroke is D combined with the menu shortcut mask.
		this(icon,
				"REMOVE_FROM_MODEL_BUTTON",
				TablesResources.getString("NAME_REMOVE_FROM_MODEL_BUTTON"),
				KeyStroke.getKeyStroke(KeyEvent.VK_D, NMAction.MENU_SHORTCUT_MASK));
	}

	public TableRemoveFromModelAction() {
		this(Icons.DELETE_MENU);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public void actionPerformed(ActionEvent e, Table table) {
		// Any cell edit in progress is ended before the elements are deleted.
		TableUtils.stopEditing(table.getPropertyTable());
		// Deletion always includes the additional elements, whatever
		// useAdditionalElementsInUpdateState returns.
		DeleteElementsAction.deleteOnTask(getName(), getElements(table, true));
	}

	private Collection<Element> getElements(Table table, boolean includeAddons) {
		// The HashSet drops duplicates, so an element shown in several selected rows, or also
		// returned as an extra, is passed only once.
		Collection<Element> elements = new HashSet<>(getTableElements(table));
		if (includeAddons) {
			elements.addAll(getAdditionalElements(elements));
		}
		return elements;
	}

	/**
	 * Returns extra elements to be removed together with the given elements of the selected rows.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected Collection<? extends Element> getAdditionalElements(Collection<Element> tableElements) {
		// The default adds nothing; subclasses override this to widen the set of elements to
		// delete.
		return Collections.emptyList();
	}

	private static Collection<Element> getTableElements(Table table) {
		return TableSelectionManager.getSelectedRows(table).stream()
				.flatMap(dtr -> dtr.getAllElements().stream())
				.collect(Collectors.toSet());
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected boolean useAdditionalElementsInUpdateState() {
		return true;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public boolean isEnabled(Table table) {
		// When useAdditionalElementsInUpdateState returns false, only the rows' own elements are
		// checked here, although actionPerformed still deletes the extras.
		return DeleteElementsAction.canBeDeleted(getElements(table, useAdditionalElementsInUpdateState()));
	}
}
