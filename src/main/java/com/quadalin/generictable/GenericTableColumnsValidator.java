/*
 * Decides whether a column id is valid for a table, using an id list built once in the
 * constructor. The list starts with the property ids that GenericTableHelper finds for the key set
 * of the map n.a returns for the given classifiers. NumberColumn then inserts its number column
 * id, and finally the table's settings append their additional ids. getProperty reads from the
 * same property manager that produced those ids.
 */
package com.quadalin.generictable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.columns.NumberColumn;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.ui.dsl.n;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * @deprecated This is not public API.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class GenericTableColumnsValidator {


	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public GenericTableColumnsValidator(Table table, boolean onlyTable, Collection<Classifier> classifiers) {
		Map classifiersByStereotypes = n.a(classifiers);
		// Must be set before the id lookup, which reads this manager. A subclass can override
		// getTablePropertyManager; that override runs during construction, before the subclass's
		// own fields are initialized.
		mPropertyManager = getTablePropertyManager(table, onlyTable);

		mColumnIds = GenericTableHelper
				.getPropertiesIDs(mPropertyManager, classifiersByStereotypes.keySet());
		NumberColumn.insertNumberColumn(mColumnIds);
		// Requires the table's settings to be a GenericTableSettings; any other type throws
		// ClassCastException.
		mColumnIds.addAll(((GenericTableSettings) table.getSettings()).getAdditionalColumnsIDs(table));
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public boolean isColumnValid(final Table table, final String columnId)
	{
		// Linear search over the list built by the constructor.
		return mColumnIds.contains(columnId);
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@CheckForNull
	public Property getProperty(String propertyId) {
		return mPropertyManager.getProperty(propertyId);
	}

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	protected PropertyManager getTablePropertyManager(Table table, boolean onlyTable) {
		// Always requests the manager under the key "ALL".
		return GenericTableHelper.getTablePropertyManager(table, "ALL", onlyTable);
	}

	private List<String> mColumnIds;
	private PropertyManager mPropertyManager;
}
