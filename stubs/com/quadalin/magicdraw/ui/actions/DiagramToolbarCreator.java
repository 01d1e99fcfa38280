/* Stand-in for the host's action UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.actions;

import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;
import javax.swing.JComponent;
import javax.swing.JToolBar;

/** Builds a tool bar with one button per action of the manager. */
public class DiagramToolbarCreator {
    public JComponent createToolbar(ActionsManager manager, boolean floatable) {
        JToolBar bar = new JToolBar();
        bar.setFloatable(floatable);
        for (ActionsCategory c : manager.getCategories()) {
            if (bar.getComponentCount() > 0) bar.addSeparator();
            for (NMAction a : c.getActionsRecursively(false)) bar.add(a);
        }
        return bar;
    }
}
