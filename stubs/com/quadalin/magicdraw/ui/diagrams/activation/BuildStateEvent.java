/* Stand-in for the host's build state event (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams.activation;

import java.util.EventObject;

public class BuildStateEvent extends EventObject {
    private final DirtyType state;

    public BuildStateEvent(Buildable source, DirtyType state) {
        super(source);
        this.state = state;
    }

    public DirtyType getState() { return state; }
}
