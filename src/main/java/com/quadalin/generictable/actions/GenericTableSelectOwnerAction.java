package com.quadalin.generictable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.actions.TableActionUtils;
import com.quadalin.diagramtable.actions.TableSelectOwnerAction;
import com.quadalin.magicdraw.uml.ModelElementWrapper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/**
 * Select owner action whose parent for the created element is the owner of new elements in the table.
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public class GenericTableSelectOwnerAction extends TableSelectOwnerAction
{

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	public GenericTableSelectOwnerAction(ModelElementWrapper creator, boolean appliedStereotype, boolean createNew, Table table)
	{
		super(creator, appliedStereotype, createNew, table);
	}

	@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
	@Deprecated
	@Override
	public Element getParent()
	{
		// get diagram table
		Table table = getTable();
		// get new owner
		Element owner = TableActionUtils.getOwnerOfNewElement(table);
		return owner;
	}
}
