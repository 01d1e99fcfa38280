/* Stand-in for the grid library (not the real library): written from the plug-in's calls. */
package com.jidesoft.grid;

/** A named, valued row of a property table. */
public abstract class Property extends DefaultExpandableRow {
    private String name;
    private Object value;
    private boolean editable = true;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Object getValue() { return value; }
    public void setValue(Object value) { this.value = value; }
    public boolean isEditable() { return editable; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public boolean isCategoryRow() { return false; }
}
