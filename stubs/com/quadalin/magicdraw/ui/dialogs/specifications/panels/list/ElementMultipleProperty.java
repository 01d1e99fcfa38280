/* Stand-in for the host's specification panels (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.specifications.panels.list;

import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.ui.jideui.MultipleProperty;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyValue;
import com.quadalin.magicdraw.properties.ui.jideui.RendererEditorFactory;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/** A table row of an element: one cell per column, renderers and editors from the row's factory. */
public class ElementMultipleProperty extends MultipleProperty {
    private final Element element;
    private final Element owner;
    private final RendererEditorFactory factory;

    /** data: extra row data (unused by the stand-in). */
    public ElementMultipleProperty(Element element, Element owner, Object data, RendererEditorFactory factory) {
        this.element = element;
        this.owner = owner;
        this.factory = factory;
        setName(element != null ? element.getHumanName() : null);
        setValue(element);
    }

    public Element getElement() { return element; }
    public Element getOwner() { return owner; }
    public RendererEditorFactory getFactory() { return factory; }

    /** The row's cell in the column. */
    public PropertyValue getValue(PropertyColumn column) { return getColumnWrapper(column); }

    @Override
    public Property createMDProperty(PropertyColumn column) {
        if (column instanceof ar && element != null) {
            Property p = ((ar) column).createMDProperty(column.getId(), element, owner);
            if (p != null) return p;
        }
        return column.createNullProperty();
    }
}
