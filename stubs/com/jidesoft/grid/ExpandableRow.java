/* Stand-in for the grid library (not the real library): written from the plug-in's calls. */
package com.jidesoft.grid;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Enumeration;
import java.util.List;

/** A row with children; the tree state (parent, children, expanded) is kept here. */
public abstract class ExpandableRow implements Row, Expandable {
    private Expandable parent;
    private final List<Object> children = new ArrayList<>();
    private boolean expanded;

    public Expandable getParent() { return parent; }
    public void setParent(Expandable parent) { this.parent = parent; }

    public int getLevel() {
        int level = -1; // the hidden root has level -1, its children 0
        for (Expandable p = parent; p != null; p = p.getParent()) level++;
        return level;
    }

    public List getChildren() { return children; }
    public int getChildrenCount() { return getChildren().size(); }
    public Object getChildAt(int index) { return getChildren().get(index); }
    public int getChildIndex(Object child) { return getChildren().indexOf(child); }
    public boolean hasChildren() { return !getChildren().isEmpty(); }
    public boolean isExpanded() { return expanded; }
    public void setExpanded(boolean expanded) { this.expanded = expanded; }

    public Object addChild(Object child) {
        getChildren().add(child);
        if (child instanceof Node) ((Node) child).setParent(this);
        return child;
    }

    public boolean removeChild(Object child) {
        boolean removed = getChildren().remove(child);
        if (removed && child instanceof Node && ((Node) child).getParent() == this) ((Node) child).setParent(null);
        return removed;
    }

    public Enumeration breadthFirstEnumeration() {
        List<Object> all = new ArrayList<>();
        Deque<Object> queue = new ArrayDeque<>(Collections.singleton(this));
        while (!queue.isEmpty()) {
            Object o = queue.poll();
            all.add(o);
            if (o instanceof Expandable) queue.addAll(((Expandable) o).getChildren());
        }
        return Collections.enumeration(all);
    }

    public Enumeration depthFirstEnumeration() {
        List<Object> all = new ArrayList<>();
        postOrder(this, all);
        return Collections.enumeration(all);
    }

    private static void postOrder(Object o, List<Object> all) {
        if (o instanceof Expandable) for (Object c : ((Expandable) o).getChildren()) postOrder(c, all);
        all.add(o);
    }
}
