/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs;

import java.awt.Component;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import com.jidesoft.swing.StyledLabel;

/** Renders model elements in lists by their text. */
public class ElementListRenderer extends StyledLabel implements ListCellRenderer<Object> {
    public void setAddColor(boolean addColor) { }
    public void setAddPath(boolean addPath) { }

    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
        setText(value == null ? "" : String.valueOf(value));
        return this;
    }
}
