/* Stand-in for the host's project event listener adapter (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core.project;

import com.quadalin.magicdraw.core.Project;

public class ProjectEventListenerAdapter implements ProjectEventListener {
    public void projectOpened(Project project) {}
    public void projectClosed(Project project) {}
    public void projectActivated(Project project) {}
    public void projectSaved(Project project, boolean savedInServer) {}
}
