/* Stand-in for the host's paste add-on manager (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.copypaste;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the paste add-ons; CopyPasteManager calls them after each paste with the original-to-copy map. */
public class PasteAddonManager {
    @FunctionalInterface
    public interface PasteAddon {
        void afterPaste(Map<Element, Element> originalToCopy, Element target);
    }

    private static final PasteAddonManager INSTANCE = new PasteAddonManager();
    private final List<PasteAddon> addons = new CopyOnWriteArrayList<>();

    public static PasteAddonManager getInstance() { return INSTANCE; }

    public void registerAddon(PasteAddon addon) { addons.add(addon); }

    void pasted(Map<Element, Element> originalToCopy, Element target) { addons.forEach(a -> a.afterPaste(originalToCopy, target)); }
}
