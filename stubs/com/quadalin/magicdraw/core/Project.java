/* Stand-in for the host's project (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core;

import com.quadalin.magicdraw.commands.CommandHistory;
import com.quadalin.magicdraw.commands.MacroCommand;
import com.quadalin.magicdraw.core.project.ProjectDescriptor;
import com.quadalin.magicdraw.core.proxy.ProxyManager;
import com.quadalin.magicdraw.ui.dsl.DSLManager;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.magicdraw.utils.StateChangeHandler;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartEventSupport;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Package;
import com.quadalin.uml2.impl.ElementsFactory;
import com.quadalin.uml2.impl.ModelRepository;
import com.quadalin.uml2.transaction.TransactionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A project: its model lives in the UML repository (ModelRepository, elements by ID, primary model); the project adds
 * diagram presentation elements, opened diagram windows, the active diagram, command history and state flags.
 * Made by Application.getInstance().getProjectsManager().createProject(name).
 */
public class Project {
    private final ProjectDescriptor descriptor;
    private final Map<Diagram, DiagramPresentationElement> presentationElements = new HashMap<>();
    private final ProjectDiagramWindowsManager windowsManager = new ProjectDiagramWindowsManager(this);
    private final CommandHistory commandHistory = new CommandHistory(this);
    private final ProxyManager proxyManager = new ProxyManager();
    private final SymbolElementMap symbolElementMap = new SymbolElementMap(this);
    private final PrimaryProject primaryProject = new PrimaryProject();
    private boolean teamworkServerProject;
    private DSLManager dslManager;
    private DiagramPresentationElement activeDiagram;
    private boolean dirty;
    private boolean closing;
    private boolean closed;

    Project(ProjectDescriptor descriptor) { this.descriptor = descriptor; }

    /** The project of an element (its repository's) or of a diagram presentation element; else the active project. */
    public static Project getProject(BaseElement element) {
        if (element instanceof DiagramPresentationElement) element = ((DiagramPresentationElement) element).getDiagram();
        if (element instanceof Element) return ModelRepository.of((Element) element).getProject();
        return Application.getInstance().getProject();
    }

    public String getName() { return descriptor.getName(); }

    public ProjectDescriptor getProjectDescriptor() { return descriptor; }

    public ModelRepository getRepository() { return ModelRepository.of(this); }

    public Package getPrimaryModel() { return getRepository().getPrimaryModel(); }

    public ElementsFactory getElementsFactory() { return getRepository().getElementsFactory(); }

    public TransactionManager getTransactionsManager() { return getRepository().getTransactionManager(); }

    public SmartEventSupport getSmartEventSupport() { return getRepository().getSmartEventSupport(); }

    public Element getElementByID(String id) { return getRepository().getElementByID(id); }

    /** The elements found for the IDs, in order; unknown IDs are skipped. */
    public List<Element> getElementsByIDs(Collection<String> ids) {
        List<Element> result = new ArrayList<>();
        for (String id : ids) {
            Element e = getElementByID(id);
            if (e != null) result.add(e);
        }
        return result;
    }

    public boolean isDisposed(BaseElement element) {
        return element == null || element instanceof Element && ((Element) element).isInvalid();
    }

    /** The presentation element of a diagram of this project (made on first use); null for a deleted diagram. */
    public synchronized DiagramPresentationElement getDiagram(Diagram diagram) {
        if (diagram == null || diagram.isInvalid()) return null;
        return presentationElements.computeIfAbsent(diagram, DiagramPresentationElement::new);
    }

    /** Presentation elements of all diagrams in the model. */
    public List<DiagramPresentationElement> getDiagrams() {
        return getRepository().getAllElements().stream().filter(e -> e instanceof Diagram && !e.isInvalid())
                .map(e -> getDiagram((Diagram) e)).collect(Collectors.toList());
    }

    public List<DiagramPresentationElement> getDiagrams(String diagramType) {
        return getDiagrams().stream().filter(d -> d.getDiagramType() != null && diagramType.equals(d.getDiagramType().getType()))
                .collect(Collectors.toList());
    }

    public DiagramPresentationElement getActiveDiagram() { return activeDiagram; }

    void setActiveDiagram(DiagramPresentationElement diagram) { activeDiagram = diagram; }

    public ProjectDiagramWindowsManager getProjectDiagramWindowsManager() { return windowsManager; }

    public CommandHistory getCommandHistory() { return commandHistory; }

    public MacroCommand getCommandForAppending() { return commandHistory.getCommandForAppending(); }

    public ProxyManager getProxyManager() { return proxyManager; }

    public SymbolElementMap getSymbolElementMap() { return symbolElementMap; }

    public PrimaryProject getPrimaryProject() { return primaryProject; }

    public synchronized DSLManager getDSLManager() {
        if (dslManager == null) dslManager = new DSLManager(this);
        return dslManager;
    }

    public boolean isEditable() { return !closed; }

    public boolean isDirty() { return dirty; }

    public void setDirty(boolean dirty, StateChangeHandler.DirtyType type) { this.dirty = dirty; }

    public boolean isClosing() { return closing; }

    void setClosing(boolean closing) { this.closing = closing; }

    public boolean isProjectClosed() { return closed; }

    void setClosed() {
        closed = true;
        closing = false;
    }

    public boolean isRemote() { return false; }

    /** Whether the project was opened from a server: its elements are editable only while locked (set by the opener). */
    public boolean isTeamworkServerProject() { return teamworkServerProject; }

    public void setTeamworkServerProject(boolean server) { teamworkServerProject = server; }

    public boolean isEsiProject() { return false; }

    @Override
    public String toString() { return "Project " + getName(); }
}
