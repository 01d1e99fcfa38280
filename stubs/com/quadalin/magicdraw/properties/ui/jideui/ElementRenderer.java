/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import com.jidesoft.swing.StyledLabel;
import com.quadalin.magicdraw.ui.ElementRendererHelper;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.NamedElement;

import java.awt.Component;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Shows an element cell as the element's name (and icon). */
public class ElementRenderer extends StyledLabel implements TableCellRenderer, IconableRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
        PropertyValue v = AbstractScrollEditorRenderer.asValue(value);
        Object element = v.getValue();
        initLabel(new ElementRendererHelper(), element instanceof BaseElement ? (BaseElement) element : null, v, this, table);
        return this;
    }

    public JLabel getRealRendererComponent(Component c) { return c instanceof JLabel ? (JLabel) c : this; }

    /** Writes the element's text (its qualified name when the helper adds the path) and icon into the label. */
    public static void initLabel(ElementRendererHelper helper, BaseElement element, PropertyValue value, JLabel label, JTable table) {
        label.setText(helper.isAddUMLPath() && element instanceof NamedElement ? ((NamedElement) element).getQualifiedName()
                : element != null ? PropertyValue.textOf(element) : PropertyValue.textOf(value));
        label.setIcon(element instanceof Element && table instanceof MultiplePropertyTable
                ? helper.getIcon((MultiplePropertyTable) table, (Element) element) : null);
    }
}
