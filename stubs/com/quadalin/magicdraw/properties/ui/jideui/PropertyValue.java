/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.NamedElement;

import java.util.Collection;
import java.util.StringJoiner;

/** The value of one table cell: the cell's property and the value shown (and edited) in the cell. */
public class PropertyValue {
    private final Property property;
    private Object value;

    public PropertyValue(Property property) {
        this.property = property;
        this.value = property != null ? property.getValue() : null;
    }

    public Property getProperty() { return property; }
    public Object getValue() { return value; }
    /** Changes the cell value and writes it to the cell's property (whose listeners write the model). */
    public void setValue(Object value) {
        this.value = value;
        if (property != null) property.setValue(value);
    }

    public void setValueToProperty(Object value) { setValue(value); }

    @Override
    public String toString() { return textOf(value); }

    /** The text a cell shows for a value: element names, list items joined by ", ". */
    public static String textOf(Object v) {
        if (v == null) return "";
        if (v instanceof PropertyValue) return textOf(((PropertyValue) v).getValue());
        if (v instanceof Property) return textOf(((Property) v).getValue());
        if (v instanceof NamedElement) return ((NamedElement) v).getName();
        if (v instanceof BaseElement) return ((BaseElement) v).getHumanName();
        if (v instanceof Object[] || v instanceof Collection) {
            StringJoiner j = new StringJoiner(", ");
            for (Object o : v instanceof Object[] ? java.util.Arrays.asList((Object[]) v) : (Collection<?>) v) j.add(textOf(o));
            return j.toString();
        }
        return String.valueOf(v);
    }
}
