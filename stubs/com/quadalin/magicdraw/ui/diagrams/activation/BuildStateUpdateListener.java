/* Stand-in for the host's build state listener (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams.activation;

public interface BuildStateUpdateListener {
    void buildStateUpdated(BuildStateEvent event);
}
