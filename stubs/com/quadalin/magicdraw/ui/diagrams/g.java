/* Stand-in for the host's diagram descriptor icon map (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams;

import java.util.LinkedHashMap;
import java.util.Map;

/** Icon data of a diagram type by icon kind (e.g. "small", "large", "svg"). */
public class g {
    private final Map<String, h> icons = new LinkedHashMap<>();

    public static void a(g map, h data, String kind) { map.icons.put(kind, data); }

    /** Whether any icon is held. */
    public boolean s() { return !icons.isEmpty(); }

    /** The icon kinds held. */
    public Object[] t() { return icons.keySet().toArray(); }

    public h a(String kind, boolean create) {
        h data = icons.get(kind);
        if (data == null && create) icons.put(kind, data = new h(h.a.SIZE_16));
        return data;
    }
}
