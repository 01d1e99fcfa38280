/* Stand-in for the host's UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.zoom;

public interface Zoomable {
    void zoomTo(float factor);
}
