package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.TableSettings;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.uml.DiagramType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * @hidden
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class TableSettingsRegistry
{

	/**
	 * Keyed by settings id; adding under an existing id replaces the earlier settings.
	 */
	private Map<String, TableSettings<? extends DiagramTableRow>> mSetting;
	private static TableSettingsRegistry mSettingsRegistry;

	/**
	 * No Magic internal API. This code can change without any notification.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public TableSettingsRegistry()
	{
		mSetting = new HashMap<String, TableSettings<? extends DiagramTableRow>>();
	}

	/**
	 * No Magic internal API. This code can change without any notification.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public static TableSettingsRegistry getInstance()
	{
		// Created lazily on first use, and every later call returns that same instance. The public
		// constructor can still create separate registries.
		if (mSettingsRegistry == null)
		{
			mSettingsRegistry = new TableSettingsRegistry();
		}
		return mSettingsRegistry;
	}

	/**
	 * No Magic internal API. This code can change without any notification.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public void addSettings(String id, TableSettings<? extends DiagramTableRow> settings)
	{
		mSetting.put(id, settings);
	}

	/**
	 * No Magic internal API. This code can change without any notification.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public TableSettings<? extends DiagramTableRow> getSettings(String id)
	{
		// Returns null when nothing is registered under this id.
		return mSetting.get(id);
	}

	/**
	 * No Magic internal API. This code can change without any notification.
	 *
	 * @return specified instance or <b>null</b> if specified is not registered
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public TableSettings getSettings(DiagramType type)
	{
		// Looks up by the string from type.getType(), so it shares entries with the id-based
		// lookup.
		return getSettings(type.getType());
	}

	/**
	 * No Magic internal API. This code can change without any notification.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	public Collection<TableSettings<? extends DiagramTableRow>> getSettings()
	{
		// Live view of the map's values; later additions show up in it.
		return mSetting.values();
	}
}
