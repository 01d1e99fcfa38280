/* Stand-in for the host's model events (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.*;

/** Project-wide listeners by UML property name (null name: every change). */
public class EventSupport {
    private final Map<String, List<PropertyChangeListener>> listeners = new HashMap<>();

    public void addPropertyChangeListener(PropertyChangeListener l) { addPropertyChangeListener(l, null); }
    public void removePropertyChangeListener(PropertyChangeListener l) { removePropertyChangeListener(l, null); }

    public void addPropertyChangeListener(PropertyChangeListener l, String name) {
        List<PropertyChangeListener> list = listeners.computeIfAbsent(name, k -> new ArrayList<>());
        if (!list.contains(l)) list.add(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l, String name) {
        List<PropertyChangeListener> list = listeners.get(name);
        if (list != null) list.remove(l);
    }

    public void firePropertyChange(PropertyChangeEvent e) {
        List<PropertyChangeListener> all = new ArrayList<>(listeners.getOrDefault(e.getPropertyName(), List.of()));
        all.addAll(listeners.getOrDefault(null, List.of()));
        for (PropertyChangeListener l : all) l.propertyChange(e);
    }
}
