/*
 * Runs when the host refreshes a project. It walks every diagram window of the project, looks up
 * the table behind each window's diagram, and asks each table that is not disposed to rebuild.
 * Windows of diagrams that give no table are skipped.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.ui.DiagramWindow;
import com.quadalin.magicdraw.ui.RefreshManager;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;

/**
 * On the user's refresh command, rebuilds every table that is open in the project.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class TablesRefreshParticipant implements RefreshManager.RefreshParticipant
{
    @Override
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public void refresh(Project project)
    {
        for (DiagramWindow window : project.getProjectDiagramWindowsManager().getWindows())
        {
            DiagramPresentationElement dpe = window.getDiagramPresentationElement();
            // The null checks cover a window without a diagram element and a diagram for which
            // TableManager gives no table.
            Table table = dpe != null ? TableManager.getTable(dpe) : null;
            if (table != null && !table.isDisposed())
            {
                table.requestRebuild();
            }
        }
    }
}
