/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.actions;

import javax.swing.JMenuItem;

public class ActionsMenuCreator {
    public static class CustomJMenuItem extends JMenuItem {
    }

    public static void setPropertiesToMenuItem(JMenuItem item, NMAction action) {
        item.setAction(action);
    }
}
