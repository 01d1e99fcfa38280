/* Stand-in for the host's project service base (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core.project.service;

import com.quadalin.magicdraw.core.Project;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** A service registers itself with its project when made; it is found by class and disposed when the project closes. */
public abstract class AbstractProjectService {
    private static final Map<Project, Map<Class<?>, AbstractProjectService>> SERVICES = new WeakHashMap<>();
    private final Project project;

    protected AbstractProjectService(Project project) {
        this.project = project;
        synchronized (SERVICES) {
            SERVICES.computeIfAbsent(project, p -> new HashMap<>()).put(getClass(), this);
        }
    }

    protected static <S extends AbstractProjectService> S getInternalInstance(Class<S> type, Project project) {
        synchronized (SERVICES) {
            Map<Class<?>, AbstractProjectService> services = SERVICES.get(project);
            return services == null ? null : type.cast(services.get(type));
        }
    }

    protected Project getReferencedProject() { return project; }

    public void disposeService() {
        synchronized (SERVICES) {
            Map<Class<?>, AbstractProjectService> services = SERVICES.get(project);
            if (services != null) services.remove(getClass(), this);
        }
    }

    /** Disposes every service of the project (the project is closing). */
    public static void disposeServices(Project project) {
        Map<Class<?>, AbstractProjectService> services;
        synchronized (SERVICES) {
            services = SERVICES.remove(project);
        }
        if (services != null) new ArrayList<>(services.values()).forEach(AbstractProjectService::disposeService);
    }
}
