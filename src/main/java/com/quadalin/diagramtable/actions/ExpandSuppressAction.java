/*
 * Toggles the options panel above a table. It shows or hides the table's upper component and
 * records the new state in the OPTION_EXPAND_OPTIONS_PANEL option. It also marks the project hard
 * dirty and swaps the icon. setTable sets the icon from the stored option when the action is bound
 * to a table.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.ui.Icons;
import com.quadalin.magicdraw.utils.StateChangeHandler;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

/**
 * Action to expand/suppress options panel with toolbar.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ExpandSuppressAction extends DefaultTableAction
{

    public ExpandSuppressAction()
    {
        super("EXPAND_SUPPRESS_FILTER", TablesResources.getString("EXPAND_SUPPRESS_FILTER"));
        // UI hints that hide the action's name and place it in its own group.
        putValue("doNotShowActionNameInUI", true);
        putValue("belongsToSeparateGroupInUI", true);
        setIcon(Icons.EXPANDED_ICON);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void actionPerformed(final ActionEvent e, final Table table)
    {
        // suppresses/expands options panel
        final JComponent northComponent = TableUtils.getUpperComponent(table);
        // With no upper component the click does nothing: no option change, dirty mark or icon
        // swap.
        if (northComponent != null)
        {
            final boolean expand = !northComponent.isVisible();
            northComponent.setVisible(expand);
            table.getOptionsManager().getProperty("OPTION_EXPAND_OPTIONS_PANEL").setValue(expand);
            // Hard dirty flags the project as modified, since the panel state is kept in a table
            // option.
            Project.getProject(table.getDiagramElement()).setDirty(true, StateChangeHandler.DirtyType.HARD_DIRTY);
            updateIcon(expand);
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void setTable(final Table table)
    {
        super.setTable(table);
        final boolean expanded = table.getOptionsManager().isOptionsPanelExpanded();
        updateIcon(expanded);
    }

    private void updateIcon(final boolean expanded)
    {
        // The icon shows the next action: an expanded panel shows the suppress icon, a hidden one
        // the expand icon.
        setIcon(expanded ? Icons.SUPPRESSED_ICON : Icons.EXPANDED_ICON);
    }

}
