/*
 * Supplies the classifier parts that fill a check tree, narrows which nodes are displayable,
 * expandable and selectable to classifiers and properties, and manages the check state of the
 * tree. Part lists come from StructureHelperInternal.getAllParts using the two inherit flags.
 * Changing those flags has no effect until rebuildTree runs: it records the checked nodes,
 * regenerates each sub-root, re-checks the nodes whose user objects still occur along the old
 * paths, then makes sub-roots unselectable again and expands their first level.
 */
package com.quadalin.instancetable.dialog;

import com.quadalin.annotation.InternalApi;
import com.quadalin.awt.checktree.CheckTree;
import com.quadalin.awt.checktree.CheckTreeNode;
import com.quadalin.magicdraw.uml.autoinstantiate.StructuredObjectsHelper;
import com.quadalin.magicdraw.uml.autoinstantiate.a.i;
import com.quadalin.magicdraw.uml.autoinstantiate.b;
import com.quadalin.magicdraw.uml.symbols.actions.e;
import com.quadalin.uml2.ext.jmi.helpers.StructureHelperInternal;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.StructuralFeature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.annotation.CheckForNull;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class NestedColumnFactory extends b
{
    /**
     * Both flags are read by getAllProperties on every tree build, so they must be set before
     * rebuildTree is called.
     */
    private boolean mShowInherited = e.t();
    private boolean mShowPrivateInherited = e.u();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public NestedColumnFactory()
    {
        // Replaces the inherited b with an anonymous subclass whose hasPropertyValue answers false
        // for every node.
        b = new com.quadalin.magicdraw.uml.autoinstantiate.filters.a.b()
        {
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            protected boolean hasPropertyValue(i node)
            {
                return false;
            }
        };
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public CheckTree getCheckTree()
    {
        return e_2;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<Property> getAllProperties(Classifier classifier, Element object)
    {
        // The object argument is ignored. The result depends only on the classifier and the two
        // inherit flags.
        return StructureHelperInternal.getAllParts(classifier, mShowInherited, mShowPrivateInherited);
    }

    /**
     * Every structural feature is allowed to receive an object.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean canCreateObjectForFeature(StructuralFeature structuralFeature)
    {
        return true;
    }

    /**
     * No object is ever treated as a collection.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isCollectionObject(Object object)
    {
        return false;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    protected boolean isNodeAcceptedByDisplayableFilter(Element element)
    {
        // The local test can only widen the superclass filter. Classifiers and properties are
        // always displayable, and other elements are displayable if the superclass accepts them.
        return isElementAccepted(element) || super.isNodeAcceptedByDisplayableFilter(element);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    protected boolean isNodeAcceptedByExpandableFilter(i node)
    {
        return isNodeAccepted(node) || super.isNodeAcceptedByExpandableFilter(node);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    protected boolean isNodeAcceptedBySelectableFilter(i node)
    {
        return isNodeAccepted(node) || super.isNodeAcceptedBySelectableFilter(node);
    }

    private static boolean isElementAccepted(Element element)
    {
        return element instanceof Classifier || element instanceof Property;
    }

    private static boolean isNodeAccepted(i node)
    {
        Object nodeObject = node.getUserObject();
        // A null or non-Element user object fails the instanceof test, so such nodes are left to
        // the superclass filters.
        return nodeObject instanceof Element && isElementAccepted((Element)nodeObject);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setShowInherited(boolean showInherited, boolean showPrivateInherited)
    {
        // Only stores the flags; the tree keeps its old parts until rebuildTree is called.
        mShowInherited = showInherited;
        mShowPrivateInherited = showPrivateInherited;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isShowInherited()
    {
        return mShowInherited;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isShowPrivateInherited()
    {
        return mShowPrivateInherited;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setAllNodeSelected(boolean isSelected)
    {
        Vector subRoots = getSubRoots();

        if (subRoots != null) {
            for (Object curNode : subRoots) {
                if (isSelected) {
                    // Selecting does not force recursion, so only descendants reached through
                    // expanded nodes get checked. Clearing forces recursion, so collapsed branches
                    // are unchecked too and no hidden node stays checked.
                    setNodeSelected((CheckTreeNode)curNode, true, true, false);
                }
                else {
                    setNodeSelected((CheckTreeNode)curNode, false, true, true);
                }
            }
        }
    }

    /**
     * Empty body: calls through this method have no effect on the tree.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setSelectedNode(CheckTreeNode node, boolean intoPort, boolean expandble)
    {
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setNodeSelected(CheckTreeNode node, boolean isSelected, boolean isRecursive, boolean force)
    {
        if (node != null) {
            // Unselectable nodes keep their current state, but the recursion below still visits
            // their children.
            if (node.isSelectable() && node.isSelected() != isSelected) {
                node.setSelected(isSelected, false);
            }
            // Recursion into children happens only when it is forced or the node is expanded. For
            // example, setNodeSelected(n, true, true, false) on a collapsed n checks n but leaves
            // its children untouched.
            if (isRecursive && (force || e_2.isExpanded(new TreePath(node.getPath())))) {
                Vector children = node.getChildren();
                if (children != null && !children.isEmpty()) {
                    for (Object curChild : children) {
                        setNodeSelected((CheckTreeNode)curChild, isSelected, true, force);
                    }
                }
            }
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void rebuildTree()
    {
        e_2.c(false);
        // The checked nodes are recorded as old node paths before the sub-roots are regenerated.
        // They are found again afterwards by matching user objects along each path, not by node
        // identity.
        List selectedNodes = e_2.getSelectedNodes(false);
        List<TreeNode[]> selectedNodesPath = new ArrayList<>(0);
        if (selectedNodes != null && !selectedNodes.isEmpty()) {
            for (Object curNode : selectedNodes) {
                selectedNodesPath.add(((CheckTreeNode)curNode).getPath());
            }
        }
        CheckTreeNode root = (CheckTreeNode)(e_2.getModel().getRoot());
        Vector subRoots = root.getChildren();
        if (subRoots != null) {
            for (Object curNode : subRoots) {
                StructuredObjectsHelper.updateObject(curNode, ((CheckTreeNode)curNode).getUserObject(), this, true, 1, 1);
            }
        }
        // Single-element paths (the root alone) are skipped. Each restored node is checked without
        // recursion, so its descendants keep their regenerated state.
        selectedNodesPath.stream().filter(path -> path.length > 1).forEach(path -> {
            CheckTreeNode node = findNodeByOldNodePath(path, root);
            if (node != null) {
                setNodeSelected(node, true, false, false);
            }
        });

        // Sub-roots are read again after the update and made unselectable, as in the initial
        // selection setup.
        subRoots = getSubRoots();
        if (subRoots != null) {
            for (Object curNode : subRoots) {
                ((CheckTreeNode)curNode).setSelectable(false);
            }
        }
        // Expands every direct child of each sub-root, so the first level of parts is visible
        // after a rebuild.
        expandClassifierNodes();
        e_2.c(true);
    }

    private void expandClassifierNodes()
    {
        Vector subRoots = getSubRoots();

        if (subRoots != null) {
            for (Object curNode : subRoots) {
                Vector children = ((CheckTreeNode)curNode).getChildren();
                if (children != null) {
                    for (Object curChild : children) {
                        e_2.expandPath(new TreePath(((CheckTreeNode)curChild).getPath()));
                    }
                }
            }
        }
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Vector<CheckTreeNode> getSubRoots()
    {
        // Null until the check tree exists. Otherwise the root's children, which may themselves be
        // null.
        return this.e_2 == null ? null : ((CheckTreeNode)(this.e_2.getModel().getRoot())).getChildren();
    }

    @CheckForNull
    private CheckTreeNode findNodeByOldNodePath(TreeNode[] path, CheckTreeNode newCurNode)
    {
        CheckTreeNode result = newCurNode;
        // path[0] is the old root and corresponds to newCurNode, so the walk starts at 1 and stops
        // before the last entry, which is looked up after the loop. For [root, A, p], the loop
        // runs once for i = 1 to find the child holding A's user object; that node is expanded and
        // its child holding p's user object is returned. Each node is expanded before its children
        // are searched.
        for (int i = 1; i < path.length - 1; i++) {
            TreePath tpath = new TreePath(newCurNode.getPath());
            if (!e_2.isExpanded(tpath)) {
                e_2.expandPath(tpath);
            }
            result = findNodeByUserObject(newCurNode.getChildren(), ((CheckTreeNode)path[i]).getUserObject());
            if (result == null) {
                // If an intermediate user object no longer occurs in the new tree, the whole path
                // is abandoned and the caller skips it.
                return null;
            }
            newCurNode = result;
        }
        TreePath tpath = new TreePath(newCurNode.getPath());
        if (!e_2.isExpanded(new TreePath(newCurNode.getPath()))) {
            e_2.expandPath(tpath);
        }
        return findNodeByUserObject(newCurNode.getChildren(), ((CheckTreeNode)path[path.length - 1]).getUserObject());
    }

    @CheckForNull
    private static CheckTreeNode findNodeByUserObject(@CheckForNull Collection<?> listToFind, Object userObjectToFind)
    {
        if (listToFind != null) {
            for (Object curObject : listToFind) {
                CheckTreeNode curNode = (CheckTreeNode)curObject;
                // The comparison uses reference identity, not equals, and a null user object never
                // matches.
                if (curNode.getUserObject() != null && curNode.getUserObject() == userObjectToFind) {
                    return curNode;
                }
            }
        }
        return null;
    }
}
