/* Stand-in for the host's derived-property framework (not the real host API): written from the plug-in's calls. The host evaluates derived-property expressions in its query language; this stand-in evaluates nothing (every expression yields an empty value and has no value setter). */
package com.quadalin.magicdraw.derivedproperty.impl;

import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/** Listener-configuration map helper. */
public final class a0
{
    private a0() { }

    /** Adds the configurations of {@code from} to those in {@code to}, per element class. */
    public static void a(Map<Class<? extends Element>, Collection<SmartListenerConfig>> to,
                         Map<? extends Class<? extends Element>, ? extends Collection<SmartListenerConfig>> from)
    {
        from.forEach((k, v) -> to.computeIfAbsent(k, x -> new ArrayList<>()).addAll(v));
    }
}
