package com.quadalin.instancetable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.generictable.ColumnIdsProvider;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

import java.util.Collections;
import java.util.List;

/**
 * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceColumnIdsProvider implements ColumnIdsProvider
{
	/**
	 * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public InstanceColumnIdsProvider()
	{
	}

	/**
	 * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public List<String> getColumnIds(Table pTable, List<Element> pVisibleElements, String pColumnIdFilter, List<String> pExistingColumnsIds)
	{
		// Column ids come from the table's attributes, not from the visible elements; the elements
		// only decide whether any columns are offered, so an empty table gets no attribute
		// columns.
		if (!pVisibleElements.isEmpty())
		{
			List<Property> attributes = InstanceTableHelper.getAttributes(pTable);
			return InstanceTableHelper.toInstanceColumnIDs(attributes);
		}
		else
		{
			// Returns an immutable list, so callers must not add to it.
			return Collections.emptyList();
		}
	}
}
