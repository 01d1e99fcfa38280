/*
 * An element list editor for a table's row element type. Instead of editing inline, it opens a
 * browse panel over the table's element types and ends cell editing according to the outcome.
 */
package com.quadalin.generictable.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.generictable.TableElementTypesBrowsePanel;
import com.quadalin.magicdraw.properties.ui.jideui.ElementListEditorRenderer;

import javax.swing.JComponent;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GenericTableRowElementTypeEditor extends ElementListEditorRenderer
{
    private Table mTable;
    
    /**
     * @deprecated  For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GenericTableRowElementTypeEditor(Table table)
    {
        mTable = table;
    }

    /**
     * @deprecated  For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void editContent(JComponent editor, Object value)
    {
        // The browse call reports whether the user saved; true stops editing so the change is
        // committed, and false cancels the edit.
        boolean saved = TableElementTypesBrowsePanel.browseTableElementTypes(mTable, TableElementTypesBrowsePanel.TableElementTypesProvider.getElementFilterInfo());
        if(saved)
        {
            stopCellEditing();
        }
        else
        {
            cancelCellEditing();
        }
    }
}
