/* Stand-in for the host's weak element selection provider (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class WeakElementSelectionProvider {
    private final WeakReference<StaticElementSelectionProvider> provider;

    public WeakElementSelectionProvider(StaticElementSelectionProvider provider) { this.provider = new WeakReference<>(provider); }

    public List<ElementSelection> getSelection() {
        StaticElementSelectionProvider p = provider.get();
        return p != null ? p.getSelection() : Collections.emptyList();
    }
}
