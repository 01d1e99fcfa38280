/* Stand-in for the host's instance auto-creation framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.autoinstantiate;

import com.quadalin.awt.checktree.CheckTree;
import com.quadalin.awt.checktree.CheckTreeNode;
import com.quadalin.magicdraw.uml.autoinstantiate.a.i;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultTreeModel;

/** Builds the check tree of classifiers and their (nested) parts. */
public final class StructuredObjectsHelper
{
    private static final int MAX_DEPTH = 10;

    private StructuredObjectsHelper() { }

    /** A tree with one sub-root per classifier and its parts below; also stored in the factory. */
    public static Object createInstances(List<Classifier> classifiers, b factory, int depth)
    {
        CheckTreeNode root = new CheckTreeNode(null);
        for (Classifier c : classifiers)
        {
            i node = new i(c);
            root.add(node);
            fill(node, c, factory, new ArrayList<>());
        }
        factory.e_2 = new CheckTree(new DefaultTreeModel(root));
        return factory.e_2;
    }

    /** Rebuilds the children of a node for its object. */
    public static void updateObject(Object node, Object object, b factory, boolean recursive, int depth, int level)
    {
        CheckTreeNode n = (CheckTreeNode) node;
        n.removeAllChildren();
        Classifier c = object instanceof Classifier ? (Classifier) object
                : object instanceof Property && ((Property) object).getType() instanceof Classifier ? (Classifier) ((Property) object).getType() : null;
        if (c != null) fill(n, c, factory, new ArrayList<>());
        if (factory.e_2 != null) ((DefaultTreeModel) factory.e_2.getModel()).nodeStructureChanged(n);
    }

    private static void fill(CheckTreeNode node, Classifier classifier, b factory, List<Classifier> path)
    {
        if (path.contains(classifier) || path.size() >= MAX_DEPTH) return;
        path.add(classifier);
        for (Property p : factory.getAllProperties(classifier, null))
        {
            if (!factory.isNodeAcceptedByDisplayableFilter(p)) continue;
            i child = new i(p);
            child.setSelectable(factory.isNodeAcceptedBySelectableFilter(child));
            node.add(child);
            if (p.getType() instanceof Classifier && factory.isNodeAcceptedByExpandableFilter(child)) fill(child, (Classifier) p.getType(), factory, path);
        }
        path.remove(path.size() - 1);
    }
}
