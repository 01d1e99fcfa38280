/*
 * Reacts to projects opening and closing: on open it attaches a shared mount listener to the
 * primary project's decomposition manager, starts a hidden-columns tag listener kept in a map
 * keyed by project, and schedules a rebuild of every diagram table element; on close it detaches
 * the mount listener and stops and removes that project's tag listener.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.ci.persistence.spi.decomposition.IProjectDecompositionManager;
import com.quadalin.diagramtable.listeners.LoadedProjectTableUpdater;
import com.quadalin.diagramtable.listeners.HiddenColumnsTagListener;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.core.ProjectUtilitiesInternal;
import com.quadalin.magicdraw.core.project.ProjectEventListenerAdapter;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * <p class="caution"><strong>
 * This class is not part of the public API and new releases of MagicDraw can include
 * incompatible changes, or this class can be completely removed. We advise you not to use this class.</strong>
 */
@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
@Deprecated
public class DiagramTableProjectEventListener
    extends ProjectEventListenerAdapter
{

    @Override
    public void projectOpened(Project project)
    {
        IProjectDecompositionManager manager =
                ProjectUtilitiesInternal.getDecompositionManager(project.getPrimaryProject());
        if(manager != null)
        {
            manager.addListener(mMountListener);
        }
        // Keyed by the project, so projectClosed can find and stop this listener.
        mHideColumnsListeners.put(project, new HiddenColumnsTagListener(project));
        // Table elements are collected now, on the calling thread; the rebuild itself is deferred
        // with invokeLater to run on the event dispatch thread after the current event finishes.
        final Collection<Element> diagramTables = StereotypesHelper.getExtendedElementsIncludingDerived(
                                                                            MagicDrawProfile.getInstance(project).getDiagramTable());
        SwingUtilities.invokeLater(() -> {
            for(Element element : diagramTables)
            {
                LoadedProjectTableUpdater.rebuild(TableManager.getTable(element));
            }
        });
    }

    @Override
    public void projectClosed(Project project)
    {
        IProjectDecompositionManager manager =
                ProjectUtilitiesInternal.getDecompositionManager(project.getPrimaryProject());
        if(manager != null)
        {
            manager.removeListener(mMountListener);
        }
        // If no listener was recorded for the project, closing leaves the map unchanged.
        HiddenColumnsTagListener listioner = mHideColumnsListeners.get(project);
        if(listioner != null)
        {
            listioner.stopListening();
            mHideColumnsListeners.remove(project);
        }
    }

    private Map<Project, HiddenColumnsTagListener> mHideColumnsListeners = new HashMap<>();

    /**
     * One instance is added to every opened project's manager and removed from it on close.
     */
    private com.quadalin.diagramtable.listeners.UsedProjectsListener mMountListener = new com.quadalin.diagramtable.listeners.UsedProjectsListener();

}
