/*
 * Gives subclasses a helper that puts a BuildTableAction into an action manager's VIEW category,
 * creating and registering that category first when the manager has none.
 */
package com.quadalin.generictable;

import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.DTConfigurator;
import com.quadalin.generictable.actions.BuildTableAction;
import com.quadalin.magicdraw.resources.PropertyResource;

/**
 * @deprecated This is not public API.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public abstract class BaseDiagramTableToolbarConfigurator implements DTConfigurator {

	/**
	 * @deprecated This is not public API.
	 */
	@Deprecated
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	protected void addViewCategoryActions(ActionsManager manager)
	{
		ActionsCategory category = manager.getCategory("VIEW");
		// A null result means the manager has no VIEW category yet.
		if (category == null)
		{
			category = new ActionsCategory("VIEW", PropertyResource.getString("VIEW"));
			// Registering the new category lets later getCategory calls find it instead of
			// creating another.
			manager.addCategory(category);
		}
		// Runs on both paths, whether the category was found or just created.
		category.addAction(new BuildTableAction());
	}
}
