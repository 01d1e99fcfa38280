/*
 * Keeps per-project state for diagram tables as a project service. That state is a map from each
 * table to a set of string node keys, a listeners registry and a view-state handler, all created
 * empty with the service. getInstance resolves the project from the table's diagram element and
 * returns the service registered for it. When none is found, it builds a new one. dispose(Table)
 * drops one table's entries from all three stores, while disposeService clears them for every
 * table.
 */
package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.listeners.DiagramTableListenersRegistry;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.core.project.service.AbstractProjectService;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public final class DiagramTableRegistry extends AbstractProjectService
{

    /**
     * Live map handed out by getExpandedNodes; callers add and remove entries directly, and
     * lookups rely on Table's equals and hashCode.
     */
    private final Map<Table, Set<String>> expandedNodes;
    private final DiagramTableListenersRegistry diagramTableListenersRegistry;
    private final TableViewStateHandler tableViewStateHandler;

    private DiagramTableRegistry(Project project)
    {
        super(project);
        expandedNodes = new HashMap<Table, Set<String>>();
        diagramTableListenersRegistry = new DiagramTableListenersRegistry();
        tableViewStateHandler = new TableViewStateHandler();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static DiagramTableRegistry getInstance(Table table)
    {
        Project project = Project.getProject(table.getDiagramElement());
        DiagramTableRegistry registry = getInternalInstance(DiagramTableRegistry.class, project);
        if (registry != null)
        {
            return registry;
        }
        // Reached when getInternalInstance returns null; the result is a fresh instance with empty
        // stores, so state held in any other instance is not visible through it.
        return new DiagramTableRegistry(project);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<Table, Set<String>> getExpandedNodes()
    {
        return expandedNodes;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableListenersRegistry getDiagramTableListenersRegistry()
    {
        return diagramTableListenersRegistry;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableViewStateHandler getTableViewStateHandler()
    {
        return tableViewStateHandler;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void dispose(Table table)
    {
        // Each store is cleared for this table only; other tables in the same project keep their
        // state.
        expandedNodes.remove(table);
        diagramTableListenersRegistry.unregister(table);
        tableViewStateHandler.resetCachedObjects(table);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void disposeService()
    {
        expandedNodes.clear();
        diagramTableListenersRegistry.resetCachedObjects();
        tableViewStateHandler.resetCachedObjects();
    }
}
