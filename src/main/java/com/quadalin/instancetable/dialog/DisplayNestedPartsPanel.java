package com.quadalin.instancetable.dialog;

import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.awt.checktree.CheckTree;
import com.quadalin.awt.checktree.CheckTreeNode;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.instancetable.InstanceTableHelper;
import com.quadalin.magicdraw.actions.EnvironmentPropertyAction;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.Icons;
import com.quadalin.magicdraw.ui.actions.DiagramToolbarCreator;
import com.quadalin.magicdraw.ui.dialogs.ElementCheckTreeRenderer;
import com.quadalin.magicdraw.uml.autoinstantiate.StructuredObjectsHelper;
import com.quadalin.magicdraw.uml.symbols.actions.e;
import com.quadalin.ui.ExtendedPanel;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.annotation.CheckForNull;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A panel for choosing nested parts.
 * <p>This panel consist of tool bar, buttons (Clear All, Select All)
 * and a tree. The tree contains nodes which are parts of the
 * given classifiers.</p>
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
class DisplayNestedPartsPanel extends ExtendedPanel
{
    private NestedColumnFactory mColumnFactory;

    /**
     * Constructor. An instance of class DisplayNestedPartsPanel will be created.
     * @param columnFactory is NestedColumnFactory for the tree.
     * @param classifiers is list of classifiers whose parts are shown.
     * @param savedParts is the table whose columns are preselected in the tree, or null.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DisplayNestedPartsPanel(NestedColumnFactory columnFactory, List<Classifier> classifiers, @CheckForNull Table savedParts)
    {
        super();

        mColumnFactory = columnFactory;
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        // The tree is built from the factory; the cast relies on createInstances returning a
        // CheckTree for this factory.
        CheckTree ubrowser = (CheckTree)StructuredObjectsHelper.createInstances(classifiers, mColumnFactory, 1);

        // Preselection runs after the tree exists, because it reads the factory's sub-roots and
        // expands tree paths.
        if (savedParts != null) {
            initCheckTreeSelection(savedParts);
        }

        ubrowser.setCellRenderer(new ElementCheckTreeRenderer());
        JScrollPane scrollPane = new JScrollPane(ubrowser);
        scrollPane.setPreferredSize(new Dimension(400, 300));

        gbc.gridx = 1;
        add(constructTopPanel(), gbc);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(5, 5, 0, 5);
        add(scrollPane, gbc);

        // These constraints are overwritten just below before any component is added with them.
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        gbc.weighty = 0.;
        gbc.gridwidth = 2;
        gbc.gridy = 1;
        gbc.gridx = 0;

        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 1.0;
        gbc.weighty = 0.;
        gbc.gridwidth = 2;
        gbc.gridy = 1;
        gbc.gridx = 2;
        JPanel buttonPanel = new JPanel(new FlowLayout());
        buttonPanel.add(createUnselectAllButton());
        buttonPanel.add(createSelectAllButton());

        gbc.gridx = 1;
        gbc.gridy = 2;
        add(buttonPanel, gbc);

    }

    /**
     * Rebuilds the tree selection from the saved table: visible instance columns are checked and
     * their paths expanded, while hidden columns stay unchecked.
     */
    private void initCheckTreeSelection(Table savedParts)
    {
        // Classifier sub-roots themselves are never selectable; only their descendants can be
        // checked.
        Vector subRoots = mColumnFactory.getSubRoots();

        if (subRoots != null) {
            for (Object curNode : subRoots) {
                ((CheckTreeNode)curNode).setSelectable(false);
            }
        }

        // Clears any default selection first, so only the saved columns end up checked.
        mColumnFactory.setAllNodeSelected(false);
        Project project = Project.getProject(savedParts.getDiagramElement());
        if (project != null) {
            // Key is the nested property path from the table owner (empty for plain instance
            // columns); value lists the properties shown as columns under that path.
            Map<List<Property>, List<Property>> columns = new HashMap<>();

            for (String columnId : savedParts.getColumns()) {
                if (InstanceTableHelper.isInstanceColumnID(columnId)) {
                    fillMap(columns, InstanceTableHelper.toProperty(project, columnId), Collections.EMPTY_LIST);
                }
                else if (InstanceTableHelper.isInstanceNestedColumnID(columnId)) {
                    fillMap(columns, InstanceTableHelper.toProperty(project, columnId), InstanceTableHelper.toNestedPath(project, columnId));
                }
            }

            // Hidden columns are removed from the map. A path whose last property is removed is
            // dropped entirely, so the tree is not expanded toward it.
            TableSaveLoadManager.getHiddenColumns(savedParts.getDiagramElement())
                .stream()
                .filter(it -> InstanceTableHelper.isInstanceNestedColumnID(it) || InstanceTableHelper.isInstanceColumnID(it))
                .forEach(it -> {
                    List<Property> path = InstanceTableHelper.toNestedPath(project, it);
                    List<Property> properties = columns.get(path);
                    if (properties != null) {
                        properties.remove(InstanceTableHelper.toProperty(project, it));
                        if (properties.isEmpty()) {
                            columns.remove(path);
                        }
                        else {
                            columns.put(path, properties);
                        }
                    }
                });

            // Walks each classifier's children starting with an empty path, which matches the key
            // used for plain instance columns.
            if (subRoots != null) {
                for (Object curNode : subRoots) {
                    selectColumns(columns, ((CheckTreeNode)curNode).getChildren(), Collections.emptyList());
                }
            }
        }

    }

