/* Stand-in for the host's open model API (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.openapi.uml;

import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.impl.ModelRepository;

/** Editing sessions per project; a nested session runs inside the open one. */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() { return INSTANCE; }

    public void createSession(Project project, String name) { ModelRepository.of(project).openSession(); }
    public void closeSession(Project project) { ModelRepository.of(project).closeSession(); }
    public boolean isSessionCreated(Project project) { return ModelRepository.of(project).isSessionOpen(); }

    public void executeInsideSession(Project project, String name, Runnable body) {
        if (project == null) { body.run(); return; }
        ModelRepository r = ModelRepository.of(project);
        if (r.isSessionOpen()) { body.run(); return; }
        r.openSession();
        try {
            body.run();
        } finally {
            r.closeSession();
        }
    }

    public void executeInsideSession(String name, Runnable body) { executeInsideSession(Application.getInstance().getProject(), name, body); }
}
