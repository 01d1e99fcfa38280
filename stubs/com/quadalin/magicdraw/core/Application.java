/* Stand-in for the host's application (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core;

import com.quadalin.magicdraw.core.options.EnvironmentOptions;
import com.quadalin.magicdraw.uml.DiagramDescriptor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host application (singleton): projects manager, registered diagram types, save participants, GUI log and
 * environment options. Start: Application.getInstance(); open a project: getProjectsManager().createProject().
 */
public class Application {
    private static final Application INSTANCE = new Application();
    private static final Environment ENVIRONMENT = new Environment();
    private static final RuntimeInternal RUNTIME = new RuntimeInternal();

    private final ProjectsManager projectsManager = new ProjectsManager();
    private final GUILog guiLog = new GUILog();
    private final EnvironmentOptions environmentOptions = new EnvironmentOptions();
    private final Map<String, DiagramDescriptor> diagramTypes = new LinkedHashMap<>();
    private final List<SaveParticipant> saveParticipants = new ArrayList<>();

    public static Application getInstance() { return INSTANCE; }

    public static Environment environment() { return ENVIRONMENT; }

    public static RuntimeInternal runtimeInternal() { return RUNTIME; }

    /** The active project, or null. */
    public Project getProject() { return projectsManager.getActiveProject(); }

    public ProjectsManager getProjectsManager() { return projectsManager; }

    public GUILog getGUILog() { return guiLog; }

    public EnvironmentOptions getEnvironmentOptions() { return environmentOptions; }

    public void addNewDiagramType(DiagramDescriptor descriptor) { diagramTypes.put(descriptor.getDiagramTypeId(), descriptor); }

    public DiagramDescriptor getDiagramDescriptor(String diagramType) { return diagramTypes.get(diagramType); }

    public List<DiagramDescriptor> getDiagramDescriptors() { return new ArrayList<>(diagramTypes.values()); }

    public void addSaveParticipant(SaveParticipant participant) { saveParticipants.add(participant); }

    public List<SaveParticipant> getSaveParticipants() { return new ArrayList<>(saveParticipants); }

    /** No aliases are defined, so a name resolves to itself. */
    public String resolveAlias(String kind, String name) { return name; }
}
