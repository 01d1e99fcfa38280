/* Stand-in for the host's UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dnd;

public class DropDiagramListener {
    private static final int POPUP_DELAY = 500;

    /** Milliseconds a drag rests before the drop menu opens. */
    public static int getPopupDelay() { return POPUP_DELAY; }
}
