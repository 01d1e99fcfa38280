/* Stand-in for the host's UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.browser;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class TreeModel {
    public static void notifyNodeChangedRecursively(DefaultTreeModel model, TreeNode node) {
        model.nodeChanged(node);
        for (int k = 0; k < node.getChildCount(); k++) notifyNodeChangedRecursively(model, node.getChildAt(k));
    }
}
