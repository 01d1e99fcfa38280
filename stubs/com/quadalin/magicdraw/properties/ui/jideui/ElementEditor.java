/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import com.quadalin.awt.ColorLabel;

import java.awt.Component;
import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/** Editor of an element cell; the element is chosen elsewhere, the editor shows it. */
public class ElementEditor extends AbstractCellEditor implements TableCellEditor {
    private final ColorLabel component = new ColorLabel();
    private Object value;

    public ColorLabel getComponent() { return component; }

    public Component getTableCellEditorComponent(JTable table, Object v, boolean selected, int row, int column) {
        value = AbstractScrollEditorRenderer.asValue(v).getValue();
        component.setText(PropertyValue.textOf(value));
        return component;
    }

    public Object getCellEditorValue() { return value; }
}
