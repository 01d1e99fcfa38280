/*
 * Adds a new element as a nested value of the element selected in a generic table, building on the
 * plain add-new action. The selected row's element is the parent, and getPossibleElementOwner
 * decides where the new element is created. For containment queries it defers to the superclass;
 * otherwise it first checks that the table's expression value setter accepts a throwaway instance
 * of the type. The inner action returned by getTableSelectOwnerAction creates the element in that
 * owner and links it to the parent through the value setter in initializeElement. It then expands
 * collapsed parent rows, folds that expansion into the current undo command and starts editing the
 * first row showing the element.
 */
package com.quadalin.generictable.actions;

import com.jidesoft.grid.Expandable;
import com.quadalin.actions.ActionsMenuCreator;
import com.quadalin.actions.h;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.TableActionUtils;
import com.quadalin.diagramtable.actions.TableSelectOwnerAction;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.TableViewStateHandler;
import com.quadalin.generictable.GenericTableHelper;
import com.quadalin.generictable.GenericTableSettings;
import com.quadalin.magicdraw.commands.CommandHistory;
import com.quadalin.magicdraw.commands.MacroCommand;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.FramelessDialogLocationProvider;
import com.quadalin.magicdraw.ui.actions.b_;
import com.quadalin.magicdraw.uml.ModelElementWrapper;
import com.quadalin.magicdraw.valuesetters.ElementValueSetter;
import com.quadalin.uml2.ext.jmi.reflect.CollectionValueSetter;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Generic table menu action for adding new nested property for an element.
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class GenericTableAddNestedNewAction extends GenericTableAddNewAction
{
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	public static final String ADD_NESTED = "ADD_NESTED";

	public GenericTableAddNestedNewAction()
	{
		this(ADD_NESTED, DialogResource.getString(ADD_NESTED), KeyStroke.getKeyStroke(Application.runtimeInternal().isMacOS() ? KeyEvent.VK_I : KeyEvent.VK_INSERT, InputEvent.ALT_DOWN_MASK));
	}

	public GenericTableAddNestedNewAction(@CheckForNull String actionId, String name, @CheckForNull KeyStroke acceleratorKey)
	{
		super(actionId, name, acceleratorKey);
		// additional code for toolbar and menu
		setDescription(getName());
		// toolbar and menu
		Icon icon = TableUtils.getIconByString(GenericTableSettings.class, ADD_NESTED.toLowerCase());
		// The icon is looked up by the lower-cased action id; when none is found, the small icon
		// is simply left unset.
		if(icon != null)
		{
			setSmallIcon(icon);
		}
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Override
	@Deprecated
	protected void showDialogOrPopup(ActionEvent event, b_ dialogOrPopup)
	{
		dialogOrPopup.a(event);
	}

	@CheckForNull
	public JMenuItem createMenuItem(h ignored)
	{
		// A custom menu item is built by hand so that the location listener can be attached before
		// the action's properties are applied.
		final ActionsMenuCreator.CustomJMenuItem mi = new ActionsMenuCreator.CustomJMenuItem();
		// to get mouse location if project browser popup menu will be used
		mi.addMouseListener(FramelessDialogLocationProvider.getMenuItemListener());
		// The item is configured from this action alone; the method argument plays no part.
		ActionsMenuCreator.setPropertiesToMenuItem(mi, this);
		return mi;
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	@Override
	protected Point getLocation(Component source)
	{
		Point p = FramelessDialogLocationProvider.getLocationAndReset(); // must be called even if not used or will be stuck with wrong location.
		// When the provider holds no stored point, the superclass location for the source
		// component is used instead.
		return p != null ? p : super.getLocation(source);
	}

	/**
	 * Value setter used to add the new element as a value of the parent element.
	 */
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@CheckForNull
	@Deprecated
	public ElementValueSetter getElementValueSetter(Table table)
	{
		// A null result makes getPossibleElementOwner return null for non-containment queries, so
		// isValid then rejects every element type.
		return GenericTableHelper.getExpressionValueSetter(table);
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@CheckForNull
	@Deprecated
	@Override
	protected TableSelectOwnerAction getTableSelectOwnerAction(ModelElementWrapper wrapper, Table table)
	{
		// This replaces the generic select-owner action so that the created element is also set as
		// a value of the parent, not just placed in an owner.
		return new GenericTableAddNestedElementAction(wrapper, table);
	}

	/**
	 * Parent element of nested property. By default it is the element selected in the table.
	 */
	@Override
	@CheckForNull
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected Element getParentElement(Table table)
	{
		// This overrides the superclass default, which used the table's owner of new elements, so
		// the superclass's getPossibleElementOwner and isValid now work from the selection.
		return TableActionUtils.getSelectedElement(table);
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	@Override
	public boolean isEnabled(Table table)
	{
		// The superclass check already requires non-empty element filters; on top of that, a
		// selected parent and nesting support are both required.
		return super.isEnabled(table) && getParentElement(table) != null && TableActionUtils.isNestingSupported(table);
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@CheckForNull
	@Deprecated
	@Override
	protected Element getPossibleElementOwner(ModelElementWrapper wrapper, Table table)
	{
		// The superclass version calls the overridden getParentElement, so for containment queries
		// the selected element itself becomes the owner when the type may be created in it.
		if(TableActionUtils.isContainmentQuery( table ))
		{
			return super.getPossibleElementOwner( wrapper, table );
		}

		// For non-containment queries the value setter is checked first: without one, the type
		// cannot be nested and no owner is offered.
		ElementValueSetter valueSetter = getElementValueSetter(table);
		if(valueSetter == null)
		{
			return null;
		}

		Element parentElement = getParentElement(table);
		// canSetValue creates and disposes a temporary instance, so it is kept behind the null
		// check on the parent.
		if(parentElement != null && canSetValue(wrapper, valueSetter, parentElement))
		{
			// The table's owner of new elements is preferred, and the parent is the fallback. For
			// example, if that owner is a package that accepts the type, the element is created
			// there and only referenced by the selected element through the value setter.
			Element owner = TableActionUtils.getOwnerOfNewElement(table);
			if(owner != null && wrapper.canBeCreatedIn(owner))
			{
				return owner;
			}
			if(wrapper.canBeCreatedIn(parentElement))
			{
				return parentElement;
			}
		}
		return null;
	}

	private static boolean canSetValue(ModelElementWrapper wrapper, CollectionValueSetter valueSetter, Element parentElement)
	{
		boolean canCreateAndSetValue = false;
		// The probe instance is created in the parent's project; if creation returns null, the
		// check counts as failed.
		Element temporaryElement = wrapper.createInstance(Project.getProject(parentElement));
		if(temporaryElement != null)
		{
			canCreateAndSetValue = valueSetter.canSetValue(parentElement, temporaryElement);
			// the element was created only for the check
			temporaryElement.dispose();
		}
		return canCreateAndSetValue;
	}

	/**
	 * Action that creates the new element and sets it as a value of the parent element.
	 */
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	private class GenericTableAddNestedElementAction extends TableSelectOwnerAction
	{

		/**
		 * The wrapper is kept so that getParent can recompute the owner with the same rule that
		 * isValid used.
		 */
		private final ModelElementWrapper wrapper;

		private GenericTableAddNestedElementAction(ModelElementWrapper wrapper, Table table)
		{
			super(wrapper, false, false, table);
			this.wrapper = wrapper;
		}

		@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
		@Deprecated
		@Override
		protected void initializeElement(Element element)
		{
			// The setter and parent are re-read when the element is initialised, not cached from
			// validity time, so they reflect the current selection.
			Table table = getTable();
			ElementValueSetter valueSetter = GenericTableAddNestedNewAction.this.getElementValueSetter(table);
			Element parentElement = GenericTableAddNestedNewAction.this.getParentElement(table);
			// If either the setter or the parent is missing, the element gets the superclass's
			// default initialisation instead of being linked to a parent.
			if(valueSetter == null || parentElement == null)
			{
				super.initializeElement(element);
			}
			else
			{
				valueSetter.setValue(parentElement, element);
			}
		}

		@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
		@Deprecated
		@Override
		public Element getParent()
		{
			// This uses the same owner rule as the validity check, so the element is created
			// exactly where isValid approved it.
			return GenericTableAddNestedNewAction.this.getPossibleElementOwner(wrapper, getTable());
		}

		@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
		@Deprecated
		@Override
		protected void elementAdded( Element element )
		{
			// Rows are matched by identity with the new element, which can appear in several rows.
			super.elementAdded( element );
			// get rows that aggregate the added element in table
			List<DiagramTableRow> rows = TableUtils.getRowsWithElementInTable( getTable(), element, ( row, elem ) -> ( row.getElement() == elem ) );

			MultiplePropertyTable jideTable = getTable().getPropertyTable();
			// Without a property table there is nothing to expand or edit, but the superclass
			// handling above has already run.
			if(jideTable == null)
			{
				return;
			}
			// In List display mode, rows are not expanded, but editing below still starts.
			if( !"List".equals( TableViewStateHandler.getInstance( getTable() ).getDisplayMode( getTable() ) ) )
			{
				// if all these parent rows are not expanded -> expand them
				List<Expandable> newExpandRows = rows.stream()
						.map( DiagramTableRow::getParent )
						.filter( expandable -> ( expandable != null && !expandable.isExpanded() ) )
						.collect( Collectors.toList() );

				if( !newExpandRows.isEmpty() ) {
					Project project = Project.getProject( element );
					CommandHistory commandHistory = project.getCommandHistory();
					// The current command is captured before expanding. If expanding or storing
					// the expansion leaves a different current command, the history is merged down
					// to the captured one, so one undo covers creation and expansion.
					MacroCommand command = commandHistory.getCurrentCommand();
					// expand rows -> add them to one macro command with row creation
					jideTable.getMultiplePropertyTableModel().expandRows( newExpandRows, false );
					// The expanded state is stored for the table so the expansion persists.
					TableUtils.storeExpandedRows( getTable() );
					if( commandHistory.getCurrentCommand() != command && command != null ) {
						commandHistory.mergeCommandsForUndoUntil( command );
					}
				}
			}
			startEditingAtFirstRow(rows, jideTable);
		}

		private void startEditingAtFirstRow(List<DiagramTableRow> rows, MultiplePropertyTable jideTable)
		{
			// start editing only first element from the list - because we do not know which ones from list were just added
			if( !rows.isEmpty() )
			{
				// The row index is looked up after any expansion, so rows that only just became
				// visible can be found.
				int row = jideTable.getRowIndex(rows.get(0));
				// -1 if the row is not found in the table
				if(row > -1)
				{
					startEditingAtNewRow(getTable(), row);
				}
			}
		}
	}
}
