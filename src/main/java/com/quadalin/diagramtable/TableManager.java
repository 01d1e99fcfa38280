/*
 * Builds, finds and registers table views of diagrams. As a NonSymbolDiagramBuilder, the
 * per-project manager creates DiagramTableImpl entities through createEntity and createTable. The
 * static helpers find an open table by going from a diagram element to its presentation element
 * and then to its window panel. They accept only a TableWindowPanel whose table points back at
 * that same diagram. A diagram type counts as a table once TableSettings for it are in
 * TableSettingsRegistry. registerNewTable wires such a type into the application and its
 * factories.
 */
package com.quadalin.diagramtable;

import com.quadalin.actions.ActionsManager;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtableimpl.TableSettingsRegistry;
import com.quadalin.diagramtableimpl.TableWindowPanel;
import com.quadalin.diagramtableimpl.TableActionsConfiguration;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.diagramtableimpl.DiagramTableImpl;
import com.quadalin.diagramtableimpl.TableDiagramType;
import com.quadalin.diagramtableimpl.TableDiagramViewContainer;
import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.State;
import com.quadalin.instancetable.InstanceTableHelper;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.core.diagram.DiagramUsedElementsProvidersRegistry;
import com.quadalin.magicdraw.ui.DiagramWindow;
import com.quadalin.magicdraw.ui.DiagramWindowPanel;
import com.quadalin.magicdraw.ui.DiagramWindowPanelFactory;
import com.quadalin.magicdraw.ui.diagrams.activation.NonSymbolDiagramBuilder;
import com.quadalin.magicdraw.uml.DiagramType;
import com.quadalin.magicdraw.uml.symbols.DiagramObjectViewContainerFactory;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.swing.JTable;

