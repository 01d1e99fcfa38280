/* Stand-in for the host's action UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.actions;

import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.NMAction;
import com.quadalin.magicdraw.ui.dialogs.ActionPanel;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.List;

/**
 * Choice dialog/popup over the actions of a category. It never blocks: a(..)/b(..) run the action whose id
 * a caller set beforehand with setNextChoice, and do nothing when none was set.
 */
public class b_ {
    private static String nextChoice;
    private final ActionsCategory category;
    private final Component invoker;
    private final Point location;

    public b_(ActionsCategory category, Component invoker, Point location) {
        this.category = category;
        this.invoker = invoker;
        this.location = location;
    }

    public static void setNextChoice(String actionID) { nextChoice = actionID; }

    /** Panel of the category's actions (with the message shown when it has none); inert here. */
    public static class a extends ActionPanel {
        public a(b_ owner, ActionsCategory category, String message) { }
    }

    protected ActionPanel createActionPanel(List<Element> elements, ActionsCategory category) { return null; }

    /** Shows as a dialog. */
    public void a(ActionEvent e) { choose(e); }

    /** Shows as a popup. */
    public void b(ActionEvent e) { choose(e); }

    private void choose(ActionEvent e) {
        String id = nextChoice;
        nextChoice = null;
        if (id == null) return;
        for (NMAction a : category.getActionsRecursively(false)) {
            if (id.equals(a.getID())) {
                a.updateState();
                if (a.isEnabled()) a.actionPerformed(e);
                return;
            }
        }
    }
}
