/* Stand-in for the host's model events (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.smartlistener;

import java.util.Objects;

public class SmartListenerConfigUtil {
    public static boolean equal(SmartListenerConfig a, SmartListenerConfig b) { return equal(a, b, 0); }

    private static boolean equal(SmartListenerConfig a, SmartListenerConfig b, int depth) {
        if (a == b) return true;
        if (a == null || b == null || !a.properties.keySet().equals(b.properties.keySet())) return false;
        if (depth > 6) return true;
        for (String k : a.properties.keySet()) if (!equal(a.properties.get(k), b.properties.get(k), depth + 1)) return false;
        return true;
    }
}
