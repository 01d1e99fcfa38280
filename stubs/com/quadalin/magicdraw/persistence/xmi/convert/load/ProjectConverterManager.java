/* Stand-in for the host's project converter manager (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.persistence.xmi.convert.load;

import com.quadalin.magicdraw.core.Project;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the project converter factories; convert runs them on a project being loaded/opened (ProjectsManager does). */
public class ProjectConverterManager {
    @FunctionalInterface
    public interface ProjectConverterFactory {
        void convert(Project project);
    }

    private static final ProjectConverterManager INSTANCE = new ProjectConverterManager();
    private final List<ProjectConverterFactory> factories = new CopyOnWriteArrayList<>();

    public static ProjectConverterManager getInstance() { return INSTANCE; }

    public void registerFactory(ProjectConverterFactory factory) { factories.add(factory); }

    public void convert(Project project) { factories.forEach(f -> f.convert(project)); }
}
