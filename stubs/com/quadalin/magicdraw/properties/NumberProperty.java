/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties;

public class NumberProperty extends Property
{
    public NumberProperty() { }

    public NumberProperty(String id, Number value) { super(id, value); }

    public Double getDoubleObject()
    {
        Object v = getValue();
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof String && !((String) v).trim().isEmpty()) return Double.valueOf(((String) v).trim());
        return null;
    }
}
