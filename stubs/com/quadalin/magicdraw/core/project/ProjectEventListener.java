/* Stand-in for the host's project event listener (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core.project;

import com.quadalin.magicdraw.core.Project;

public interface ProjectEventListener {
    void projectOpened(Project project);
    void projectClosed(Project project);
    void projectActivated(Project project);
    void projectSaved(Project project, boolean savedInServer);
}
