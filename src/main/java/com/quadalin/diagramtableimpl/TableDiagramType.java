package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.DiagramStereotype;
import com.quadalin.diagramtable.TableSettings;
import com.quadalin.generictable.synchronizers.ColumnPropertiesSynchronizer;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.plugins.RequiredPluginInfo;
import com.quadalin.magicdraw.uml.DiagramDescriptor;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Namespace;

import javax.annotation.CheckForNull;
import javax.swing.SwingUtilities;

/**
 * A table type as a diagram type of the application, backed by the type's {@link TableSettings}.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class TableDiagramType extends DiagramDescriptor
{
    private final TableSettings<?> mSettings;
    @CheckForNull
    private RequiredPluginInfo mRequiredPlugin;

    public TableDiagramType(TableSettings<?> settings)
    {
        mSettings = settings;
    }

    @Override
    public String getDiagramTypeId()
    {
        return mSettings.getDiagramTypeId();
    }

    @Override
    public String getSingularDiagramTypeHumanName()
    {
        String name = mSettings.getDiagramTypeHumanName();
        // Falls back to the type id when the settings give no human name.
        return name != null ? name : getDiagramTypeId();
    }

    /**
     * A new diagram of the type gets the type's stereotypes, the table stereotype and table configuration.
     */
    @Override
    public void configureNewDiagram(Diagram diagram, Namespace context)
    {
        // The type's own stereotypes are added first.
        for (DiagramStereotype stereotype : mSettings.getDiagramStereotypes())
        {
            StereotypesHelper.addStereotype(diagram, StereotypesHelper.getStereotype(Project.getProject(diagram),
                    stereotype.getStereotypeName(), stereotype.getProfileName()));
        }
        // every table diagram carries the table stereotype (or one derived from it) from its creation
        if (!MagicDrawProfile.isDiagramTable(diagram))
        {
            StereotypesHelper.addStereotype(diagram, MagicDrawProfile.getInstance(diagram).getDiagramTable());
        }
        // Only while a session is open on the project is the synchronizer switched off. The queued
        // task switches it back on.
        if (SessionManager.getInstance().isSessionCreated(Project.getProject(diagram)))
        {
            // the configuration of a new diagram is no row type change: the column synchronizer skips the session
            // the diagram is made in, which the host closes on the event thread before what is queued there runs
            ColumnPropertiesSynchronizer.setTurnOffSynchronizer(true);
            SwingUtilities.invokeLater(() -> ColumnPropertiesSynchronizer.setTurnOffSynchronizer(false));
        }
        // The settings' own configuration runs last, after all stereotypes are applied.
        mSettings.configureNewDiagram(diagram, context);
    }

    /**
     * @return the plug-in the table type needs, as its settings tell.
     */
    @CheckForNull
    public RequiredPluginInfo getSettingsRequiredPlugin()
    {
        return mSettings.getRequiredPlugin();
    }

    /**
     * Kept apart from the settings' plug-in. Null means none is set.
     */
    public void setRequiredPlugin(@CheckForNull RequiredPluginInfo requiredPlugin)
    {
        mRequiredPlugin = requiredPlugin;
    }

    @CheckForNull
    public RequiredPluginInfo getRequiredPlugin()
    {
        // Returns only what setRequiredPlugin stored, never the settings' value.
        return mRequiredPlugin;
    }
}
