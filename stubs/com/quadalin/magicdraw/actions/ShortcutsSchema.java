/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.actions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.KeyStroke;

/** Default shortcuts per action id. */
public class ShortcutsSchema {
    private static final ShortcutsSchema INSTANCE = new ShortcutsSchema();
    private final Map<String, List<KeyStroke>> shortcuts = new HashMap<>();

    public static ShortcutsSchema getInstance() { return INSTANCE; }
    public void registerShortcuts(String actionID, List<KeyStroke> ks) { shortcuts.put(actionID, new ArrayList<>(ks)); }
    public void registerShortcuts(String actionID, KeyStroke[] ks) { registerShortcuts(actionID, Arrays.asList(ks)); }
    public List<KeyStroke> getShortcuts(String actionID) { return shortcuts.get(actionID); }
}
