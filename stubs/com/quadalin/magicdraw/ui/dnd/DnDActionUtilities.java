/* Stand-in for the host's UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dnd;

import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;

public class DnDActionUtilities {
    /** Adds the action in a new category at the given index of the drop menu. */
    public static void addMenuAction(ActionsManager manager, NMAction action, String categoryID, int index, boolean nested) {
        ActionsCategory category = new ActionsCategory(categoryID, categoryID);
        category.setNested(nested);
        category.addAction(action);
        manager.addCategory(index, category);
    }
}
