/* Stand-in for the host's UI toolkit (not the real host API): written from the plug-in's calls. */
package com.quadalin.awt;

import java.awt.Component;

public class FocusableComponent {
    public static final Requestor FOCUS_REQUESTOR = new Requestor();

    public static class Requestor {
        public void requestFocus(Component c) { if (c != null) c.requestFocus(); }
    }
}
