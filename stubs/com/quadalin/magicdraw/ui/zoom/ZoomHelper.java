/* Stand-in for the host's UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.zoom;

import java.awt.Component;

public class ZoomHelper {
    public static int getScaledSize(int size, float factor) { return Math.round(size * factor); }
    /** Zooms a component tree; components are shown at their own size here. */
    public static void zoomComponent(Component component, float factor) { }
}
