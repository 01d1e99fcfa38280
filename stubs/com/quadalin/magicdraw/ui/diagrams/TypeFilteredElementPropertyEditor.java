/* Stand-in for the host's type-filtered element property editor (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.Component;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/** Cell editor for a list of elements of given types; the value is the selected elements. */
public abstract class TypeFilteredElementPropertyEditor extends AbstractCellEditor implements TableCellEditor {
    private final String title;

    protected TypeFilteredElementPropertyEditor(String title) { this.title = title; }

    public abstract Collection<Element> getTypes();

    public abstract Collection<Element> getSelectedElements();

    protected abstract void updateSelectedElements(List<Element> selected);

    @Override
    public Object getCellEditorValue() { return getSelectedElements(); }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        return new JLabel(title);
    }
}
