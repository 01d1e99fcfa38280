/* Stand-in for the host's UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import javax.swing.SwingUtilities;

/** Gives the owner window for dialogs; there is no main window here, so owners are null unless a component is given. */
public class MDDialogParentProvider {
    private static final MDDialogParentProvider PROVIDER = new MDDialogParentProvider();

    public static MDDialogParentProvider getProvider() { return PROVIDER; }

    public Window getDialogOwner() { return null; }
    public Window getDialogOwner(Component c) { return c == null ? null : SwingUtilities.getWindowAncestor(c); }
    public Frame getDialogParent() { return null; }
}
