/* Stand-in for the host's proxy manager (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core.proxy;

import com.quadalin.magicdraw.uml.BaseElement;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** The elements of a project loaded only as proxies (a loader marks them with addProxy). */
public class ProxyManager {
    private final Set<BaseElement> proxies = Collections.newSetFromMap(new WeakHashMap<>());

    public boolean isElementProxy(BaseElement element) { return proxies.contains(element); }

    public void addProxy(BaseElement element) { proxies.add(element); }
}
