/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs;

import java.awt.Component;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import com.jidesoft.swing.StyledLabel;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyValue;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.NamedElement;

/** Renders model elements in lists by their text (their qualified names when the path is added). */
public class ElementListRenderer extends StyledLabel implements ListCellRenderer<Object> {
    private boolean addPath;

    public void setAddColor(boolean addColor) { }
    public void setAddPath(boolean addPath) { this.addPath = addPath; }

    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
        setText(addPath && value instanceof NamedElement ? ((NamedElement) value).getQualifiedName() : PropertyValue.textOf(value));
        return this;
    }
}
