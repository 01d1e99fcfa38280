/* Stand-in for the host's proxy manager (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core.proxy;

import com.quadalin.magicdraw.uml.BaseElement;

/** The stand-in loads every element fully, so none is a proxy. */
public class ProxyManager {
    public boolean isElementProxy(BaseElement element) { return false; }
}
