/*
 * Builds the table's column show/hide drop-down. On each press, a new ActionsManager is filled
 * with one check item per hideable column, bound to the table and updated, and a popup is shown
 * below the pressed button. Each item reads its state from the diagram's hidden-column list.
 * Toggling an item rewrites that list inside a session, framed by the table's begin and end update
 * calls. Subclasses can drop items through addMenuItem and change the detailed labels through
 * getDetailedColumnName.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.diagramtable.columns.DiagramTableColumn;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.properties.ui.jideui.JIDEPropertyTableColumn;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.actions.MenuCreatorFactory;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.NamedElement;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * Toolbar drop-down listing the table's columns (hidden ones included) as show/hide check items.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class TableShowHideColumnsAction extends DefaultTableAction
{
    public TableShowHideColumnsAction(String id, String name)
    {
        super(id, name);
        setSmallIcon(TableUtils.getIconByString("SHOW_COLUMNS"));
        setDescription(name);
        // Opening the menu does not need an editable table. Each item checks editability itself in
        // updateState.
        setCheckEditState(false);
    }

    /**
     * Shows the menu of {@link #configureMenuActions} under the pressed button.
     */
    @Override
    public void actionPerformed(@CheckForNull ActionEvent e, Table table)
    {
        // A new manager on every press, so the items match the current columns and hidden state.
        ActionsManager manager = new ActionsManager();
        configureMenuActions(table, manager);
        // Binds the manager's actions to this table. updateStateForAllActions then sets each
        // item's check mark and enabled state.
        TableUtils.setTableToActions(manager, table);
        manager.updateStateForAllActions();
        // The popup is shown only when the event comes from a component on screen. A null event or
        // a hidden source still builds and updates the items, but nothing is shown.
        Object source = e == null ? null : e.getSource();
        if (source instanceof Component && ((Component) source).isShowing())
        {
            JPopupMenu menu = MenuCreatorFactory.getMenuCreator().createPopupMenu(manager);
            // Anchored at the source's left edge, directly under it (y equals the source's
            // height).
            menu.show((Component) source, 0, ((Component) source).getHeight());
        }
    }

    @Override
    public boolean isEnabled(Table table)
    {
        // Enabled whenever the table has columns, even if none of them can be hidden; the menu is
        // then empty.
        return !table.getColumns().isEmpty();
    }

    /**
     * Adds a show/hide item per column that can be hidden and {@link #addMenuItem} accepts.
     */
    protected void configureMenuActions(Table table, ActionsManager manager)
    {
        // Read once per menu build, so every item uses the same label form.
        boolean detailed = TableSaveLoadManager.isShowDetailedColumnName(table.getDiagramElement());
        ActionsCategory category = new ActionsCategory(getID(), getName());
        for (PropertyColumn column : table.getSettings().getPropertyColumns(table, table.getColumns()))
        {
            // Only DiagramTableColumn instances that allow hiding are offered; other property
            // column kinds are left out.
            if (column instanceof DiagramTableColumn && ((DiagramTableColumn<?>) column).isCanBeHidden()
                && addMenuItem((DiagramTableColumn<?>) column))
            {
                String name = detailed ? getDetailedColumnName(table, column) : column.getColumnName();
                // Each item is keyed by the column id, the same value the hidden-column list
                // stores.
                category.addAction(new ShowHideColumnAction(table, column.getId(), name));
            }
        }
        manager.addCategory(category);
    }

    /**
     * Hook for subclasses; this default accepts every hideable column.
     */
    protected boolean addMenuItem(DiagramTableColumn column)
    {
        return true;
    }

    /**
     * @return the column name qualified by the owners of the column's element, if it has a named one.
     */
    protected String getDetailedColumnName(Table table, JIDEPropertyTableColumn column)
    {
        // A column of another kind, or whose element is not a NamedElement, falls back to its
        // plain column name.
        Element element = column instanceof DiagramTableColumn ? ((DiagramTableColumn<?>) column).getColumnElement() : null;
        return element instanceof NamedElement ? ((NamedElement) element).getQualifiedName() : column.getColumnName();
    }

    /**
     * Shows or hides one column: toggles the column in the table's hidden columns.
     */
    private static class ShowHideColumnAction extends NMAction
    {
        private final Table mTable;
        private final String mColumnId;

        ShowHideColumnAction(Table table, String columnId, String name)
        {
            super(columnId, name, null);
            mTable = table;
            mColumnId = columnId;
        }

        @Override
        public void updateState()
        {
            // Checked means shown: the selected state is the inverse of the column being hidden.
            putValue(Action.SELECTED_KEY, !TableUtils.isColumnHidden(mTable, mColumnId));
            // On a table that is not editable, items still appear but are disabled.
            setEnabled(TableUtils.isTableEditable(mTable));
        }

        @Override
        public void actionPerformed(@CheckForNull ActionEvent e)
        {
            // Copies the stored list so it can be changed before it is saved.
            List<String> hidden = new ArrayList<>(TableSaveLoadManager.getHiddenColumns(mTable.getDiagramElement()));
            // remove returns true if the id was hidden, which shows the column; otherwise the id
            // is appended and the column becomes hidden. Example: hidden [a, b]; toggling b gives
            // [a], toggling c gives [a, b, c].
            if (!hidden.remove(mColumnId))
            {
                hidden.add(mColumnId);
            }
            String name = TablesResources.getString("COLUMNS_SHOW_HIDE");
            // The flag returned by beginUpdate is handed back to endUpdate after the save.
            boolean autoUpdate = TableImplUtils.beginUpdate(mTable, name);
            // The tag change runs inside a session named after the command.
            SessionManager.getInstance().executeInsideSession(Project.getProject(mTable.getDiagramElement()), name,
                    () -> TableSaveLoadManager.saveHideColumnsValues(mTable, hidden));
            TableImplUtils.endUpdate(mTable, autoUpdate);
            // Re-reads the hidden state so the check mark matches what was just saved.
            updateState();
        }
    }
}
