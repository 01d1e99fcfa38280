/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.actions;

import com.quadalin.actions.NMAction;
import javax.swing.KeyStroke;

public class MDAction extends NMAction {
    public MDAction(String id, String name, KeyStroke shortcut, String group) { super(id, name, shortcut, group); }
    public MDAction(String id, String name, int mnemonic) { super(id, name, mnemonic); }
    @Override public MDAction clone() { return (MDAction) super.clone(); }
}
