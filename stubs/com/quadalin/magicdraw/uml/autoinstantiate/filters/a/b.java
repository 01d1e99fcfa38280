/* Stand-in for the host's instance auto-creation framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.autoinstantiate.filters.a;

import com.quadalin.magicdraw.uml.autoinstantiate.a.i;

/** Tree filter on nodes that already hold a value; accepts nodes without one. */
public class b
{
    public boolean accept(i node) { return !hasPropertyValue(node); }

    protected boolean hasPropertyValue(i node) { return false; }
}
