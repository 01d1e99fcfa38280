/*
 * Caches one renderer/editor factory per diagram inside one holder per project. Both caches are
 * weak-keyed maps, so an entry can be dropped once its project or diagram is no longer strongly
 * referenced elsewhere. Each factory asks every registered TablePropertiesCreator, in registry
 * order, for a renderer or editor for the property's exact class, and falls back to the default
 * factory when none supplies one.
 */
package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.TablePropertiesCreator;
import com.quadalin.diagramtable.TablePropertiesRegistry;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.qproperties.ui.QPropertiesRendererEditorFactory;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;

import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.CellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Per project: the renderer/editor factories of the table diagrams, one per diagram. The renderers and
 * editors registered in {@link TablePropertiesRegistry} win for their property classes.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class TableRenderersFactories
{
    /**
     * Weak keys mean an entry lives only while something else holds the project. Access to the map
     * is guarded by the class lock taken in getInstance.
     */
    private static final Map<Project, TableRenderersFactories> PROVIDERS = new WeakHashMap<>();
    /**
     * Guarded by the instance lock that getFactory takes. A second call with the same diagram
     * returns the same Factory.
     */
    private final Map<Diagram, QPropertiesRendererEditorFactory> mFactories = new WeakHashMap<>();

    private TableRenderersFactories()
    {
    }

    public static synchronized TableRenderersFactories getInstance(Project project)
    {
        return PROVIDERS.computeIfAbsent(project, p -> new TableRenderersFactories());
    }

    public synchronized QPropertiesRendererEditorFactory getFactory(Diagram diagram)
    {
        return mFactories.computeIfAbsent(diagram, d -> new Factory());
    }

    private static class Factory extends QPropertiesRendererEditorFactory
    {
        @Override
        protected TableCellRenderer createRenderer(Property property)
        {
            // Matching uses the exact runtime class, so a subclass of a listed property class does
            // not match. A creator that lists the class but returns null lets later creators, and
            // then the default, try.
            for (TablePropertiesCreator creator : TablePropertiesRegistry.getInstance().getCreators())
            {
                if (property != null && creator.getProperties().contains(property.getClass()))
                {
                    TableCellRenderer renderer = creator.getRenderer(property.getClass());
                    if (renderer != null)
                    {
                        return renderer;
                    }
                }
            }
            return super.createRenderer(property);
        }

        @Override
        protected CellEditor createEditor(Property property)
        {
            for (TablePropertiesCreator creator : TablePropertiesRegistry.getInstance().getCreators())
            {
                if (property != null && creator.getProperties().contains(property.getClass()))
                {
                    CellEditor editor = creator.getEditor(property.getClass());
                    if (editor != null)
                    {
                        return editor;
                    }
                }
            }
            return super.createEditor(property);
        }
    }
}
