/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.awt.checktree;

import java.util.Vector;
import javax.swing.tree.DefaultMutableTreeNode;

public class CheckTreeNode extends DefaultMutableTreeNode {
    private boolean selected;
    private boolean selectable = true;

    public CheckTreeNode(Object userObject) { super(userObject); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Vector<CheckTreeNode> getChildren() { return (Vector) children; }
    public boolean isSelectable() { return selectable; }
    public void setSelectable(boolean selectable) { this.selectable = selectable; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected, boolean recursive) {
        this.selected = selected;
        if (recursive && children != null) for (Object c : children) ((CheckTreeNode) c).setSelected(selected, true);
    }
}