    /**
     * Appends the property to the list for its path, creating the list on first use. A null
     * property is stored as given.
     */
    private void fillMap(Map<List<Property>, List<Property>> m, @CheckForNull Property property, List<Property> path)
    {
        List<Property> value = m.get(path);
        if (value == null) {
            value = new ArrayList<>();
        }
        value.add(property);
        m.put(path, value);
    }

    /**
     * Recursive walk. nestedColumnPath holds the elements from the classifier down to the parent
     * of currentNodes and is compared with the map keys.
     */
    private void selectColumns(Map<List<Property>, List<Property>> columns, @CheckForNull Vector<CheckTreeNode> currentNodes, List<Element> nestedColumnPath)
    {
        if (currentNodes != null) {
            for (CheckTreeNode treeNode : currentNodes) {
                // Marks every descendant selectable, reversing the state left by
                // setAllNodeSelected(false) on the sub-roots.
                treeNode.setSelectable(true);
                Object userObject = treeNode.getUserObject();
                List<Element> columnPath = new ArrayList<>(nestedColumnPath);
                if (userObject instanceof Element) {
                    Element cellValue = (Element)userObject;
                    // A node is checked when its element is listed for its parent's path. For
                    // example, with key [a] and value [b], node b under a is checked.
                    List<Property> properties = columns.get(nestedColumnPath);
                    if (properties != null && properties.contains(cellValue)) {
                        treeNode.setSelected(true, false);
                    }
                    columnPath.add(cellValue);
                }
                for (List<Property> toExpand : columns.keySet()) {
                    // Expands this node when its path is a prefix of any saved path. For example,
                    // the key [a, b] expands a, and then b under it.
                    if (toExpand.size() >= columnPath.size() && toExpand.subList(0, columnPath.size()).equals(columnPath)) {
                        mColumnFactory.getCheckTree().expandPath(new TreePath(treeNode.getPath()));
                        break;
                    }
                }
                Vector<CheckTreeNode> children = treeNode.getChildren();
                selectColumns(columns, children, columnPath);
            }
        }
    }

    /**
     * A select button for select all properties in tree.
     * <p> If it is clicked, all properties listed in Check tree will be selected.</p>
     */
    private JButton createSelectAllButton()
    {
        AbstractAction selectAllAction = new AbstractAction(DialogResource.getString("SELECT_ALL"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                selectAll();
            }
        };
        return new JButton(selectAllAction);
    }

