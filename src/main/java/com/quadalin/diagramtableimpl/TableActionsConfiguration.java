/*
 * Assembles the actions of table diagrams through static helpers: a command bar configurator per
 * table type, a shortcut manager, and context and column header menus built anew for each popup.
 * Each set is filled in one order: default categories, then the type's configurator from its
 * settings, and for the toolbar also the configurators registered for the type. Plain host actions
 * are then wrapped, and menu actions get the table, diagram and selection before their state is
 * updated. installMenusAndShortcuts attaches popup listeners to rows and header and binds each
 * action's keystrokes by ID.
 */
package com.quadalin.diagramtableimpl;

import com.quadalin.actions.AMConfigurator;
import com.quadalin.actions.ActionsManager;
import com.quadalin.annotation.InternalApi;
import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.NMAction;
import com.quadalin.diagramtable.DTColumnsContextConfigurator;
import com.quadalin.diagramtable.DTConfigurator;
import com.quadalin.diagramtable.DTContextConfigurator;
import com.quadalin.diagramtable.ReportData;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSelectionManager;
import com.quadalin.diagramtable.TableSettings;
import com.quadalin.diagramtable.TablesConstants;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.ConfigureOwnerAction;
import com.quadalin.diagramtable.actions.ExpandSuppressAction;
import com.quadalin.diagramtable.actions.ExportTableAction;
import com.quadalin.diagramtable.actions.SaveFilterValueAction;
import com.quadalin.diagramtable.actions.ShowHideFullPath;
import com.quadalin.diagramtable.actions.TableActionsConfiguratorsRegistry;
import com.quadalin.diagramtable.actions.TableAddExistingAction;
import com.quadalin.diagramtable.actions.TableAddNewAction;
import com.quadalin.diagramtable.actions.TableClearCellValuesAction;
import com.quadalin.diagramtable.actions.TableClearColumnValuesAction;
import com.quadalin.diagramtable.actions.TableCollapseAllAction;
import com.quadalin.diagramtable.actions.TableCollapseRecursivelyAction;
import com.quadalin.diagramtable.actions.TableDownAction;
import com.quadalin.diagramtable.actions.TableExpandAllAction;
import com.quadalin.diagramtable.actions.TableExpandRecursivelyAction;
import com.quadalin.diagramtable.actions.TableLockUnlockContentAction;
import com.quadalin.diagramtable.actions.TableOpenSpecificationAction;
import com.quadalin.diagramtable.actions.TableRemoveFromModelAction;
import com.quadalin.diagramtable.actions.TableRemoveFromTableAction;
import com.quadalin.diagramtable.actions.TableSelectColumnCellsAction;
import com.quadalin.diagramtable.actions.TableSelectInContainmentTreeAction;
import com.quadalin.diagramtable.actions.TableShowHideColumnsAction;
import com.quadalin.diagramtable.actions.base.TableReceiver;
import com.quadalin.diagramtable.actions.report.SelectReportAction;
import com.quadalin.diagramtable.actions.wrappers.DefaultTableActionWrapper;
import com.quadalin.diagramtable.actions.wrappers.DefaultTableEnvironmentPropertyActionWrapper;
import com.quadalin.diagramtable.actions.wrappers.DefaultTableSingleModelElementActionWrapper;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.generictable.actions.ShowColumnIcons;
import com.quadalin.generictable.actions.ShowDetailedColumnName;
import com.quadalin.magicdraw.actions.ActionsConfiguratorsManager;
import com.quadalin.magicdraw.actions.EnvironmentPropertyAction;
import com.quadalin.magicdraw.actions.MDAction;
import com.quadalin.magicdraw.actions.MenuCreatorFactory;
import com.quadalin.magicdraw.actions.ShortcutsSchema;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.uml.actions.SingleModelElementAction;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Actions configuration of a table type: its toolbar (the command bar of its diagram windows), its
 * shortcuts, and the context and column header menus of its tables: the default actions, then the type's.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public final class TableActionsConfiguration
{
    /**
     * Holds only static helpers; no instances.
     */
    private TableActionsConfiguration()
    {
    }

    /**
     * Registers the toolbar of the table type: the default actions, the type's own toolbar configurator, then the
     * configurators registered for the type; plain host actions put there are wrapped as table actions.
     */
    public static void registerToolbar(TableSettings<?> settings)
    {
        String type = settings.getDiagramTypeId();
        // The configurator captures the settings and type id; each run of configure creates new
        // action objects for the manager it is given.
        ActionsConfiguratorsManager.getInstance().addDiagramCommandBarConfigurator(type, new AMConfigurator()
        {
            @Override
            public void configure(ActionsManager manager)
            {
                // Defaults go in first, so the type's configurators find the default categories
                // already in the manager and can extend them.
                configureDefaultToolbar(settings, manager);
                DTConfigurator configurator = settings.getTableToolbarConfigurator();
                if (configurator != null)
                {
                    configurator.configure(manager);
                }
                // Configurators registered for the type outside its settings run after the
                // settings' own toolbar configurator.
                TableActionsConfiguratorsRegistry.getInstance().configureTableToolbarActions(type, manager);
                // Wrapping runs last so actions added by any of the three steps above are covered;
                // an action added after this call stays unwrapped.
                wrapHostActions(manager);
            }
        });
    }

    /**
     * Configures the general (shortcut) actions manager of a table diagram: the default shortcut actions, then
     * the type's; plain host actions put there are wrapped as table actions.
     */
    public static void configureShortcuts(TableSettings<?> settings, ActionsManager manager)
    {
        // The default shortcut actions share one category with the ID TABLE_SHORTCUTS and an empty
        // display name.
        manager.addCategory(createCategory("TABLE_SHORTCUTS", "", new TableAddNewAction(), new TableAddExistingAction(),
                new TableRemoveFromTableAction(), new TableRemoveFromModelAction(), new TableClearCellValuesAction(),
                new TableOpenSpecificationAction(), new TableSelectInContainmentTreeAction(), new TableDownAction()));
        // The type's shortcut configurator runs after the defaults; without one, only the defaults
        // remain.
        DTConfigurator configurator = settings.getTableShortcutConfigurator();
        if (configurator != null)
        {
            configurator.configure(manager);
        }
        // Wrapped last for the same reason as the toolbar: actions the type's configurator added
        // must be covered too.
        wrapHostActions(manager);
    }

    /**
     * @return elements of the given rows.
     */
    public static Collection<Element> getElements(List<DiagramTableRow> rows)
    {
        // Delegates to TableUtils.getRowElements, the same call the context menu uses to give row
        // elements to the type's configurator.
        return TableUtils.getRowElements(rows);
    }

    /**
     * The default toolbar of every table type, completed by the type's own configurator.
     */
    private static void configureDefaultToolbar(TableSettings<?> settings, ActionsManager manager)
    {
        // Edit group: add, remove and move-down actions, plus a column visibility action whose ID
        // is SHOW_COLUMNS and whose label is that key's resource string.
        manager.addCategory(createCategory(TablesConstants.TOOLBAR_GROUP_EDIT_ID, TablesConstants.TABLE_TOOLBAR_GROUP_EDIT,
                new TableAddNewAction(), new TableAddExistingAction(), new TableRemoveFromTableAction(),
                new TableRemoveFromModelAction(), new TableDownAction(),
                new TableShowHideColumnsAction("SHOW_COLUMNS", TablesResources.getString("SHOW_COLUMNS"))));
        // The layout group holds only expand-all and collapse-all.
        manager.addCategory(createCategory(TablesConstants.TOOLBAR_GROUP_LAYOUT_ID, TablesConstants.TABLE_TOOLBAR_GROUP_LAYOUT,
                new TableExpandAllAction(), new TableCollapseAllAction()));
        // ConfigureOwnerAction gets null as its first argument and two resource strings, one for
        // the default owner button and one for changing owners.
        manager.addCategory(createCategory(TablesConstants.TOOLBAR_GROUP_MISC_ID, TablesConstants.TABLE_TOOLBAR_GROUP_MISC,
                new ShowHideFullPath(), new ShowDetailedColumnName(), new ShowColumnIcons(), new SaveFilterValueAction(),
                new ConfigureOwnerAction(null, TablesResources.getString("BUTTON_DEFAULT_OWNER"),
                        TablesResources.getString("CHANGE_OWNERS")), new ExpandSuppressAction()));
        // The publish category is built separately and added last, so the report action can be
        // appended to it only when the settings give reports.
        ActionsCategory publish = createCategory(TablesConstants.TOOLBAR_GROUP_PUBLISH_ID, TablesConstants.TABLE_TOOLBAR_GROUP_PUBLISH,
                new ExportTableAction());
        List<ReportData> reports = settings.getReportsData();
        // Both null and an empty list skip the report action and leave only export; with two
        // reports, one SelectReportAction is added holding both.
        if (reports != null && !reports.isEmpty())
        {
            publish.addAction(new SelectReportAction(reports));
        }
        manager.addCategory(publish);
    }

    /**
     * @return the context menu actions of the table's selected rows: the default ones, then the table type's.
     */
    public static ActionsManager getContextMenuActions(Table table)
    {
        // A new manager on every call, so each popup gets action objects set up for the selection
        // at that moment.
        ActionsManager manager = new ActionsManager();
        List<DiagramTableRow> rows = TableSelectionManager.getSelectedRows(table);
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        // Without a property table the column list is empty rather than null; otherwise the
        // selected columns are copied into a new list.
        List<PropertyColumn> columns = propertyTable == null ? new ArrayList<>()
                : new ArrayList<>(TableSelectionManager.getSelectedColumns(propertyTable));
        manager.addCategory(createCategory("TABLE_ELEMENT", "", new TableOpenSpecificationAction(), new TableSelectInContainmentTreeAction()));
        manager.addCategory(createCategory("TABLE_EDIT", "", new TableRemoveFromTableAction(), new TableRemoveFromModelAction(),
                new TableClearCellValuesAction()));
        manager.addCategory(createCategory("TABLE_EXPANSION", "", new TableExpandRecursivelyAction(), new TableCollapseRecursivelyAction()));
        // Lock and unlock actions are added only when one of the two project checks holds; both
        // use the same action class, true for lock and false for unlock.
        Project project = Project.getProject(table.getDiagramElement());
        if (project.isTeamworkServerProject() || project.isEsiProject())
        {
            manager.addCategory(createCategory("TABLE_LOCKING", "",
                    new TableLockUnlockContentAction(TablesResources.getString("LOCK_TABLE_CONTENT"), table, true),
                    new TableLockUnlockContentAction(TablesResources.getString("UNLOCK_TABLE_CONTENT"), table, false)));
        }
        // The type's context configurator runs after the default categories and receives the
        // selected rows, their elements and the selected columns.
        DTContextConfigurator configurator = table.getSettings().getTableContextConfigurator();
        if (configurator != null)
        {
            configurator.configure(table, manager, rows, TableUtils.getRowElements(rows), columns);
        }
        // Runs after the configurator so its actions also receive the table and get their state
        // updated before the menu is built.
        setTable(manager, table);
        return manager;
    }

    /**
     * @return the column header menu actions of the column: the default ones, then the table type's.
     */
    public static ActionsManager getColumnHeaderActions(Table table, String columnId)
    {
        ActionsManager manager = new ActionsManager();
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        // The column is null when there is no property table or no column with that id; then the
        // default column category is skipped, while the type's configurator still runs with the
        // id.
        PropertyColumn column = propertyTable == null ? null : TableUtils.getColumn(propertyTable, columnId);
        if (column != null)
        {
            // The clear action gets a copy of the rows visible at the time the menu is built.
            manager.addCategory(createCategory("TABLE_COLUMN", "", new TableSelectColumnCellsAction(column),
                    new TableClearColumnValuesAction(new ArrayList<>(table.getVisibleRows()), column)));
        }
        DTColumnsContextConfigurator configurator = table.getSettings().getTableColumnsContextConfigurator();
        if (configurator != null)
        {
            configurator.configure(table, manager, columnId);
        }
        setTable(manager, table);
        return manager;
    }

    /**
     * Gives the table (its diagram and selected elements) to the actions and updates their state.
     */
    private static void setTable(ActionsManager manager, Table table)
    {
        // Table, diagram and selected element providers are given first; the state update comes
        // last so it sees them.
        TableUtils.setTableToActions(manager, table);
        TableUtils.setDiagramToActions(manager, table);
        TableUtils.setSelectedElementProvidersToActions(manager, table);
        manager.updateStateForAllActions();
    }

    private static ActionsCategory createCategory(String id, String name, NMAction... actions)
    {
        // Actions are added in argument order; with none, the category is empty.
        ActionsCategory category = new ActionsCategory(id, name);
        for (NMAction action : actions)
        {
            category.addAction(action);
        }
        return category;
    }

    /**
     * Replaces the plain host actions in the manager by table action wrappers, so they receive the table.
     */
    private static void wrapHostActions(ActionsManager manager)
    {
        // Only categories are rewritten: each one's action list is copied, every entry is replaced
        // by its wrapper, and the result is set back with setActions.
        for (NMAction action : manager.getAllActions())
        {
            if (action instanceof ActionsCategory)
            {
                ActionsCategory category = (ActionsCategory) action;
                List<NMAction> actions = new ArrayList<>(category.getActions());
                actions.replaceAll(TableActionsConfiguration::wrapHostAction);
                category.setActions(actions);
            }
        }
    }

    private static NMAction wrapHostAction(NMAction action)
    {
        // Checks run in this order and the first match wins: actions that already take a table and
        // nested categories stay as they are, environment property and single element actions get
        // their own wrappers, any other MDAction a generic one, and anything else is returned
        // unchanged.
        if (action instanceof TableReceiver || action instanceof ActionsCategory)
        {
            return action;
        }
        if (action instanceof EnvironmentPropertyAction)
        {
            return new DefaultTableEnvironmentPropertyActionWrapper((EnvironmentPropertyAction) action);
        }
        if (action instanceof SingleModelElementAction)
        {
            return new DefaultTableSingleModelElementActionWrapper((SingleModelElementAction) action, false);
        }
        return action instanceof MDAction ? new DefaultTableActionWrapper((MDAction) action, false) : action;
    }

    /**
     * Installs the table's context menu (rows), column header menu and keyboard shortcuts (the shortcut
     * actions, then the toolbar's) on its property table.
     */
    static void installMenusAndShortcuts(DiagramTableImpl table, DiagramPropertyTable propertyTable)
    {
        // Swing reports the popup trigger on press on some platforms and on release on others, so
        // the press handler forwards to the release handler, which tests isPopupTrigger.
        propertyTable.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent event)
            {
                mouseReleased(event);
            }

            @Override
            public void mouseReleased(MouseEvent event)
            {
                // rowAtPoint returns -1 outside the rows, so clicks on empty space show no menu.
                int row = propertyTable.rowAtPoint(event.getPoint());
                if (event.isPopupTrigger() && row >= 0)
                {
                    // An unselected row under the pointer becomes the only selection, so the menu
                    // acts on it; a click inside the current selection keeps it. A column of -1
                    // from columnAtPoint is clamped to 0.
                    if (!propertyTable.isRowSelected(row))
                    {
                        propertyTable.changeSelection(row, Math.max(0, propertyTable.columnAtPoint(event.getPoint())), false, false);
                    }
                    // The menu is built from the selection as it stands after the step above.
                    showPopupMenu(getContextMenuActions(table), event);
                }
            }
        });
        // The header works the same way: the column comes from the header's columnAtPoint index,
        // and no menu shows when no column is found.
        propertyTable.getTableHeader().addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent event)
            {
                mouseReleased(event);
            }

            @Override
            public void mouseReleased(MouseEvent event)
            {
                PropertyColumn column = TableImplUtils.getColumnAt(propertyTable, propertyTable.getTableHeader().columnAtPoint(event.getPoint()));
                if (event.isPopupTrigger() && column != null)
                {
                    showPopupMenu(getColumnHeaderActions(table, column.getId()), event);
                }
            }
        });
        // Key bindings come from two fresh managers: the shortcut actions, then the type's command
        // bar as its registered configurators build it.
        ActionsManager shortcuts = new ActionsManager();
        configureShortcuts(table.getSettings(), shortcuts);
        ActionsManager toolbar = new ActionsManager();
        ActionsConfiguratorsManager.getInstance().configureDiagramCommandBar(table.getSettings().getDiagramTypeId(), toolbar);
        List<NMAction> actions = shortcuts.getAllActions();
        // Toolbar actions follow the shortcut ones, so if both sets hold an action with the same
        // ID, the toolbar's is put into the action map last and is the one run.
        actions.addAll(toolbar.getAllActions());
        for (NMAction action : actions)
        {
            // Categories and actions without an ID are skipped because both maps are keyed by
            // action ID.
            if (action instanceof ActionsCategory || action.getID() == null)
            {
                continue;
            }
            // Keystrokes are the action's own plus those the shortcut schema holds for its ID; a
            // null schema entry adds none. A key already bound by an earlier action is rebound to
            // this ID.
            List<KeyStroke> keys = new ArrayList<>(action.getShortcuts());
            List<KeyStroke> schema = ShortcutsSchema.getInstance().getShortcuts(action.getID());
            keys.addAll(schema == null ? new ArrayList<>() : schema);
            keys.forEach(key -> propertyTable.getInputMap().put(key, action.getID()));
            // On each key press the table is given to the action and its state refreshed, and the
            // action runs only if it is then enabled.
            propertyTable.getActionMap().put(action.getID(), new AbstractAction()
            {
                @Override
                public void actionPerformed(ActionEvent event)
                {
                    TableUtils.setTableToAction(action, table);
                    action.updateState();
                    if (action.isEnabled())
                    {
                        action.actionPerformed(event);
                    }
                }
            });
        }
    }

    private static void showPopupMenu(ActionsManager manager, MouseEvent event)
    {
        // The popup appears at the event point, in the coordinates of the component that got the
        // click: the table or its header.
        MenuCreatorFactory.getMenuCreator().createPopupMenu(manager).show(event.getComponent(), event.getX(), event.getY());
    }
}
