/* Stand-in for the host's open model API (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.openapi.uml;

import javax.swing.SwingUtilities;

import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.impl.ModelRepository;

/** Editing sessions per project; a nested session runs inside the open one. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() { return INSTANCE; }

    /** A session is a command of the history (see CommandHistory): open while its changes and their synchronisation run. */
    public void createSession(Project project, String name) { project.getCommandHistory().startCommand(name); }

    /** Closing the outermost session off the event thread returns once the UI updates it queued there have run. */
    public void closeSession(Project project) {
        project.getCommandHistory().complete();
        if (isSessionCreated(project)) return;
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                SwingUtilities.invokeAndWait(() -> { });
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
    }
    public boolean isSessionCreated(Project project) { return ModelRepository.of(project).isSessionOpen(); }

    public void executeInsideSession(Project project, String name, Runnable body) {
        if (project == null) { body.run(); return; }
        ModelRepository r = ModelRepository.of(project);
        if (r.isSessionOpen()) { body.run(); return; }
        createSession(project, name);
        try {
            body.run();
        } finally {
            closeSession(project);
        }
    }

    public void executeInsideSession(String name, Runnable body) { executeInsideSession(Application.getInstance().getProject(), name, body); }
}
