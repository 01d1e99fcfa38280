/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs;

/** Display options of an element selection dialog. */
public class SelectElementInfo {
    public boolean sortable;

    public SelectElementInfo(boolean a, boolean b) { }
    public SelectElementInfo(boolean a, boolean b, boolean sortable) { this.sortable = sortable; }
}
