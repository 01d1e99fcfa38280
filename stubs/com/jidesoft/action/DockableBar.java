/* Stand-in for the grid library's dockable tool bars (not the real library): written from the plug-in's calls. */
package com.jidesoft.action;

import javax.swing.JToolBar;

public class DockableBar extends JToolBar {
    private boolean hidden;

    public DockableBar(String key) { setName(key); }

    public String getKey() { return getName(); }
    /**
     * The hidden flag is never set in this stub, so this always gives false, while a real bar can
     * be hidden.
     */
    public boolean isHidden() { return hidden; }
}
