/*
 * Base for generic-table columns that are identified by a single property id. The constructor
 * passes that id to the QPropertyColumn super constructor along with a width of 150 and a new
 * DefaultRowElementProvider.
 */
package com.quadalin.generictable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.columns.QPropertyColumn;
import com.quadalin.diagramtable.rows.DefaultRowElementProvider;
import com.quadalin.diagramtable.rows.DiagramTableRow;

/**
 * @deprecated This is not public API.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
abstract class AbstractGenericTableColumn extends QPropertyColumn<DiagramTableRow>
{

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public AbstractGenericTableColumn(String propertyId)
	{
		// The same propertyId fills three argument slots. The two true flags and the null are
		// fixed for every subclass.
		super(propertyId, propertyId, DEFAULT_INITIAL_WIDTH, new DefaultRowElementProvider(), true, true, null, propertyId);
	}
	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static final int DEFAULT_INITIAL_WIDTH = 150;
}