    /**
     * A clear button for unselect all properties in tree.
     * <p> If it is clicked, all properties listed in CheckTree will be unselected.</p>
     */
    private JButton createUnselectAllButton()
    {
        AbstractAction unselectAllAction = new AbstractAction(DialogResource.getString("CLEAR_ALL"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                unselectAll();
            }

            private void unselectAll()
            {
                mColumnFactory.setAllNodeSelected(false);
                mColumnFactory.getCheckTree().repaint();
            }
        };
        return new JButton(unselectAllAction);
    }

    /**
     * Set true or false for inherit part
     * <p>In case that one of (show Inherited, show PrivateInherited) or both are changed, the factory settings are updated and the tree is rebuilt.</p>
     * @param showInherited is a boolean value for showing inherit parts.
     * @param showPrivateInherited is a boolean value for showing private inherit parts.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setShowInherited(boolean showInherited, boolean showPrivateInherited)
    {
        // Rebuilds only when a flag actually changes, since rebuildTree re-creates the nodes and
        // then restores the selection.
        if (mColumnFactory.isShowInherited() != showInherited || mColumnFactory.isShowPrivateInherited() != showPrivateInherited) {
            mColumnFactory.setShowInherited(showInherited, showPrivateInherited);
            mColumnFactory.rebuildTree();
        }
    }

    /**
     * Construct a top panel.
     * <p>Uses the toolbar creator to create a toolbar, which is placed at the west side of the panel.</p>
     * @return a JPanel.
     */
    private JPanel constructTopPanel()
    {
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        DiagramToolbarCreator toolbarCreator = new DiagramToolbarCreator();
        // A fresh manager belongs to this toolbar only, so its actions are not shared with other
        // toolbars.
        ActionsManager manager = new ActionsManager(null);
        configureTopPanelToolbar(manager);
        JComponent toolbar = toolbarCreator.createToolbar(manager, true);
        toolbar.setBorder(null);
        topPanel.add(toolbar, BorderLayout.WEST);
        return topPanel;
    }

    /**
     * Configure a toolbar in Top panel.
     * To configure a toolbar with action manger, NMAction must be added.
     * In this function, there are three action added in the manager.
     * @param manager is a ActionsManager.
     */
    private void configureTopPanelToolbar(ActionsManager manager)
    {
        ActionsCategory category = new ActionsCategory();

        NMAction showFullType = new EnvironmentPropertyAction(Application.getInstance().getEnvironmentOptions()
                               .getBrowserOptions(), "SHOW_FULL_SIGNATURE_IN_BROWSER")
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // After the environment option toggles, every node is re-rendered so labels pick
                // up the new signature setting; the cast assumes a DefaultTreeModel.
                super.actionPerformed(e);
                TreeModel model = DisplayNestedPartsPanel.this.getTreeModel();
                com.quadalin.magicdraw.ui.browser.TreeModel.notifyNodeChangedRecursively((DefaultTreeModel)model, (TreeNode)model.getRoot());
            }
        };
        showFullType.setIcon(Icons.SHOW_FULL_TYPES);
        category.addAction(showFullType);
        manager.addCategory(category);

        e showInherit = new e()
        {
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            protected void optionsChanged()
            {
                // Passes both current option values together; setShowInherited rebuilds only when
                // one of them differs.
                DisplayNestedPartsPanel.this.setShowInherited(t(), u());
            }
        };
        // The inherited-parts toggles go into the category that was just added, so all three
        // actions end up in one toolbar group.
        ActionsCategory menuCategory = manager.getLastActionsCategory();

        menuCategory.addAction(showInherit.v());
        menuCategory.addAction(showInherit.w());
    }

    /**
     * Get TreeModel
     * @return a TreeModel.
     * This function return column factory's TreeModel.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TreeModel getTreeModel()
    {
        return mColumnFactory.getCheckTree().getModel();
    }

    /**
     * Selects all nodes in the tree and repaints it.
     */
    private void selectAll()
    {
        mColumnFactory.setAllNodeSelected(true);
        mColumnFactory.getCheckTree().repaint();
    }
}
