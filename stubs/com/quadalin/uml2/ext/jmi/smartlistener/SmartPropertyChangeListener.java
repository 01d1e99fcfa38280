/* Stand-in for the host's model events (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.smartlistener;

import java.beans.PropertyChangeListener;
import java.util.*;
import com.quadalin.uml2.ext.jmi.reflect.AbstractRefObject;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.impl.ModelRepository;

/** Listener registered on one element with a config; live until dispose(). */
public class SmartPropertyChangeListener {
    private final Element target;
    private final PropertyChangeListener listener;
    private final SmartListenerConfig config;

    private SmartPropertyChangeListener(Element target, PropertyChangeListener listener, SmartListenerConfig config) {
        this.target = target;
        this.listener = listener;
        this.config = config;
    }

    public static SmartPropertyChangeListener createSmartPropertyListener(Element target, PropertyChangeListener listener, SmartListenerConfig config) {
        SmartPropertyChangeListener l = new SmartPropertyChangeListener(target, listener, config);
        ModelRepository.of(target).getSmartEventSupport().add(l);
        return l;
    }

    public static SmartListenerConfig mergeConfigurations(SmartListenerConfig a, SmartListenerConfig b) {
        return merge(a, b, new IdentityHashMap<>());
    }

    private static SmartListenerConfig merge(SmartListenerConfig a, SmartListenerConfig b, Map<SmartListenerConfig, Map<SmartListenerConfig, SmartListenerConfig>> done) {
        if (a == null || a == b) return b;
        if (b == null) return a;
        SmartListenerConfig m = done.computeIfAbsent(a, k -> new IdentityHashMap<>()).get(b);
        if (m != null) return m;
        m = new SmartListenerConfig();
        done.get(a).put(b, m);
        m.properties.putAll(a.properties);
        for (Map.Entry<String, SmartListenerConfig> p : b.properties.entrySet())
            m.properties.put(p.getKey(), merge(m.properties.get(p.getKey()), p.getValue(), done));
        return m;
    }

    public void dispose() { ModelRepository.of(target).getSmartEventSupport().remove(this); }
    public SmartListenerConfig getConfig() { return config; }
    public PropertyChangeListener getListener() { return listener; }
    public AbstractRefObject getTarget() { return (AbstractRefObject) target; }
    Element target() { return target; }
}
