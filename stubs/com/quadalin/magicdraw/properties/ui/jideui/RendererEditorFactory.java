/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import com.quadalin.magicdraw.properties.BooleanProperty;
import com.quadalin.magicdraw.properties.ChoiceProperty;
import com.quadalin.magicdraw.properties.ElementListProperty;
import com.quadalin.magicdraw.properties.ElementProperty;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.qproperties.ui.QPropertiesRendererEditorFactory;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.CellEditor;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Picks the renderer and editor of a cell property: registered external providers are asked first, then the
 * property's kind decides (boolean, element, element list, choice, text).
 */
public class RendererEditorFactory {
    private static final List<QPropertiesRendererEditorFactory.EditorProvider> EDITOR_PROVIDERS = new CopyOnWriteArrayList<>();
    private static final List<QPropertiesRendererEditorFactory.RendererProvider> RENDERER_PROVIDERS = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, TableCellRenderer> renderers = new HashMap<>();

    public static void registerExternalEditorProvider(QPropertiesRendererEditorFactory.EditorProvider provider) { EDITOR_PROVIDERS.add(provider); }

    public static void registerExternalRendererProvider(QPropertiesRendererEditorFactory.RendererProvider provider) { RENDERER_PROVIDERS.add(provider); }

    public TableCellRenderer getRenderer(Property property) {
        if (property != null) {
            for (QPropertiesRendererEditorFactory.RendererProvider p : RENDERER_PROVIDERS) {
                TableCellRenderer r = p.getRenderer(property, this);
                if (r != null) return r;
            }
        }
        Class<?> kind = property == null ? Property.class : property.getClass();
        return renderers.computeIfAbsent(kind, k -> createRenderer(property));
    }

    protected TableCellRenderer createRenderer(Property property) {
        if (property instanceof BooleanProperty) return new BooleanRenderer();
        if (property instanceof ElementProperty) return new ElementRenderer();
        if (property instanceof ElementListProperty) return new QElementListEditorRenderer();
        return new HTMLStringEditorRenderer();
    }

    public CellEditor getEditor(Property property) {
        if (property != null) {
            for (QPropertiesRendererEditorFactory.EditorProvider p : EDITOR_PROVIDERS) {
                CellEditor e = p.getEditor(property, this);
                if (e != null) return e;
            }
        }
        return createEditor(property);
    }

    protected CellEditor createEditor(Property property) {
        if (property instanceof ElementProperty) return new QElementEditor();
        if (property instanceof ElementListProperty) return new QElementListEditorRenderer();
        if (property instanceof ChoiceProperty) return new ChoicePropertyEditor();
        if (property instanceof BooleanProperty) {
            return new DefaultCellEditor(new JCheckBox()) {
                @Override
                public Component getTableCellEditorComponent(JTable table, Object v, boolean selected, int row, int column) {
                    return super.getTableCellEditorComponent(table, AbstractScrollEditorRenderer.asValue(v).getValue(), selected, row, column);
                }
            };
        }
        return new HTMLStringEditorRenderer();
    }
}
