/*
 * Chooses a cell renderer for a generic table's property by property ID, after resolving the table
 * through GenericTableEditorProvider.getTable. Only the four column-related IDs get a renderer,
 * and those renderers are the same column editor classes the editor provider hands out. Any other
 * ID, or a property without a table, yields null.
 */
package com.quadalin.generictable.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.qproperties.ui.QPropertiesRendererEditorFactory;
import com.quadalin.magicdraw.properties.ui.jideui.RendererEditorFactory;

import javax.annotation.CheckForNull;
import javax.swing.table.TableCellRenderer;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GenericTableRendererProvider extends QPropertiesRendererEditorFactory.RendererProvider
{
    /**
     * @deprecated For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GenericTableRendererProvider()
    {
    }

    /**
     * @deprecated For no Magic internal usage only
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableCellRenderer getRenderer(Property property, RendererEditorFactory factory)
    {
        Table table = GenericTableEditorProvider.getTable(property);
        if (table == null)
        {
            // With no owning table there is nothing to resolve column names against, so no
            // renderer is given.
            return null;
        }
        else
        {
            String type = getPropertyID(property);
            switch (type)
            {
            case "customColumns":
                return new TableCustomColumnsRendererEditor(table);
            case "hideColumns":
                return new TableHideColumnsRendererEditor(table);
            case "columnIds":
                return new TableColumnIdsRendererEditor(table);
            case "columnWidth":
                return new TableColumnWidthsRendererEditor(table);
            // "query" is listed next to default and returns null like any unlisted ID.
            case "query":
            default:
                return null; 
            }
        }
    }
}
