/*
 * Supplies the show/hide-columns menu for instance tables. It replaces the inherited
 * select-columns entry with its own action, leaves port columns out of the menu, names instance
 * and nested columns through menu name providers, and enables itself only for instance tables that
 * have at least one classifier. The select-columns action opens a dialog with nested property
 * trees. On OK it hands the chosen IDs to the inherited onOK, then rebuilds the table's column
 * list from the dialog's check tree, turning each checked path of properties into a plain or
 * nested column ID. Unchecked nested columns are dropped, unchecked plain instance columns are
 * kept but hidden, and the dialog tab last confirmed is reopened next time.
 */
package com.quadalin.instancetable.actions;

import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.annotation.InternalApi;
import com.quadalin.awt.checktree.CheckTree;
import com.quadalin.awt.checktree.CheckTreeNode;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.columns.DiagramTableColumn;
import com.quadalin.diagramtable.columns.NumberColumn;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.generictable.actions.GenericTableShowHideColumnsAction;
import com.quadalin.instancetable.InstanceColumn;
import com.quadalin.instancetable.InstanceNestedColumn;
import com.quadalin.instancetable.InstanceTableHelper;
import com.quadalin.instancetable.InstanceTableSaveLoadManager;
import com.quadalin.instancetable.dialog.NestedColumnFactory;
import com.quadalin.instancetable.dialog.SelectColumnWithNestedDlg;
import com.quadalin.instancetable.nameproviders.MenuInstanceColumnNameProvider;
import com.quadalin.instancetable.nameproviders.MenuInstanceNestedColumnNameProvider;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.ui.jideui.JIDEPropertyTableColumn;
import com.quadalin.magicdraw.ui.dialogs.MDDialogParentProvider;
import com.quadalin.magicdraw.ui.dialogs.banners.BannerFactory;
import com.quadalin.magicdraw.uml.autoinstantiate.a.i;
import com.quadalin.ui.banners.Banner;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.swing.tree.TreeNode;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableShowHideColumnsAction extends GenericTableShowHideColumnsAction {

    /**
     * Tab index passed to the dialog when it opens. It lives on the outer action, so every
     * SelectColumnsAction it creates shares it, and it changes only on OK, so cancelling keeps the
     * previous tab.
     */
    private int selectedPageIndex = 0;

    public InstanceTableShowHideColumnsAction() {
        super("SHOW_COLUMNS", TablesResources.getString("SHOW_COLUMNS"));
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void appendSelectColumnsAction(final Table table, final ActionsManager showhidecolumnsmanager) {
        final ActionsCategory selectionActionCategory = new ActionsCategory("SELECT_COLUMNS", "");
        selectionActionCategory.addAction(new SelectColumnsAction(table));
        showhidecolumnsmanager.addCategory(selectionActionCategory);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean addMenuItem(final DiagramTableColumn column) {
        // Columns whose element is a port get no menu item; every other column does.
        return !InstanceTableHelper.isPort(column.getColumnElement());
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String getDetailedColumnName(final Table table, final JIDEPropertyTableColumn column) {
        String result = null;
        // The nested branch reads the element through an InstanceColumn cast and turns the nested
        // column ID into a property path, resolved in the project of the table's diagram.
        if (column instanceof InstanceNestedColumn) {
            result = new MenuInstanceNestedColumnNameProvider(table,
                    ((InstanceColumn) column).getColumnElement(),
                    InstanceTableHelper.toNestedPath(
                            Project.getProject(table.getDiagramElement()),
                            ((InstanceNestedColumn) column).getId())).getName();
        } else if (column instanceof InstanceColumn) {
            result = new MenuInstanceColumnNameProvider(table, ((InstanceColumn) column).getColumnElement()).getName();
        } else {
            result = super.getDetailedColumnName(table, column);
        }
        return result;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isEnabled(final Table table) {
        // All three checks must pass. With no classifiers set for the table, the action stays
        // disabled.
        return super.isEnabled(table) && InstanceTableHelper.isInstanceTable(table.getDiagramElement())
                && !InstanceTableSaveLoadManager.getTableClassifiers(table).isEmpty();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected class SelectColumnsAction extends GenericTableShowHideColumnsAction.SelectColumnsAction {

        private static final String ICON_FILE_NAME = "select_properties_dialog_banner.png";

        private Table table;

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public SelectColumnsAction(final Table table) {
            super(table);
            this.table = table;
        }

        @Override
        public void actionPerformed(@CheckForNull final ActionEvent actionevent) {
            PropertyManager propertyManager = InstanceTableShowHideColumnsAction.this.getPropertiesForSelectColumnsDlg(table);
            List<String> selectedColumns = getSelectedPropertiesFromSelectColumnsDlg(table, propertyManager);
            Banner banner = BannerFactory.createBanner(
                    TablesResources.getString("SELECT_COLUMNS_DIALOG_BANNER_TITLE"),
                    TablesResources.getStringFor("SELECT_COLUMNS_DIALOG_BANNER_DESCRIPTION",
                            table.getSettings().getDiagramTypeHumanName()),
                    ICON_FILE_NAME);
            SelectColumnWithNestedDlg selectcolumndlg = new SelectColumnWithNestedDlg(
                    MDDialogParentProvider.getProvider().getDialogOwner(),
                    propertyManager, selectedColumns, true, false, table, banner, selectedPageIndex);
            selectcolumndlg.setVisible(true);
            // Only a result of 1 counts as confirmation; any other result leaves the table and the
            // remembered tab unchanged.
            if (selectcolumndlg.getResult() == 1) {
                List<String> selectedcolumns = selectcolumndlg.getSelectedProperties();
                NumberColumn.insertNumberColumn(selectedcolumns);
                onOK(table, selectedcolumns);
                // This runs after onOK, so it reads whatever column list the table has at that
                // point. It derives nested IDs from check tree paths, which the flat list of
                // selected properties does not carry.
                setColumnsForTable(new NestedColumnFactory(), table, selectcolumndlg.getCheckTree());
                selectedPageIndex = selectcolumndlg.getSelectedTabIndex();
            }
        }

        /**
         * Merges the checked tree nodes into the table's column list and hidden set, then writes
         * both back.
         */
        private void setColumnsForTable(final NestedColumnFactory nestedColumnFactory, final Table table, final CheckTree tree) {
            List<CheckTreeNode> selectedNodes = new ArrayList<>(tree.getSelectedNodes(false));
            Set<CheckTreeNode> ignoredNodes = getIgnoredNodes(nestedColumnFactory);
            // Sub-roots and their parents only group the tree, so they are removed from the
            // checked nodes here and from each node's path later.
            selectedNodes.removeAll(ignoredNodes);

            List<String> selectedColumns = getSelectedProperties(selectedNodes, ignoredNodes);

            Collection<String> hiddenColumns = TableSaveLoadManager.getHiddenColumns(table.getDiagramElement());
            // Anything now selected is un-hidden; for example, hidden {A, B} with A selected
            // leaves {B}.
            hiddenColumns.removeAll(selectedColumns);

            List<String> columns = table.getColumns();
            Iterator<String> it = columns.iterator();

            while (it.hasNext()) {
                String id = it.next();

                // A nested ID that is still selected is taken out of selectedColumns so it is not
                // appended again below. An unselected nested ID is removed from the table outright
                // through the iterator, which avoids a concurrent modification error.
                if (InstanceTableHelper.isInstanceNestedColumnID(id)) {
                    if (selectedColumns.contains(id)) {
                        selectedColumns.remove(id);
                    } else {
                        it.remove();
                    }
                }
                // Plain instance columns never leave the list; unchecked ones are only added to
                // the hidden set.
                if (InstanceTableHelper.isInstanceColumnID(id) && !selectedColumns.contains(id)) {
                    hiddenColumns.add(id);
                }
            }

            // What remains in selectedColumns is the newly checked columns, appended in tree
            // order. The contains check skips plain IDs that are already present.
            selectedColumns.forEach(column -> {
                if (!columns.contains(column)) {
                    columns.add(column);
                }
            });
            // The number column is inserted again because the list was rebuilt.
            NumberColumn.insertNumberColumn(columns);
            // Both writes share one session, so the column list and the hidden set change together
            // as one model edit.
            SessionManager.getInstance().executeInsideSession(TablesResources.getString("SELECT_COLUMNS"), () -> {
                table.setColumns(columns);
                TableSaveLoadManager.saveHideColumnsValues(table, hiddenColumns);
            });
        }

        /**
         * For each node, takes its path from the root, strips the ignored nodes, and keeps only
         * user objects that are Property, in root-to-leaf order. One property gives a plain
         * instance column ID. Properties [p1, p2, p3] give a nested ID for p3 with path [p1, p2].
         * A path with no properties adds nothing.
         */
        private List<String> getSelectedProperties(final Collection<CheckTreeNode> selectedNodes,
                final Collection<CheckTreeNode> ignoredNodes) {
            List<String> result = new ArrayList<>();
            for (CheckTreeNode node : selectedNodes) {
                // The path is copied into an ArrayList because the fixed-size list from
                // Arrays.asList throws on removeAll when anything matches.
                Collection<TreeNode> pathNodes = new ArrayList<>(Arrays.asList(node.getPath()));
                pathNodes.removeAll(ignoredNodes);

                List<Property> properties = pathNodes.stream()
                        .filter(treeNode -> treeNode instanceof CheckTreeNode)
                        .map(treeNode -> ((CheckTreeNode) treeNode).getUserObject())
                        .filter(userObject -> userObject instanceof Property)
                        .map(userObject -> (Property) userObject)
                        .collect(Collectors.toList());

                int size = properties.size();
                if (size == 1) {
                    Property property = properties.get(0);
                    result.add(InstanceTableHelper.toInstanceColumnID(property));
                } else if (size > 1) {
                    int lastIndex = size - 1;
                    Property nestedProperty = properties.get(lastIndex);
                    // The last property is removed so the list holds only the parent path for the
                    // nested ID.
                    properties.remove(lastIndex);
                    result.add(InstanceTableHelper.toInstanceNestedColumnID(nestedProperty, properties));
                }
            }

            return result;
        }

        /**
         * Collects every sub-root of the factory plus each one's parent node. When getSubRoots
         * returns null, the set is empty and no nodes are filtered.
         */
        private Set<CheckTreeNode> getIgnoredNodes(final NestedColumnFactory nestedColumnFactory) {
            Set<CheckTreeNode> ignoredNodes = new HashSet<>();
            Vector<CheckTreeNode> subRoots = nestedColumnFactory.getSubRoots();
            if (subRoots != null) {
                ignoredNodes.addAll(subRoots);
                List<i> roots = subRoots.stream()
                        .map(root -> (i) root.getParent())
                        .collect(Collectors.toList());
                ignoredNodes.addAll(roots);
            }
            return ignoredNodes;
        }
    }
}
