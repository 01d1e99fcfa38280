/*
 * Base add-new action for generic tables, which creates elements in the table's owner of new
 * elements and offers a type only if it can be created there. isValid and getPossibleElementOwner
 * both go through the overridable getParentElement, which is how GenericTableAddNestedNewAction
 * redirects creation to the selected element.
 */
package com.quadalin.generictable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.actions.TableActionUtils;
import com.quadalin.diagramtable.actions.TableAddNewAction;
import com.quadalin.diagramtable.actions.TableSelectOwnerAction;
import com.quadalin.magicdraw.uml.ModelElementWrapper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import javax.annotation.CheckForNull;
import javax.swing.KeyStroke;

/**
 * Generic table menu action for adding new properties for an element.
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class GenericTableAddNewAction extends TableAddNewAction
{

	public GenericTableAddNewAction()
	{
		super();
	}

	public GenericTableAddNewAction(@CheckForNull String actionId, String name, @CheckForNull KeyStroke acceleratorKey)
	{
		super(actionId, name, acceleratorKey);
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	@Override
	protected TableSelectOwnerAction getTableSelectOwnerAction(ModelElementWrapper wrapper, Table table)
	{
		// The select-owner action built here asks TableActionUtils.getOwnerOfNewElement directly
		// rather than getParentElement. A subclass that overrides getParentElement must therefore
		// also replace this action, as the nested variant does.
		return new GenericTableSelectOwnerAction(wrapper, false, true, table);
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	@Override
	protected boolean isValid(ModelElementWrapper wrapper, Table table)
	{
		// A type that passes the superclass check is still rejected when no owner accepts it.
		return super.isValid(wrapper, table) && getPossibleElementOwner(wrapper, table) != null;
	}

	/**
	 * Parent element of new property. By default it is the owner of new elements in the table.
	 */
	@CheckForNull
	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	protected Element getParentElement(Table table)
	{
		return TableActionUtils.getOwnerOfNewElement(table);
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@CheckForNull
	@Deprecated
	protected Element getPossibleElementOwner(ModelElementWrapper wrapper, Table table)
	{
		Element parentElement = getParentElement(table);
		// A null parent or a type that cannot be created in it both give null, which makes isValid
		// reject the type.
		if(parentElement != null && wrapper.canBeCreatedIn(parentElement))
		{
			return parentElement;
		}
		else
		{
			return null;
		}
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	@Override
	public boolean isEnabled(Table table)
	{
		// The action is disabled when the table settings define no element filters for the table's
		// diagram element.
		return super.isEnabled(table) && !table.getSettings().getElementFilters(table.getDiagramElement()).isEmpty();
	}
}
