/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import java.awt.Component;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Shows an image value as a label with the image as icon. */
public class ImageInformationEditorRenderer implements TableCellRenderer {
    private final JLabel label = new JLabel();

    public JLabel getLabel() { return label; }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
        Object v = AbstractScrollEditorRenderer.asValue(value).getValue();
        label.setIcon(v instanceof Icon ? (Icon) v : null);
        label.setText(v instanceof Icon ? "" : PropertyValue.textOf(v));
        return label;
    }
}
