/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.qproperties.ui;

import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesHelper;
import com.quadalin.magicdraw.properties.ui.jideui.RendererEditorFactory;

import javax.swing.CellEditor;
import javax.swing.table.TableCellRenderer;

/** Renderers and editors for Q properties; external providers pick them by the property (or tag) name. */
public class QPropertiesRendererEditorFactory extends RendererEditorFactory
{
    private static String propertyID(Property property)
    {
        String id = property.getID();
        if (id == null) return "";
        return QPropertiesHelper.isStereotypeTagProperty(id) ? QPropertiesHelper.getStereotypeTagPropertyName(id) : QPropertiesHelper.getRealPropertyName(id);
    }

    public abstract static class EditorProvider
    {
        protected String getPropertyID(Property property) { return propertyID(property); }

        public abstract CellEditor getEditor(Property property, RendererEditorFactory factory);
    }

    public abstract static class RendererProvider
    {
        protected String getPropertyID(Property property) { return propertyID(property); }

        public abstract TableCellRenderer getRenderer(Property property, RendererEditorFactory factory);
    }
}
