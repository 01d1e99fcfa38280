/* Stand-in for the grid library's dockable tool bars (not the real library): written from the plug-in's calls. */
package com.jidesoft.action;

import java.util.ArrayList;
import java.util.List;

/** Keeps the dockable bars of a window by key. */
public class DockableBarManager {
    private final List<DockableBar> bars = new ArrayList<>();

    public void addDockableBar(DockableBar bar) { bars.add(bar); }

    public DockableBar getDockableBar(String key) {
        for (DockableBar b : bars) if (key.equals(b.getKey())) return b;
        return null;
    }

    public List<DockableBar> getAllDockableBars() { return new ArrayList<>(bars); }
}