@InternalApi(reason= "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableManager extends NonSymbolDiagramBuilder<DiagramTableImpl>
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected TableManager(Project project) {
        super(project);
    }

    /**
     * Synchronized so that concurrent callers run the lookup and the fallback construction one at
     * a time. When getInternalInstance yields nothing, a new manager is built for the project.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public synchronized static TableManager getInstance(Project project) {
        TableManager instance = getInternalInstance(TableManager.class, project);
        if (instance == null) {
            instance = new TableManager(project);
        }
        return instance;
    }

    /**
     * Overridable factory used by createEntity, which casts the result to DiagramTableImpl, so an
     * override must return that type or createEntity throws ClassCastException.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected Table createTable(DiagramPresentationElement diagram) {
        return new DiagramTableImpl(diagram.getElement());
    }

    /**
     * First asks this project's builder for a table already built. Only if none exists and dpe has
     * a table diagram type does it construct a fresh DiagramTableImpl directly, bypassing the
     * builder. Returns null when neither applies, such as a diagram whose type has no registered
     * TableSettings.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Table getExistingOrCreate(final Element diagram, DiagramPresentationElement dpe) {
        Table table = getInstance(Project.getProject(diagram)).getBuildEnabledDiagram(diagram, false);
        if (table == null && isTable(dpe)) {
            table = new DiagramTableImpl(diagram, dpe);
        }
        return table;
    }

    /**
     * Resolves the presentation element from the project and delegates. dgr must be a Diagram, or
     * the cast throws ClassCastException.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Table getExistingOrCreate(final Element dgr) {
        return getExistingOrCreate(dgr, Project.getProject(dgr).getDiagram((Diagram)dgr));
    }

    /**
     * Returns null for elements that are not Diagram instances and for diagrams with no
     * presentation element in their project.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Table getTable(final Element diagram) {
        if (diagram instanceof Diagram) {
            DiagramPresentationElement dpe = Project.getProject(diagram).getDiagram((Diagram) diagram);
            if (dpe != null)
                return getTable(dpe);
        }
        return null;
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Table getTable(DiagramPresentationElement dpe) {
        DiagramWindowPanel panel = DiagramWindowPanel.getPanel(dpe);
        // Only panels of type TableWindowPanel hold a table; other diagram windows yield null.
        if (panel != null && panel instanceof TableWindowPanel) {
            Table table = ((TableWindowPanel) panel).getTable();
            // The table must report this very diagram as its own, so a panel holding another
            // diagram's table is not returned for dpe.
            if (table != null && dpe.equals(getDiagram(table))) {
                return table;
            }
        }
        return null;
    }

    /**
     * Null when there is no current project, no active diagram, or the active diagram is not open
     * in a table panel.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Table getActiveTable() {
        Project p = Application.getInstance().getProject();
        if (p != null) {
            DiagramPresentationElement dpe = p.getActiveDiagram();
            if (dpe != null)
                return getTable(dpe);
        }
        return null;
    }

    /**
     * A missing presentation element or diagram type gives false; otherwise the type id decides
     * through the String overload.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isTable(@CheckForNull DiagramPresentationElement dpe) {
        if (dpe != null) {
            DiagramType dt = dpe.getDiagramType();
            if (dt != null) {
                return isTable(dt.getType());
            }
        }
        return false;
    }

    /**
     * A type id is a table exactly when TableSettingsRegistry holds settings for it, which
     * registerNewTable(TableSettings) arranges as its first step.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isTable(String diagramType) {
        return diagramType != null && TableSettingsRegistry.getInstance().getSettings(diagramType) != null;
    }

    /**
     * The settings go into the registry before the TableDiagramType is built from them and added
     * to the application. After that, the used-elements provider, panel creator, view container
     * creator and toolbar are set up for the type's id.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void registerNewTable(TableSettings settings) {
        TableSettingsRegistry.getInstance().addSettings(settings.getDiagramTypeId(), settings);
        TableDiagramType dt = new TableDiagramType(settings);
        // Marks the new diagram type as requiring the plugin returned by getSettingsRequiredPlugin().
        dt.setRequiredPlugin(dt.getSettingsRequiredPlugin());
        Application.getInstance().addNewDiagramType(dt);
        String dgrType = dt.getDiagramTypeId();
        DiagramUsedElementsProvidersRegistry.getInstance().addProvider(dgrType, createUsedElementsProvider(dgrType));
        // The one-argument creator delegates with full=false and lazyLoading=true.
        DiagramWindowPanelFactory.getInstance().addCreator(dgrType, new DiagramWindowPanelFactory.AdvancedCreator() {
            @InternalApi(reason= "No Magic internal API. This code can change without any notification.")
            @Deprecated
            public DiagramWindowPanel createDiagramWindowPanel(DiagramPresentationElement diagramElement)
            {
                return createDiagramWindowPanel(diagramElement, false, true);
            }

            @InternalApi(reason= "No Magic internal API. This code can change without any notification.")
            @Deprecated
            public DiagramWindowPanel createDiagramWindowPanel(DiagramPresentationElement diagramElement, boolean full, boolean lazyLoading)
            {
                return new TableWindowPanel(diagramElement, full, lazyLoading);
            }
        });
        DiagramObjectViewContainerFactory.getInstance().addCreator(dgrType,
            ctx -> new TableDiagramViewContainer());
        TableActionsConfiguration.registerToolbar(settings);
        // The String overload adds a provider, a TableWindowPanel constructor reference and a view
        // container creator for this same id once more.
        registerNewTable(dt.getDiagramTypeId());
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void registerNewTable(String diagramType) {
        DiagramUsedElementsProvidersRegistry.getInstance().addProvider(diagramType, createUsedElementsProvider(diagramType));
        DiagramWindowPanelFactory.getInstance().addCreator(diagramType, TableWindowPanel::new);
        DiagramObjectViewContainerFactory.getInstance().addCreator(diagramType,
            ctx -> new TableDiagramViewContainer());
    }

    /**
     * Instance table types, as identified by InstanceTableHelper, get an
     * InstanceTableUsedElementsProvider, and all other types get a plain
     * DiagramTableUsedElementsProvider. A new provider is made on each call.
     */
    private static DiagramTableUsedElementsProvider createUsedElementsProvider(String diagramType) {
        if (InstanceTableHelper.isInstanceTable(diagramType)) {
            return new InstanceTableUsedElementsProvider();
        }
        return new DiagramTableUsedElementsProvider();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Table getTable(JTable jt) {
        return TableImplUtils.getTable(jt);
    }

    /**
     * Stops at the first diagram window whose presentation element is shown in a table panel; a
     * project with no windows gives false.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isAnyOpenedTables(Project project) {
        for (DiagramWindow wnd : project.getProjectDiagramWindowsManager().getWindows()) {
            DiagramPresentationElement dpe = wnd.getDiagramPresentationElement();
            if (dpe != null && getTable(dpe) != null) {
                return true;
            }
        }
        return false;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setGeneralDiagramActionsManager(TableSettings ts, ActionsManager am) {
        TableActionsConfiguration.configureShortcuts(ts, am);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static DiagramPresentationElement getDiagram(Table table) {
        Diagram dgr = table.getDiagramElement();
        return Project.getProject(dgr).getDiagram(dgr);
    }

    /**
     * Builder hook that returns null when no presentation element can be found for the diagram.
     */
    @Override
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected DiagramTableImpl createEntity(Diagram diagramElement) {
        Project project = Project.getProject(diagramElement);
        DiagramPresentationElement presentationElement;
        // In an ESI project, a diagram whose esiState is GONE is looked up through the symbol
        // element map instead of project.getDiagram. Because && short-circuits, the EsiObject cast
        // is reached only for ESI projects.
        if (project.isEsiProject() && ((EsiObject) diagramElement).esiState() == State.GONE) {
            presentationElement = (DiagramPresentationElement) project.getSymbolElementMap().getPresentationElement(diagramElement);
        } else {
            presentationElement = project.getDiagram(diagramElement);
        }
        if (presentationElement != null) {
            return (DiagramTableImpl) createTable(presentationElement);
        }
        return null;
    }
}
