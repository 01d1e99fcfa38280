/* Stand-in for the host's model events (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.smartlistener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.*;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.impl.ModelRepository;

/** Smart listeners of a project: per element, and per metaclass (every element of the type, with configs). */
public class SmartEventSupport {
    private final ModelRepository repository;
    private final List<SmartPropertyChangeListener> elementListeners = new ArrayList<>();
    private final Map<Class<? extends Element>, Map<PropertyChangeListener, Set<SmartListenerConfig>>> typeListeners = new LinkedHashMap<>();

    public SmartEventSupport(ModelRepository repository) { this.repository = repository; }

    void add(SmartPropertyChangeListener l) { elementListeners.add(l); }
    void remove(SmartPropertyChangeListener l) { elementListeners.remove(l); }

    public void registerConfig(Class<? extends Element> type, Set<SmartListenerConfig> configs, PropertyChangeListener l) {
        typeListeners.computeIfAbsent(type, k -> new LinkedHashMap<>()).computeIfAbsent(l, k -> new LinkedHashSet<>()).addAll(configs);
    }

    public void unregisterConfig(Class<? extends Element> type, Set<SmartListenerConfig> configs, PropertyChangeListener l) {
        Map<PropertyChangeListener, Set<SmartListenerConfig>> m = typeListeners.get(type);
        Set<SmartListenerConfig> s = m == null ? null : m.get(l);
        if (s == null) return;
        s.removeAll(configs);
        if (s.isEmpty()) m.remove(l);
    }

    public void firePropertyChange(PropertyChangeEvent e) {
        for (SmartPropertyChangeListener l : new ArrayList<>(elementListeners))
            if (l.getConfig() == null || l.getConfig().matches(l.target(), e, 0)) l.getListener().propertyChange(new SmartPropertyChangeEvent(l.target(), e));
        if (typeListeners.isEmpty()) return;
        if ("owner".equals(e.getPropertyName()) && (e.getOldValue() == null || e.getNewValue() == null)) {
            // an element added to or removed from the model: the listeners of its metaclass hear that its elements changed
            PropertyChangeEvent changed = new PropertyChangeEvent(e.getSource(), "ELEMENTS_CHANGED", null, null);
            for (Map.Entry<Class<? extends Element>, Map<PropertyChangeListener, Set<SmartListenerConfig>>> t : new ArrayList<>(typeListeners.entrySet()))
                if (t.getKey().isInstance(e.getSource())) new ArrayList<>(t.getValue().keySet()).forEach(l -> l.propertyChange(changed));
        }
        Collection<Element> all = repository.getAllElements();
        for (Map.Entry<Class<? extends Element>, Map<PropertyChangeListener, Set<SmartListenerConfig>>> t : new ArrayList<>(typeListeners.entrySet())) {
            for (Map.Entry<PropertyChangeListener, Set<SmartListenerConfig>> l : new ArrayList<>(t.getValue().entrySet())) {
                for (Element el : all) {
                    if (!t.getKey().isInstance(el)) continue;
                    for (SmartListenerConfig c : new ArrayList<>(l.getValue())) {
                        if (c.matches(el, e, 0)) { l.getKey().propertyChange(new SmartPropertyChangeEvent(el, e)); break; }
                    }
                }
            }
        }
    }
}
