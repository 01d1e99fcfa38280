/*
 * Keeps a lazily created static registry of TablePropertiesCreator instances. The first
 * getInstance call creates the registry and adds a default creator for ElementProperty and
 * ElementListProperty. Creators passed to addCreator are appended after it, and getCreators
 * returns them in that order.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.renderer.ElementListOverlappingEditorRenderer;
import com.quadalin.magicdraw.properties.ElementListProperty;
import com.quadalin.magicdraw.properties.ElementProperty;
import com.quadalin.magicdraw.properties.ui.jideui.ElementEditor;
import com.quadalin.magicdraw.properties.ui.jideui.ElementRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

@InternalApi(reason= "No Magic internal API. This code can change without any notification.")
@Deprecated
public final class TablePropertiesRegistry
{
    /**
     * Stays null until the first getInstance call, which creates the instance and seeds it with
     * the default creator.
     */
    private static TablePropertiesRegistry mPropertiesRegistry = null;

    //<editor-fold desc="Table Properties">
    private List<TablePropertiesCreator> mPropertiesCreator = new ArrayList<>();

    private TablePropertiesRegistry()
    {
    }

    @InternalApi(reason= "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static TablePropertiesRegistry getInstance()
    {
        if (mPropertiesRegistry == null)
        {
            mPropertiesRegistry = new TablePropertiesRegistry();
            TablePropertiesCreator creator = new TablePropertiesCreator()
            {
                @InternalApi(reason= "No Magic internal API. This code can change without any notification.")
                @Deprecated
                public Map<Class, RendererEditorClass> getAllProperties()
                {
                    // A new map is built on every call, since getRenderer, getEditor and
                    // getProperties each call getAllProperties.
                    Map<Class, RendererEditorClass> propsMap = new HashMap<>();
                    propsMap.put(ElementProperty.class, new RendererEditorClass(ElementRenderer.class, ElementEditor.class));
                    // One class serves as both renderer and editor for element lists. The casts
                    // through raw Class let that class literal pass as both bounded Class types,
                    // and they are unchecked.
                    propsMap.put(ElementListProperty.class, new RendererEditorClass((Class<? extends TableCellRenderer>) (Class) ElementListOverlappingEditorRenderer.class, (Class<? extends TableCellEditor>) (Class) ElementListOverlappingEditorRenderer.class));
                    return propsMap;
                }
            };
            mPropertiesRegistry.addCreator(creator);
        }
        return mPropertiesRegistry;
    }

    @InternalApi(reason= "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addCreator(TablePropertiesCreator tablePropertiesCreator)
    {
        mPropertiesCreator.add(tablePropertiesCreator);
    }

    /**
     * Returns the internal list itself, not a copy, so changes made through it affect the registry
     * directly.
     */
    @InternalApi(reason= "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<TablePropertiesCreator> getCreators()
    {
        return mPropertiesCreator;
    }
    //</editor-fold>
}
