/*
 * Declares a veto hook for scope drops on a table: the scope drop listener allows a list of
 * elements only when every registered implementation returns true for that table and list.
 */
package com.quadalin.generictable.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.List;

@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public interface GenericTableScopeDnDProvider {

	/**
	 * @return {@code true} if table scope allowed to drop.
	 */
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	boolean canDrop(Table table, List<Element> elements);

}
