/*
 * Builds the table's column menu and the "select columns" dialog for a generic table.
 * configureMenuActions adds the inherited column actions, then a select-columns category, then a
 * category of custom-column actions. When the dialog is opened, it offers the table's own
 * properties, custom columns and properties from registered providers, with the current columns
 * preselected. On confirm, a number column is inserted into the chosen list and the table's
 * columns are replaced inside a begin/end update pair.
 */
package com.quadalin.generictable.actions;

import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.actions.TableShowHideColumnsAction;
import com.quadalin.diagramtable.columns.NumberColumn;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.generictable.CustomColumnUtil;
import com.quadalin.generictable.GenericTableHelper;
import com.quadalin.generictable.GenericTablePropertyColumn;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.StringProperty;
import com.quadalin.magicdraw.properties.qproperties.ui.SelectPropertiesDlg;
import com.quadalin.magicdraw.properties.ui.jideui.JIDEPropertyTableColumn;
import com.quadalin.magicdraw.ui.dialogs.MDDialogParentProvider;
import com.quadalin.magicdraw.ui.dialogs.banners.BannerFactory;
import com.quadalin.magicdraw.uml.DiagramDescriptor;
import com.quadalin.ui.banners.Banner;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GenericTableShowHideColumnsAction extends TableShowHideColumnsAction {
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String SELECT_COLUMNS_TITLE = TablesResources.getString("SELECT_COLUMNS");
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String SELECT_COLUMNS_CATEGORY_ID = "SELECT_COLUMNS";

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GenericTableShowHideColumnsAction(String id, String name) {
        super(id, name);
    }

    /**
     * The default action id is "SHOW_COLUMNS", which differs from SELECT_COLUMNS_CATEGORY_ID used
     * by the dialog action.
     */
    public GenericTableShowHideColumnsAction() {
        this("SHOW_COLUMNS", TablesResources.getString("SHOW_COLUMNS"));
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void configureMenuActions(Table table, ActionsManager manager) {
        // The inherited menu entries come first, so the select-columns and custom-column
        // categories always follow them in the menu.
        super.configureMenuActions(table, manager);
        appendSelectColumnsAction(table, manager);
        // This category has no id or name; it only groups the two custom-column actions, which
        // both work on the same table.
        ActionsCategory customColumnsActionCategory = new ActionsCategory();
        customColumnsActionCategory.addAction(new CreateNewDerivedPropertyAndAddToTableAction(table));
        customColumnsActionCategory.addAction(new CreateCustomColumnTableAction(table));
        manager.addCategory(customColumnsActionCategory);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void appendSelectColumnsAction(Table table, ActionsManager manager) {
        // The category has an empty display name and is found by SELECT_COLUMNS_CATEGORY_ID.
        ActionsCategory selectColumnsCategory = new ActionsCategory(SELECT_COLUMNS_CATEGORY_ID, "");

        selectColumnsCategory.addAction(new SelectColumnsAction(table));
        manager.addCategory(selectColumnsCategory);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected PropertyManager getPropertiesForSelectColumnsDlg(Table table) {
        // Starts from the table's full property set ("ALL"), then appends custom columns and
        // provider properties, so all three sources appear in one dialog.
        PropertyManager propertyManager = GenericTableHelper.getTablePropertyManager(table, "ALL");

        addCustomColumnsProperties(propertyManager, table);
        addExternallyProvidedProperties(propertyManager, table);

        return propertyManager;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void addCustomColumnsProperties(PropertyManager propertyManager, Table table) {
        Map<String, String> idsAndNamesMap = CustomColumnUtil.getCustomColumnsIdNameMap(table);
        // Each map entry becomes one string property whose key is the column id, so the dialog
        // returns ids rather than display names.
        propertyManager.addProperties(idsAndNamesMap.entrySet().stream().map(
            entry -> createCustomColumnProperty(entry.getKey(), entry.getValue())).collect(Collectors.toList()));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void addExternallyProvidedProperties(PropertyManager propertyManager, Table table) {
        Project project = Project.getProject(table.getDiagramElement());
        // Only providers whose accept(table) returns true contribute, and each may contribute any
        // number of properties for the table's project. If no provider accepts, nothing is added.
        propertyManager.addProperties(ShowTableColumnsPropertyProviderRegistry.getProviders().stream()
                .filter(provider -> provider.accept(table))
                .flatMap(provider -> provider.getColumnProperties(project).stream())
                .collect(Collectors.toList()));
    }

    private static Property createCustomColumnProperty(String id, String columnName) {
        // The property value is null because the property only needs to be listed and selected,
        // never edited.
        Property property = new StringProperty(id, null);
        // The resource provider turns the id into the column's display name and returns any other
        // key unchanged. For example, with id "c1" and name "Cost", a lookup of "c1" gives "Cost"
        // and a lookup of "x" gives "x".
        property.setResourceProvider((name, prop) -> id.equals(name) ? columnName : name);
        property.setGroup(TablesResources.getString("CUSTOM_COLUMNS"));
        return property;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected List<String> getSelectedPropertiesFromSelectColumnsDlg(Table table, List<String> properties) {
        // Returns the dialog's selection unchanged; onOK passes the selected list through here
        // before it is applied, so a subclass can filter or reorder it.
        return properties;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isEnabled(Table table) {
        // Besides the inherited check, the table must have at least one element filter for the
        // table's diagram element.
        return super.isEnabled(table) && !table.getSettings().getElementFilters(table.getDiagramElement()).isEmpty();
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String getDetailedColumnName(Table table, JIDEPropertyTableColumn column) {
        // Generic property columns supply their own detailed name; any other column falls back to
        // the inherited naming.
        if (column instanceof GenericTablePropertyColumn) {
            return ((GenericTablePropertyColumn) column).getDetailedColumnName();
        } else {
            return super.getDetailedColumnName(table, column);
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected class SelectColumnsAction extends NMAction {
        /**
         * The table this menu was built for. Every dialog run and state update reads and writes
         * this table.
         */
        private Table mTable;

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public SelectColumnsAction(Table table) {
            super(SELECT_COLUMNS_CATEGORY_ID, SELECT_COLUMNS_TITLE, -1);
            mTable = table;
        }

        @Override
        public void actionPerformed(@CheckForNull ActionEvent ev) {
            // The property set is rebuilt on each invocation, so custom columns or providers added
            // since the last run are included.
            PropertyManager propertyManager = getPropertiesForSelectColumnsDlg(mTable);
            // This calls the inner overload, which copies the table's current columns so that they
            // start out checked in the dialog.
            List<String> selectedProperties =
                getSelectedPropertiesFromSelectColumnsDlg(mTable, propertyManager);
            // The anonymous subclass only replaces the banner, which names the table's diagram
            // type.
            SelectPropertiesDlg dlg = new SelectPropertiesDlg(
                MDDialogParentProvider.getProvider().getDialogOwner(), propertyManager, selectedProperties,
                true, false) {
                @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
                @Deprecated
                @Override
                protected Banner createBanner() {
                    String title = TablesResources.getString("SELECT_COLUMNS_DIALOG_BANNER_TITLE");
                    String description = TablesResources.getStringFor("SELECT_COLUMNS_GENERAL_TABLE_DIALOG_BANNER_DESCRIPTION",
                        SelectColumnsAction.this.getTableDiagramType());
                    return BannerFactory.createBanner(title, description, "select_properties_dialog_banner.png");
                }
            };
            dlg.setTitle(TablesResources.getString("SELECT_COLUMNS"));
            dlg.setVisible(true);
            // result 1: the dialog was confirmed
            if (dlg.getResult() == 1) {
                List<String> newSelectedProperties = dlg.getSelectedProperties();
                // The number column is inserted into the list before it is applied, so the table
                // keeps its number column whatever the user selected.
                NumberColumn.insertNumberColumn(newSelectedProperties);
                onOK(mTable, newSelectedProperties);
            }
        }

        @CheckForNull
        private String getTableDiagramType() {
            // Prefers the human-readable type name stored in the table settings. If that is null,
            // it uses the singular name from the registered diagram descriptor. It can still
            // return null when neither is available.
            String tableDiagramType = mTable.getSettings().getDiagramTypeHumanName();
            if (tableDiagramType == null) {
                DiagramDescriptor descriptor
                    = Application.getInstance().getDiagramDescriptor(mTable.getSettings().getDiagramTypeId());
                if (descriptor != null) {
                    tableDiagramType = descriptor.getSingularDiagramTypeHumanName();
                }
            }
            return tableDiagramType;
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        protected List<String> getSelectedPropertiesFromSelectColumnsDlg(Table table, PropertyManager propertyManager) {
            // Returns a copy of the table's columns, so the dialog's changes cannot alter the list
            // the table holds.
            return new ArrayList<>(table.getColumns());
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        protected void onOK(Table table, List<String> properties) {
            // beginUpdate returns the auto-resize state, which must be handed back to endUpdate so
            // the table is restored after its columns change.
            boolean autoResize = TableImplUtils.beginUpdate(table, SELECT_COLUMNS_TITLE);
            // The explicit outer qualifier is needed because this inner class declares a method of
            // the same name, which hides the outer overload from an unqualified call.
            table.setColumns(GenericTableShowHideColumnsAction.this.getSelectedPropertiesFromSelectColumnsDlg(table, properties));
            TableImplUtils.endUpdate(table, autoResize);
        }

        @Override
        public void updateState() {
            // The action is enabled when the table has an element type specified or is not empty.
            setEnabled(GenericTableHelper.isElementTypeSpecifiedOrTableNotEmpty(mTable));
        }
    }
}
