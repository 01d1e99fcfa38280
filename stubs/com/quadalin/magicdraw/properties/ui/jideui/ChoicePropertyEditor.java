/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import com.quadalin.magicdraw.properties.ChoiceProperty;

import java.awt.Component;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/** Picks one of a choice property's choices. */
public class ChoicePropertyEditor extends DefaultCellEditor {
    public ChoicePropertyEditor() { super(new JComboBox<Object>()); }

    @Override
    @SuppressWarnings("unchecked")
    public Component getTableCellEditorComponent(JTable table, Object v, boolean selected, int row, int column) {
        PropertyValue pv = AbstractScrollEditorRenderer.asValue(v);
        JComboBox<Object> box = (JComboBox<Object>) getComponent();
        box.removeAllItems();
        if (pv.getProperty() instanceof ChoiceProperty) ((ChoiceProperty) pv.getProperty()).getChoice().forEach(box::addItem);
        return super.getTableCellEditorComponent(table, pv.getValue(), selected, row, column);
    }
}
