/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/** Shows a value as (optionally wrapped) text; edits it as text. */
public class HTMLStringEditorRenderer extends AbstractScrollEditorRenderer {
    private final JTextArea text = new JTextArea();
    private final JScrollPane scroll = new JScrollPane(text);

    public HTMLStringEditorRenderer() { scroll.setBorder(BorderFactory.createEmptyBorder()); }

    public JComponent getScrollComponent() { return scroll; }

    protected String constructString(PropertyValue value) { return PropertyValue.textOf(value); }

    protected void updateComponent(boolean editing) {
        String s = constructString(getValue());
        text.setText(s == null ? "" : s);
        text.setEditable(editing && getValue().getProperty() != null && getValue().getProperty().isEditable());
    }

    @Override
    public Object getCellEditorValue() { return text.getText(); }

    public boolean isWrapEnabled() { return text.getLineWrap(); }
    public void setWrapEnabled(boolean wrap) { text.setLineWrap(wrap); text.setWrapStyleWord(wrap); }

    /** Grows the row to the text's preferred height (at least fixedHeight). */
    public void setTableRowHeight(JTable table, int row, int column, Object value, boolean selected, int fixedHeight) {
        int h = Math.max(fixedHeight, scroll.getPreferredSize().height);
        if (row >= 0 && row < table.getRowCount() && table.getRowHeight(row) < h) table.setRowHeight(row, h);
    }
}
