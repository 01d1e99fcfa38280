/* Stand-in for the grid library (not the real library): written from the plug-in's calls. */
package com.jidesoft.grid;

import java.util.List;

public interface Expandable extends Node {
    List getChildren();
    int getChildrenCount();
    Object getChildAt(int index);
    int getChildIndex(Object child);
    boolean hasChildren();
    boolean isExpanded();
    void setExpanded(boolean expanded);
    Object addChild(Object child);
    boolean removeChild(Object child);
}
