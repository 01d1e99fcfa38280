/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.actions;

import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/** Builds Swing menus from an actions manager: nested categories become sub-menus, others are separated groups. */
public class MenuCreator {
    public JPopupMenu createPopupMenu(ActionsManager manager) {
        JPopupMenu menu = new JPopupMenu();
        for (ActionsCategory c : manager.getCategories()) {
            if (menu.getComponentCount() > 0 && !c.getActions().isEmpty()) menu.addSeparator();
            fill(menu, c);
        }
        return menu;
    }

    private static void fill(JComponent menu, ActionsCategory c) {
        for (NMAction a : c.getActions()) {
            if (a instanceof ActionsCategory && ((ActionsCategory) a).isNested()) {
                JMenu sub = new JMenu(a.getName());
                fill(sub, (ActionsCategory) a);
                menu.add(sub);
            } else if (a instanceof ActionsCategory) {
                fill(menu, (ActionsCategory) a);
            } else {
                menu.add(new JMenuItem(a));
            }
        }
    }
}
