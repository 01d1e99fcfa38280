/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.awt.checktree;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class CheckTree extends JTree {
    public CheckTree(TreeModel model) { super(model); }

    private static List<?> answer;

    /** The user objects of the nodes a person leaves checked in the next check tree read (others are unchecked); null: no change. */
    public static void setAnswer(List<?> userObjects) { answer = userObjects == null ? null : new ArrayList<>(userObjects); }

    /** Turns selection tracking on or off; no tracking happens here. */
    public void c(boolean on) { }

    public List<CheckTreeNode> getSelectedNodes(boolean includeUnselectable) {
        List<CheckTreeNode> result = new ArrayList<>();
        Object root = getModel().getRoot();
        List<?> checks = answer;
        answer = null;
        if (root instanceof CheckTreeNode) {
            for (Enumeration<TreeNode> en = ((CheckTreeNode) root).preorderEnumeration(); en.hasMoreElements(); ) {
                TreeNode t = en.nextElement();
                if (checks != null && t instanceof CheckTreeNode && ((CheckTreeNode) t).isSelectable()) ((CheckTreeNode) t).setSelected(checks.contains(((CheckTreeNode) t).getUserObject()), false);
                if (t instanceof CheckTreeNode && ((CheckTreeNode) t).isSelected() && (includeUnselectable || ((CheckTreeNode) t).isSelectable())) result.add((CheckTreeNode) t);
            }
        }
        return result;
    }
}
