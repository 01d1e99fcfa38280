/*
 * Creates a new element inside an owner that the user picks in an element selection dialog, then
 * adds a row for that element to the table. getParent shows the dialog built by showSelectOwnerDlg
 * and falls back to the inherited element when the choice is not confirmed. initializeElement ends
 * any cell edit and adds the created element as a row. The allowed owner types come from the
 * stereotype's DSL owners when those are available, and otherwise from the model's container types
 * for the wrapped element class.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesHelper;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.dialogs.MDDialogParentProvider;
import com.quadalin.magicdraw.ui.dialogs.SelectElementInfo;
import com.quadalin.magicdraw.ui.dialogs.SelectElementTypes;
import com.quadalin.magicdraw.ui.dialogs.selection.ElementSelectionDlg;
import com.quadalin.magicdraw.ui.dialogs.selection.ElementSelectionDlgFactory;
import com.quadalin.magicdraw.ui.dialogs.selection.TypeFilter;
import com.quadalin.magicdraw.ui.dialogs.selection.TypeFilterImpl;
import com.quadalin.magicdraw.ui.dsl.DSLManager;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.magicdraw.uml.ModelElementWrapper;
import com.quadalin.magicdraw.uml.StereotypedElementWrapper;
import com.quadalin.magicdraw.uml.actions.NewElementAction;
import com.quadalin.uml2.ext.jmi.reflect.ReflectionHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Creates a new element in an owner selected by the user and adds it to the table.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableSelectOwnerAction extends NewElementAction {
	/**
	 * The table that receives created elements; its diagram element also supplies the project used
	 * to look up owner types.
	 */
	private Table mTable;

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public TableSelectOwnerAction(ModelElementWrapper wrapper, boolean selectChild, boolean treeSelectChild,
			Table table) {
		super(wrapper, selectChild, treeSelectChild);
		mTable = table;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected final Table getTable() {
		return mTable;
	}

	/**
	 * Adds a row for the created element to the table.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	protected void initializeElement(Element element) {
		super.initializeElement(element);
		// The superclass initializes the element first, and the edit in progress is ended before
		// the row is added.
		TableUtils.stopEditing(mTable.getPropertyTable());
		mTable.addRowsByElements(Collections.singletonList(element));
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public Element getParent() {
		ElementSelectionDlg dlg = showSelectOwnerDlg();
		// result 1 means the selection was confirmed
		if (dlg.getResult() == 1) {
			return (Element) dlg.getSelectedElement();
		}
		// Any result other than 1, such as a cancelled dialog, falls back to the inherited
		// getElement.
		return getElement();
	}

	private ElementSelectionDlg showSelectOwnerDlg() {
		List possibleOwners = null;
		ModelElementWrapper wrapper = getWrapper();
		if (wrapper instanceof StereotypedElementWrapper) {
			Stereotype stereotype = ((StereotypedElementWrapper) wrapper).getStereotype();
			possibleOwners = ConfigureOwnerAction.convertToJavaClassTypes(DSLManager.getPossibleOwners(stereotype));
		}
		// This branch is also reached when the wrapper is stereotyped but the conversion yields
		// null, not only for plain wrappers.
		if (possibleOwners == null) {
			final Project relatedProject = Project.getProject(mTable.getDiagramElement());
			possibleOwners = ReflectionHelper.getContainerTypes(relatedProject, wrapper.getElementClass());
		}
		Set<Class> types = new HashSet<>();
		// Stereotypes are widened to the class types of their base classes, and classes are kept
		// as they are. Other entries add nothing to types but are still passed to
		// SelectElementTypes as possibleOwners.
		for (Object possibleOwner : possibleOwners) {
			if (possibleOwner instanceof Stereotype) {
				types.addAll(ClassTypes.getClassTypesForStereotypeBaseClasses((Stereotype) possibleOwner));
			}
			if (possibleOwner instanceof Class) {
				types.add((Class) possibleOwner);
			}
		}
		final SelectElementTypes dstTypes = new SelectElementTypes(null, types, possibleOwners, possibleOwners);

		TypeFilterImpl filter =
				new TypeFilterImpl(dstTypes.select,
						dstTypes.restricted) {
					@Override
					public boolean accept(BaseElement baseElement, boolean isRestrictedType) {
						// An owner is accepted only when the base type filter accepts it, it is an
						// Element, and the wrapper can create its element there.
						boolean canNew = super.accept(baseElement, isRestrictedType);
						if (canNew) {
							canNew = baseElement instanceof Element && wrapper.canBeCreatedIn((Element) baseElement);
						}
						return canNew;
					}
				};
		// The displayable filter is derived from dstTypes.display and from the selectable filter
		// built above.
		TypeFilter dispFilter = ElementSelectionDlgFactory.createDisplayableForSelectable(dstTypes.display, filter);

		ElementSelectionDlg dlg = ElementSelectionDlgFactory.create(MDDialogParentProvider.getProvider()
				.getDialogOwner());
		ElementSelectionDlgFactory.initSingle(dlg, new SelectElementInfo(false, false),
				dispFilter, filter, dstTypes.create, null);

		dlg.setTitle(DialogResource.getString("SELECT_OWNER"));

		dlg.setVisible(true);
		return dlg;
	}

	@Override
	public void updateState() {
		// The action is always enabled after updating from the wrapper.
		updateByWrapper();
		setEnabled(true);
	}

	/**
	 * Starts editing table cell of name property for specified row.
	 *
	 * @param table   a table to start edit cell.
	 * @param rowView a affected row index, in view coordinates.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected void startEditingAtNewRow(Table table, final int rowView) {
		final String name = QPropertiesHelper.getElementQPropertyName("name");
		// Returning false from the callback stops the iteration at the first column whose id
		// equals the qualified name property; returning true moves on to the next column.
		TableUtils.foreEachTableColumn(table, (padding, column) -> {
					if (name.equals(padding.getId())) {
						MultiplePropertyTable propertyTable = table.getPropertyTable();
						// The column is found by its model index and converted to a view index,
						// because startEditing takes view coordinates, as rowView does.
						TableUtils.startEditing(propertyTable, rowView, propertyTable.convertColumnIndexToView(
								column.getModelIndex()));
						return false;
					}
					return true;
				}
		);
	}
}
