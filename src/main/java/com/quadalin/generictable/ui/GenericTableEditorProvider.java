/*
 * Chooses a cell editor for a generic table's configuration property by property ID. It first
 * finds the owning table through the property's diagram source, and an unknown ID or a missing
 * table yields null. getTable is static so that the renderer provider can resolve the table the
 * same way. The nested AdditionalElementsEditor offers elements filtered by the table's element
 * types and writes the chosen additional elements back inside a session.
 */
package com.quadalin.generictable.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableTypesManager;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.qproperties.ui.QPropertiesRendererEditorFactory;
import com.quadalin.magicdraw.properties.ui.jideui.RendererEditorFactory;
import com.quadalin.magicdraw.ui.diagrams.TypeFilteredElementPropertyEditor;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collection;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.swing.CellEditor;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GenericTableEditorProvider extends QPropertiesRendererEditorFactory.EditorProvider
{
    /**
     * @deprecated  For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GenericTableEditorProvider()
    {
    }
    
    /**
    * @deprecated  For no Magic internal usage only
    */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated 
    public CellEditor getEditor(Property property, RendererEditorFactory factory)
    {
        Table table = GenericTableEditorProvider.getTable(property);
        // Properties without a diagram source, or whose diagram has no table, get no editor from
        // this provider.
        if (table == null)
        {
            return null;
        }
        
        // Each recognized ID gets a new editor bound to the resolved table; any other ID returns
        // null.
        String type = getPropertyID(property);
        switch (type)
        {
            case "excludedElements":
                // Excluded elements are edited with the removed-elements editor, titled with the
                // remove-elements resource string.
                return new GenericTableRemovedElementPropertyEditor(TablesResources.getString("REMOVE_ELEMENTS"), table);
            case "rowElementType":
                return new GenericTableRowElementTypeEditor(table);
            case "customColumns":
                // The four column-related IDs use the same classes that the renderer provider
                // returns, so the editor and the renderer show columns alike.
                return new TableCustomColumnsRendererEditor(table);
            case "columnIds":
                return new TableColumnIdsRendererEditor(table);
            case "hideColumns":
                return new TableHideColumnsRendererEditor(table);
            case "columnWidth":
                return new TableColumnWidthsRendererEditor(table);
            case "additionalElements":
                return new AdditionalElementsEditor(table);
            default:
                return null; 
        }
    }

    /**
    * @deprecated  For no Magic internal usage only
    */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated 
    public static Table getTable(Property property)
    {
        // Takes the first Diagram among the property's sources and maps it to its table; if there
        // is no Diagram, or TableManager returns null, the Optional is empty and null is returned.
        return (Table) property.getSourcesAsStream()
                .filter(o -> o instanceof Diagram)
                .findFirst()
                .map(o -> TableManager.getTable((Diagram) o)).orElse(null);
    }

    /**
     * @deprecated  For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private static class AdditionalElementsEditor extends TypeFilteredElementPropertyEditor
    {
        /**
         * The table whose element types, saved additional elements and diagram this editor reads
         * and writes.
         */
        private final Table table;
        
        /**
        * @deprecated  For no Magic internal usage only
        */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public AdditionalElementsEditor(Table table)
        {
            super(TablesResources.getString("ADDITIONAL_ELEMENTS"));
            this.table = table;
        }

        /**
        * @deprecated  For no Magic internal usage only
        */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public Collection<Element> getTypes()
        {
            // Only elements of the table's own element types are offered for selection.
            return TableTypesManager.getTableElementTypes(this.table);
        }

        /**
        * @deprecated  For no Magic internal usage only
        */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public Collection<Element> getSelectedElements()
        {
            // The current selection comes from the additional elements stored with the table.
            return TableSaveLoadManager.getAdditionalElements(table);
        }

        /**
        * @deprecated  For no Magic internal usage only
        */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        protected void updateSelectedElements(List<Element> selected)
        {
            Diagram diagramElement = table.getDiagramElement();
            // The write runs as one session in the diagram's project, named with the
            // additional-elements resource string.
            SessionManager.getInstance().executeInsideSession(Project.getProject(diagramElement), TablesResources.getString("ADDITIONAL_ELEMENTS"), () -> TableSaveLoadManager.setAdditionalElements(table, selected));
        }

        /**
        * @deprecated  For no Magic internal usage only
        */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public Element getDiagramElement()
        {
            return this.table.getDiagramElement();
        }
    }
}
