/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.actions;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class NMStateAction extends NMAction {
    public NMStateAction(String id, String name, KeyStroke shortcut, String group) { super(id, name, shortcut, group); }
    public boolean getState() { return Boolean.TRUE.equals(getValue(Action.SELECTED_KEY)); }
    public void setState(boolean state) { putValue(Action.SELECTED_KEY, state); }
}
