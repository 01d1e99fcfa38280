/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Ordered set of properties, one per ID (a later property with the same ID replaces the earlier). */
public class PropertyManager
{
    private final List<Property> properties = new ArrayList<>();

    public PropertyManager() { }

    public void addProperty(Property property)
    {
        for (int i = 0; i < properties.size(); i++)
        {
            if (java.util.Objects.equals(properties.get(i).getID(), property.getID()))
            {
                properties.set(i, property);
                return;
            }
        }
        properties.add(property);
    }

    public void addProperties(Collection<? extends Property> list) { list.forEach(this::addProperty); }

    public void append(PropertyManager other) { addProperties(other.properties); }

    public Property getProperty(String id)
    {
        for (Property p : properties)
        {
            if (java.util.Objects.equals(p.getID(), id)) return p;
        }
        return null;
    }

    public List<Property> getProperties() { return properties; }

    public void removeProperty(String id) { properties.removeIf(p -> java.util.Objects.equals(p.getID(), id)); }

    public void removeProperty(Collection<String> ids) { properties.removeIf(p -> ids.contains(p.getID())); }
}
