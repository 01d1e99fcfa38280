/*
 * Extends the generic table settings for row type T and overrides only the hierarchy model
 * provider factory, which always returns null here; the constructor just delegates to the
 * superclass.
 */
package com.quadalin.generictable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.grouping.HierarchyModelProvider;
import com.quadalin.utils.Factory;

import javax.annotation.CheckForNull;

@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class NonHierarchicGenericTableSettings<T extends DiagramTableRow> extends GenericTableSettings<T>
{
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public NonHierarchicGenericTableSettings()
	{
		super();
	}

	@CheckForNull
	@Override
	@InternalApi(reason = "Acme internal API. This code can change without any notification.")
	@Deprecated
	public final Factory<HierarchyModelProvider, Table> getHierarchyModelProviderFactory()
	{
		// Being final, this method keeps every subclass without a hierarchy factory, so callers
		// must handle null.
		return null;
	}
}
