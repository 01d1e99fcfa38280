/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties;

public class StringProperty extends Property
{
    private boolean undefined;

    public StringProperty(String id, String value) { super(id, value); }

    public String getString() { Object v = getValue(); return v == null ? null : v.toString(); }

    public void setUndefinedState(boolean undefined) { this.undefined = undefined; }
}
