/* Stand-in for the host's projects manager (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core;

import com.quadalin.magicdraw.core.project.ProjectDescriptor;
import com.quadalin.magicdraw.core.project.ProjectEventListener;
import com.quadalin.magicdraw.core.project.service.AbstractProjectService;
import com.quadalin.magicdraw.core.proxy.ProxyResolverRegistry;
import com.quadalin.magicdraw.persistence.xmi.convert.load.ProjectConverterManager;
import com.quadalin.uml2.impl.ModelRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Open projects and the active one. Listeners are told when a project is opened, activated, saved and closed;
 * project converters and proxy resolvers run on each project opened; save participants are called on save.
 */
public class ProjectsManager {
    private final List<Project> projects = new ArrayList<>();
    private final List<ProjectEventListener> listeners = new CopyOnWriteArrayList<>();
    private Project active;

    public void addProjectListener(ProjectEventListener listener) { listeners.add(listener); }

    public List<ProjectEventListener> getProjectListeners() { return new ArrayList<>(listeners); }


    public Project getActiveProject() { return active; }

    public List<Project> getProjects() { return new ArrayList<>(projects); }

    /** Creates (opens) a new empty project and makes it active. */
    public Project createProject(String name) {
        Project project = new Project(new ProjectDescriptor(name));
        projects.add(project);
        ProjectConverterManager.getInstance().convert(project);
        ProxyResolverRegistry.resolveProxies(project);
        listeners.forEach(l -> l.projectOpened(project));
        setActiveProject(project);
        return project;
    }

    public void setActiveProject(Project project) {
        if (active == project) return;
        active = project;
        if (project != null) listeners.forEach(l -> l.projectActivated(project));
    }

    /** Saves the project (there is no file; the project becomes not dirty). False when a participant is not ready. */
    public boolean saveProject(Project project) {
        ProjectDescriptor descriptor = project.getProjectDescriptor();
        List<SaveParticipant> participants = Application.getInstance().getSaveParticipants();
        for (SaveParticipant p : participants) if (!p.isReadyForSave(project, descriptor)) return false;
        participants.forEach(p -> p.doBeforeSave(project, descriptor));
        project.setDirty(false, null);
        participants.forEach(p -> p.doAfterSave(project, descriptor));
        listeners.forEach(l -> l.projectSaved(project, false));
        return true;
    }

    public void closeProject(Project project) {
        if (!projects.contains(project)) return;
        project.setClosing(true);
        project.getProjectDiagramWindowsManager().closeAll();
        listeners.forEach(l -> l.projectClosed(project));
        projects.remove(project);
        AbstractProjectService.disposeServices(project);
        project.setClosed();
        ModelRepository.dispose(project);
        if (active == project) {
            active = null;
            setActiveProject(projects.isEmpty() ? null : projects.get(projects.size() - 1));
        }
    }
}
