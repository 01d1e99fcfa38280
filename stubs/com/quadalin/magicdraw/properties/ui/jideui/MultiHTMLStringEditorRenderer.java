/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.StringProperty;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.StringJoiner;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Renderer and editor of a list of strings (the value is an array of string properties). The cell shows one
 * line per string; the editor shows the strings in a {@link JIDEPropertyTable} with buttons beside it.
 */
public class MultiHTMLStringEditorRenderer extends AbstractButtonsPanelEditorRenderer {
    private final JTextArea rendererText = new JTextArea();
    private HTMLStringEditorRenderer itemRenderer;
    private ZoomableJIDEPropertyTable table;
    private JComponent editor = new JScrollPane(rendererText);
    private boolean wrapEnabled;

    /** The table of strings shown by the editor. */
    public static class ZoomableJIDEPropertyTable extends JIDEPropertyTable {
        public ZoomableJIDEPropertyTable(PropertyManager manager, RendererEditorFactory factory, BooleanSupplier wrapEnabled) {
            super(manager, factory);
        }
    }

    protected HTMLStringEditorRenderer createTableCellRenderer() {
        return new HTMLStringEditorRenderer() {
            @Override
            protected String constructString(PropertyValue value) { return MultiHTMLStringEditorRenderer.this.constructString(value); }
        };
    }

    protected DefaultCellEditor createCellEditor() { return new DefaultCellEditor(new JTextField()); }

    /** The text of one string of the list. */
    protected String constructString(PropertyValue propertyValue) { return PropertyValue.textOf(propertyValue); }

    protected StringProperty createStringProperty(String name, String value) { return new StringProperty(name, value); }

    protected ZoomableJIDEPropertyTable createJIDEPropertyTable(PropertyManager manager, RendererEditorFactory factory) {
        return new ZoomableJIDEPropertyTable(manager, factory, this::isWrapEnabled);
    }

    public JIDEPropertyTable getJIDEPropertyTable() { return table; }

    public boolean isWrapEnabled() { return wrapEnabled; }
    public void setWrapEnabled(boolean wrapEnabled) { this.wrapEnabled = wrapEnabled; rendererText.setLineWrap(wrapEnabled); }

    /** The component the cell is rendered with. */
    public JComponent getRendererComponent() { return rendererText; }

    public JComponent getScrollComponent() { return editor; }

    private String itemText(Object item) {
        if (itemRenderer == null) itemRenderer = createTableCellRenderer();
        com.quadalin.magicdraw.properties.Property p = item instanceof com.quadalin.magicdraw.properties.Property
                ? (com.quadalin.magicdraw.properties.Property) item : new StringProperty("", PropertyValue.textOf(item));
        return itemRenderer.constructString(new PropertyValue(p));
    }

    protected void updateComponent(boolean editing) {
        List<Object> items = ElementListEditorRenderer.items(getValue().getValue());
        StringJoiner lines = new StringJoiner("\n");
        for (Object item : items) {
            String s = itemText(item);
            lines.add(s == null ? "" : s);
        }
        rendererText.setText(lines.toString());
        if (editing) {
            PropertyManager manager = new PropertyManager();
            for (int i = 0; i < items.size(); i++) manager.addProperty(createStringProperty(String.valueOf(i), PropertyValue.textOf(items.get(i))));
            table = createJIDEPropertyTable(manager, new RendererEditorFactory());
            table.setDefaultEditor(Object.class, createCellEditor());
            editor = createEditorPanel(new JScrollPane(table));
        }
    }

    @Override
    public Component getTableCellRendererComponent(JTable t, Object v, boolean selected, boolean focus, int row, int column) {
        super.getTableCellRendererComponent(t, v, selected, focus, row, column);
        return rendererText;
    }

    @Override
    protected List<Button> createButtons() {
        List<Button> buttons = super.createButtons();
        buttons.add(new Button(new EditAction(true), null, "Add"));
        buttons.add(new Button(new EditAction(false), null, "Edit"));
        return buttons;
    }

    /** Adds (add) or edits the strings; the stand-in has no dialog, subclasses supply one. */
    protected void editList(boolean add) { }

    private class EditAction extends AbstractAction {
        private final boolean add;

        EditAction(boolean add) { this.add = add; }

        public void actionPerformed(ActionEvent e) { editList(add); }
    }
}
