/*
 * Supplies cell renderers and editors for table properties. Subclasses map each property class to
 * a RendererEditorClass, and the getters instantiate the mapped class reflectively through its
 * public no-argument constructor. Each call produces a new object.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;

import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

@InternalApi(reason= "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class TablePropertiesCreator
{
    @InternalApi(reason= "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TablePropertiesCreator(){}

    /**
     * Any failure is printed and becomes a null result instead of an exception. This includes a
     * property type missing from the map, which makes get return null, and a class with no
     * accessible no-argument constructor.
     */
    @CheckForNull
    @InternalApi(reason= "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableCellRenderer getRenderer(Class propertyType)
    {
        try {
            return getAllProperties().get(propertyType).getRendererClass().getConstructor().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    @CheckForNull
    @InternalApi(reason= "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableCellEditor getEditor(Class propertyType)
    {
        try {
            return getAllProperties().get(propertyType).getEditorClass().getConstructor().newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Calls getAllProperties again, so the key set is that of whatever map the subclass returns at
     * this moment.
     */
    @InternalApi(reason= "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Set<Class> getProperties()
    {
        return getAllProperties().keySet();
    }

    @InternalApi(reason= "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public abstract Map<Class, RendererEditorClass> getAllProperties();
}
