/* Stand-in for the host's static element selection provider (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import java.util.List;

public class StaticElementSelectionProvider {
    private final List<ElementSelection> selection;

    public StaticElementSelectionProvider(List<ElementSelection> selection) { this.selection = selection; }

    public List<ElementSelection> getSelection() { return selection; }
}
