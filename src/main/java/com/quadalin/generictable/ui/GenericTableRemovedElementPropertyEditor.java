/*
 * Edits the set of elements excluded from a table. It offers candidates from the table's scope,
 * filtered to the table's element types. The current exclusions are read from the table's saved
 * data, and the new list is written back inside a named command in the project's command history.
 */
package com.quadalin.generictable.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableTypesManager;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.commands.CommandHistory;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.ui.diagrams.scope.ScopeFilteredElementPropertyEditor;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GenericTableRemovedElementPropertyEditor extends ScopeFilteredElementPropertyEditor
{

    /**
     * The table whose scope, types, exclusions and diagram this editor works on.
     */
    private Table mTable;

    /**
    * @deprecated  For no Magic internal usage only
    */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GenericTableRemovedElementPropertyEditor(String title, Table table)
    {
        super(title);
        
        mTable = table;
    }

    /**
    * @deprecated  For no Magic internal usage only
    */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Collection<Element> getScope()
    {
        // A table with a query offers an empty scope; only tables without a query take candidates
        // from their stored scope.
        return TableSaveLoadManager.getQuery(mTable) == null ? TableSaveLoadManager.getScope(mTable) : Collections.emptySet();
    }

    /**
    * @deprecated  For no Magic internal usage only
    */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Collection<Element> getTypes()
    {
        return TableTypesManager.getTableElementTypes(mTable);
    }

    /**
    * @deprecated  For no Magic internal usage only
    */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Collection<Element> getSelectedElements()
    {
        // Preselected entries are the exclusions already saved for the table.
        return TableSaveLoadManager.getExcludedElements(mTable);
    }

    /**
    * @deprecated  For no Magic internal usage only
    */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Element getDiagramElement()
    {
        return mTable.getDiagramElement();
    }

    /**
    * @deprecated  For no Magic internal usage only
    */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void updateSelectedElements(List<Element> selected)
    {
        Project project = Project.getProject(mTable.getDiagramElement());
        CommandHistory manager = project.getCommandHistory();
        // Opens a command named with the remove-elements resource string so the exclusion update
        // is grouped under it; complete must follow the update to close that command.
        manager.startCommand(TablesResources.getString("REMOVE_ELEMENTS"));
        TableSaveLoadManager.setExcludedElements(mTable, selected);
        manager.complete();
    }

}
