/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractAction;

/** Renderer and editor of a list of strings (or numbers); the value is an array of properties. */
public class QStringListEditorRenderer extends ElementListEditorRenderer {
    @Override
    protected List<Button> createButtons() {
        List<Button> buttons = new ArrayList<>();
        buttons.add(new Button(new ListAction(true), null, "Add"));
        buttons.add(new Button(new ListAction(false), null, "Remove"));
        buttons.addAll(super.createButtons());
        return buttons;
    }

    /** Replaces the edited items. */
    public void setPropertyValue(Object[] values) {
        if (getValue() != null) getValue().setValue(values);
        updateComponent(true);
    }

    private class ListAction extends AbstractAction {
        private final boolean add;

        ListAction(boolean add) { this.add = add; }

        public void actionPerformed(ActionEvent e) {
            List<Object> values = new ArrayList<>(items(QStringListEditorRenderer.this.getValue() != null ? QStringListEditorRenderer.this.getValue().getValue() : null));
            int selected = getList().getSelectedIndex();
            if (add) values.add(new com.quadalin.magicdraw.properties.StringProperty(String.valueOf(values.size()), ""));
            else if (selected >= 0) values.remove(selected);
            setPropertyValue(values.toArray());
        }
    }
}
