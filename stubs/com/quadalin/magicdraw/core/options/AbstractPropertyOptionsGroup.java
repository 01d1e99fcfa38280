/* Stand-in for the host's environment options group base (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core.options;

import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.PropertyManager;

/** A group of environment options kept as properties by ID; setDefaultValues fills an empty group. */
public abstract class AbstractPropertyOptionsGroup {
    private final String id;
    private final PropertyManager properties = new PropertyManager();

    protected AbstractPropertyOptionsGroup(String id, String resourceId, boolean visible) { this.id = id; }

    public String getID() { return id; }

    public abstract String getName();

    public abstract void setDefaultValues();

    public PropertyManager getOptions() { return properties; }

    public Property getProperty(String id) { return properties.getProperty(id); }

    public void addProperty(Property property) {
        properties.removeProperty(property.getID());
        properties.addProperty(property);
    }

    public void addInvisibleProperty(Property property) { addProperty(property); }
}
