/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import com.quadalin.magicdraw.ui.dialogs.ElementListRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/** Shows a list value (elements or other items) as a list; an "edit" button calls {@link #editContent}. */
public class ElementListEditorRenderer extends AbstractButtonsPanelEditorRenderer {
    private final JList<Object> list = new JList<>();
    private final JScrollPane scroll = new JScrollPane(list);
    private int maxPrefVisibleCount;

    public ElementListEditorRenderer() {
        list.setCellRenderer(new ElementListRenderer());
    }

    public JList getList() { return list; }
    public JComponent getScrollComponent() { return scroll; }
    public int getMaxPrefVisibleCount() { return maxPrefVisibleCount; }

    static List<Object> items(Object v) {
        if (v == null) return Collections.emptyList();
        if (v instanceof Object[]) return Arrays.asList((Object[]) v);
        if (v instanceof Collection) return new ArrayList<>((Collection<?>) v);
        return Collections.singletonList(v);
    }

    protected void updateComponent(boolean editing) {
        DefaultListModel<Object> model = new DefaultListModel<>();
        items(getValue().getValue()).forEach(model::addElement);
        list.setModel(model);
        list.setVisibleRowCount(Math.max(1, model.getSize()));
    }

    @Override
    protected List<Button> createButtons() {
        List<Button> buttons = super.createButtons();
        buttons.add(new Button(new AbstractAction("...") {
            public void actionPerformed(ActionEvent e) { editContent(scroll, ElementListEditorRenderer.this.getValue()); }
        }, null, "Edit"));
        return buttons;
    }

    /** Lets the user change the value; the stand-in has no chooser, subclasses supply one. */
    public void editContent(JComponent editor, Object value) { }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object v, boolean selected, int row, int column) {
        super.getTableCellEditorComponent(table, v, selected, row, column);
        return createEditorPanel(scroll);
    }
}
