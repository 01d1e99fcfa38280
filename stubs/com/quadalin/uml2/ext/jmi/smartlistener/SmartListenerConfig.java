/* Stand-in for the host's model events (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.smartlistener;

import java.beans.PropertyChangeEvent;
import java.util.*;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/**
 * Which changes a smart listener hears: property names of the listened element, each with an optional nested
 * config applied to the element(s) that property refers to. An empty config hears every property of the element.
 */
public class SmartListenerConfig {
    public static final SmartListenerConfig MULTIPLICITY_CONFIG = new SmartListenerConfig().listenTo("lower").listenTo("upper")
        .listenTo("lowerValue").listenTo("upperValue");
    public static final SmartListenerConfig INSTANCE_SLOT_VALUE_CONFIG = new SmartListenerConfig().listenTo("classifier");
    public static final SmartListenerConfig STEREOTYPE_AND_TAGS_CONFIG = new SmartListenerConfig();
    static {
        INSTANCE_SLOT_VALUE_CONFIG.listenToNested("slot").listenToNested("value").listenTo("value").listenTo("element").listenTo("instance");
        STEREOTYPE_AND_TAGS_CONFIG.listenTo("appliedStereotypeInstance").listenTo("appliedStereotypeInstance", INSTANCE_SLOT_VALUE_CONFIG);
    }

    final Map<String, SmartListenerConfig> properties = new LinkedHashMap<>();

    public SmartListenerConfig() {}

    public SmartListenerConfig(String property) { listenTo(property); }

    public SmartListenerConfig listenTo(String property) {
        properties.putIfAbsent(property, null);
        return this;
    }

    public SmartListenerConfig listenTo(String property, SmartListenerConfig nested) {
        SmartListenerConfig old = properties.get(property);
        properties.put(property, old == null || old == nested ? nested : SmartPropertyChangeListener.mergeConfigurations(old, nested));
        return this;
    }

    /** The nested config of the property, made when absent. */
    public SmartListenerConfig listenToNested(String property) {
        SmartListenerConfig c = properties.get(property);
        if (c == null) properties.put(property, c = new SmartListenerConfig());
        return c;
    }

    public SmartListenerConfig getPropertyConfig(String property) { return properties.get(property); }

    /** True when the change is on the target itself (a listened property) or on an element reached through nested configs. */
    boolean matches(Element target, PropertyChangeEvent e, int depth) {
        if (target == e.getSource() && (properties.isEmpty() || properties.containsKey(e.getPropertyName()))) return true;
        if (depth > 6) return false;
        for (Map.Entry<String, SmartListenerConfig> p : properties.entrySet()) {
            if (p.getValue() == null) continue;
            Object v = target.get(p.getKey());
            for (Object o : v instanceof Collection ? (Collection<?>) v : Collections.singleton(v)) {
                if (o instanceof Element && p.getValue().matches((Element) o, e, depth + 1)) return true;
            }
        }
        return false;
    }
}
