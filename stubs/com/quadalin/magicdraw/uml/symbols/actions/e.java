/* Stand-in for the host's "show inherited" option actions (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.symbols.actions;

import com.quadalin.actions.NMAction;
import com.quadalin.actions.NMStateAction;
import java.awt.event.ActionEvent;

/**
 * The shared options "show inherited" (t) and "show private inherited" (u), with one toggle action for each
 * (v, w). A toggle changes the shared option and calls optionsChanged() of its owner.
 */
public class e {
    private static boolean showInherited = true;
    private static boolean showPrivateInherited;

    private final NMStateAction inherited = new NMStateAction("SHOW_INHERITED", "Show Inherited", null, null) {
        @Override public void actionPerformed(ActionEvent ev) { showInherited = !showInherited; setState(showInherited); optionsChanged(); }
    };
    private final NMStateAction privateInherited = new NMStateAction("SHOW_PRIVATE_INHERITED", "Show Private Inherited", null, null) {
        @Override public void actionPerformed(ActionEvent ev) { showPrivateInherited = !showPrivateInherited; setState(showPrivateInherited); optionsChanged(); }
    };

    public e() {
        inherited.setState(showInherited);
        privateInherited.setState(showPrivateInherited);
    }

    protected void optionsChanged() { }
    public static boolean t() { return showInherited; }
    public static boolean u() { return showPrivateInherited; }
    public NMAction v() { return inherited; }
    public NMAction w() { return privateInherited; }
}
