/*
 * Mount and unmount events ignore which project changed and run the same pass: one
 * TablesRefreshParticipant refreshes every project the projects manager currently holds, in turn,
 * since tables may show elements of the used project.
 */
package com.quadalin.diagramtable.listeners;

import com.quadalin.annotation.InternalApi;
import com.quadalin.ci.persistence.IAttachedProject;
import com.quadalin.ci.persistence.spi.decomposition.IProjectDecompositionManager;
import com.quadalin.diagramtable.TablesRefreshParticipant;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.Project;

/**
 * When a used project is mounted or unmounted, rebuilds the open tables, since their rows and
 * columns may show elements of that project.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class UsedProjectsListener implements IProjectDecompositionManager.Listener
{
    @Override
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public void projectMounted(IAttachedProject project)
    {
        rebuildOpenTables();
    }

    @Override
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public void projectUnmounted(IAttachedProject project)
    {
        rebuildOpenTables();
    }

    private static void rebuildOpenTables()
    {
        // One participant is reused for all open projects.
        TablesRefreshParticipant refresher = new TablesRefreshParticipant();
        for (Project project : Application.getInstance().getProjectsManager().getProjects())
        {
            // With no project open, nothing is refreshed.
            refresher.refresh(project);
        }
    }
}
