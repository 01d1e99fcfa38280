package com.quadalin.generictable.actions;

import com.quadalin.actions.NMAction;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.generictable.GenericTableHelper;
import com.quadalin.generictable.GenericTableSettings;
import com.quadalin.magicdraw.commands.CommandHistory;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.ui.ImageIconProxy;
import com.quadalin.magicdraw.uml.ModelElementProvider;
import com.quadalin.magicdraw.uml.actions.ISingleModelElementAction;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

/**
 * Toolbar action that toggles the filter area above a table and shows an icon for the state the
 * next click will produce.
 */
public class ExpandSuppressAction extends NMAction implements ISingleModelElementAction
{

	private final ImageIconProxy EXPANDED_ICON = new ImageIconProxy(GenericTableSettings.class,"expand_filter_area.gif", "icons/");
	private final ImageIconProxy SUPPRESSED_ICON = new ImageIconProxy(GenericTableSettings.class,"suppress_filter_area.gif", "icons/");
	private ModelElementProvider mModelElementProvider;

	public ExpandSuppressAction()
	{
		super("EXPAND_SUPPRESS_FILTER", TablesResources.getString("EXPAND_SUPPRESS_FILTER"), null);
		updateState();
	}

	/**
	 * Invoked when action occurs.
	 */
	@Override
	public void actionPerformed(ActionEvent ex)
	{
		Table table = getTable();
		if(table != null)
		{
			JComponent filterComp = GenericTableHelper.getTableUpperComponent(table);
			if(filterComp != null)
			{
				// The new state is the opposite of what is currently visible, so a click always
				// flips the area.
				boolean isExpand = !filterComp.isVisible();
				CommandHistory history = Project.getProject(table.getDiagramElement()).getCommandHistory();
				// The change is wrapped in a named command so that it can be undone as a single
				// step.
				history.startCommand(getName());
				TableSaveLoadManager.setFilterAreaExpanded(table, isExpand);
				history.execute();
				// The icon is set from the new state directly, without reading it back from the
				// table.
				updateIcon(isExpand);
			}
		}
	}

	/**
	 * Set Icon for Extended tool bar action.
	 *
	 * @param operand
	 *            true if filter area is expanded in table.
	 */
	private void updateIcon(boolean operand)
	{
		// An expanded area shows the suppress icon and a collapsed one shows the expand icon, so
		// the icon names the next action.
		if(operand)
		{
			setLargeIcon(SUPPRESSED_ICON);
		}
		else
		{
			setLargeIcon(EXPANDED_ICON);
		}
	}

	/**
	 * Update state of the action.
	 */
	@Override
	public void updateState()
	{
		Table table = getTable();
		if(table != null)
		{
			// With no provider or no table, the icon and enabled state keep their previous values.
			updateIcon(TableSaveLoadManager.isFilterAreaExpanded(table));
			setEnabled(table.getDiagramElement().isEditable());
		}
	}

	/**
	 * Gets the model element provider.
	 *
	 * @return the model element provider
	 */
	public ModelElementProvider getProvider()
	{
		return mModelElementProvider;
	}

	/**
	 * Sets the model element provider. null to clear value.
	 *
	 * @param provider
	 *            the new model element provider
	 */
	public void setProvider(ModelElementProvider provider)
	{
		mModelElementProvider = provider;
	}

	/**
	 * Get existing {@link Table}.
	 * 
	 * @return the table of the provided element, or null if there is no provider
	 */
	private Table getTable()
	{
		// Without a provider there is no table, and every action becomes a no-op.
		if(mModelElementProvider != null)
		{
			return TableManager.getTable(mModelElementProvider.getElement());
		}
		return null;
	}

}
