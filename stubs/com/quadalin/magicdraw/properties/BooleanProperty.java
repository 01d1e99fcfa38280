/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties;

public class BooleanProperty extends Property
{
    public BooleanProperty(String id, boolean value) { super(id, value); }

    public boolean getBoolean() { return Boolean.TRUE.equals(getValue()); }
}
