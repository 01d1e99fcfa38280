package com.quadalin.instancetable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.actions.ShortcutsSchema;
import com.quadalin.magicdraw.core.Application;

import java.awt.event.KeyEvent;
import java.util.Collections;

import javax.swing.KeyStroke;

/**
 * Creates new instance and all its parts/subparts.
 *
 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableAddNewNestedAction extends InstanceTableAddNewAction
{
	static
	{
		// The static block registers the shortcut under the action ID once, when the class loads.
		ShortcutsSchema.getInstance().registerShortcuts("ADD_NEW_NESTED_BUTTON", Collections.singletonList(getShortcutNested()));
	}

	/**
	 * This action is visible only when the Instance Table is selected.
	 * <p>
	 * When this action performed two context menus will appears:
	 * <ol>
	 * <li>first one contains clasifiers for selection which can be instantiated by the user,</li>
	 * <li>second one periodically occurs: it contains entities (filtered by selected classifier)
	 * for selection which can be an owner instance specification of \'New Instance\'</li>
	 * </ol>
	 */
	public InstanceTableAddNewNestedAction()
	{
		// A distinct ID keeps this action's column cache and shortcut separate from the plain
		// add-new action.
		super("ADD_NEW_NESTED_BUTTON");
		setDescription(TablesResources.getString("ADD_NEW_NESTED_BUTTON"));
	}

	/**
	 * Overridden action to create not only instance but also nested parts.
	 *
	 * @return true.
	 * @deprecated This is assumed to be part of internal API and is subject to change without notice.
	 */
	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected boolean isCreateNestedInstances()
	{
		// Returning true makes owner actions create the instance together with its nested parts.
		return true;
	}

	private static KeyStroke getShortcutNested()
	{
		// Alt+I on macOS, Alt+Insert elsewhere
		return Application.runtimeInternal().isMacOS() ? KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.ALT_MASK) : KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.ALT_MASK);
	}
}
