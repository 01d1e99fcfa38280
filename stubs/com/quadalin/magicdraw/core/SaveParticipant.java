/* Stand-in for the host's save participant (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core;

import com.quadalin.magicdraw.core.project.ProjectDescriptor;

/** Called by ProjectsManager.saveProject: isReadyForSave (false stops the save), doBeforeSave, doAfterSave. */
public interface SaveParticipant {
    boolean isReadyForSave(Project project, ProjectDescriptor descriptor);

    void doBeforeSave(Project project, ProjectDescriptor descriptor);

    void doAfterSave(Project project, ProjectDescriptor descriptor);
}
