/*
 * Wires the table feature into the host application: init runs a fixed sequence of registrations
 * with application-wide managers and registries, covering table diagram types, a project listener,
 * drag-and-drop handlers, project converters, cell editors and renderers, a proxy resolver, a save
 * participant, and legend and refresh hooks. Which table types and wizard actions get registered
 * is decided in installTables by the license edition. The descriptor read in init is kept in a
 * static field so getPluginDescriptor can return it without a plugin instance. close and
 * isSupported return true unconditionally, so edition limits come only from installTables.
 */
package com.quadalin.diagramtable;

import com.quadalin.actions.AMConfigurator;
import com.quadalin.actions.ActionsManager;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.a.NumberColumnIdConverter;
import com.quadalin.diagramtable.a.RowsOrderConverter;
import com.quadalin.diagramtable.draganddrop.DiagramTableDropDiagramListener;
import com.quadalin.diagramtable.draganddrop.TableDropDiagramListener;
import com.quadalin.diagramtable.listeners.TableOptionTagsListener;
import com.quadalin.diagramtable.rows.TableElementSelector;
import com.quadalin.diagramtableimpl.TableEnvironmentOptionsGroup;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.diagramtableimpl.TableLegendActionParticipant;
import com.quadalin.generictable.GenericTableSettings;
import com.quadalin.generictable.actions.GenericTableWizardAction;
import com.quadalin.generictable.actions.GenericTableWizardContextAction;
import com.quadalin.generictable.synchronizers.ColumnPropertiesSynchronizer;
import com.quadalin.generictable.ui.GenericTableEditorProvider;
import com.quadalin.generictable.ui.GenericTableRendererProvider;
import com.quadalin.generictable.visualization.GenericTableVisualizationTool;
import com.quadalin.instancetable.InstanceTableHelper;
import com.quadalin.instancetable.InstanceTableSettings;
import com.quadalin.instancetable.listeners.InstanceTableDropDiagramListener;
import com.quadalin.magicdraw.actions.ActionsConfiguratorsManager;
import com.quadalin.magicdraw.actions.ActionsProvider;
import com.quadalin.magicdraw.copypaste.PasteAddonManager;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.core.SaveParticipant;
import com.quadalin.magicdraw.core.diagram.DiagramElementSelectorsRegistry;
import com.quadalin.magicdraw.core.project.ProjectDescriptor;
import com.quadalin.magicdraw.core.proxy.ProxyResolverRegistry;
import com.quadalin.magicdraw.legend.LegendSpecificDiagramFilter;
import com.quadalin.magicdraw.legend.ui.actions.DiagramLegendActionParticipantRegistry;
import com.quadalin.magicdraw.persistence.xmi.convert.load.ProjectConverterManager;
import com.quadalin.magicdraw.plugins.Plugin;
import com.quadalin.magicdraw.plugins.PluginDescriptor;
import com.quadalin.magicdraw.properties.ui.jideui.RendererEditorFactory;
import com.quadalin.magicdraw.ui.DiagramWindow;
import com.quadalin.magicdraw.ui.EnvironmentLockManager;
import com.quadalin.magicdraw.ui.RefreshManager;
import com.quadalin.magicdraw.ui.actions.a6;
import com.quadalin.magicdraw.ui.diagrams.CustomizableDiagramsManager;
import com.quadalin.magicdraw.ui.dialogs.specifications.StructuredExpressionEditor;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.magicdraw.uml.actions.MultiTargetAction;
import com.quadalin.magicdraw.uml.actions.tools.ToolsActionFactory;
import com.quadalin.magicdraw.uml.actions.tools.ToolsActionFactoryManager;
import com.quadalin.magicdraw.uml.actions.tools.ToolsCategory;
import com.quadalin.magicdraw.uml.diagrams.associateddiagrams.AssociatedDiagramService;
import com.quadalin.magicdraw.uml.symbols.visualization.ModelVisualizer;
import com.quadalin.rcpf.product.license.utils.LicenseUtils;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.synchronizer.ModelSynchronizerManager;
import com.quadalin.utils.Utilities;

import java.awt.Component;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * <p class="caution"><strong>
 * This class is not intended for users to invoke directly. Doing so can result in errors and unpredictable behavior.
 * </strong>
 */
@InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
@Deprecated
public class DiagramTablePlugin
        extends Plugin
{

    @Override
    public void init()
    {
        // Must run before anything reads getPluginDescriptor; until this assignment the static
        // field holds null.
        setDescriptor();
        CustomizableDiagramsManager.getInstance().register(new CustomTableTypesLoader());
        // Loading comes after the loader registration on the previous line, so the custom loader
        // is already known to the manager when the "DiagramTable" diagrams are loaded.
        CustomizableDiagramsManager.getInstance().loadDiagrams("DiagramTable");
        // If the license is neither standard-or-higher nor reader edition, installTables registers
        // nothing at all.
        installTables();
        InstanceTableHelper.install();
        TableEnvironmentOptionsGroup.install();
        // A single listener instance serves every project; it keeps its own per-project state
        // keyed by Project.
        Application.getInstance().getProjectsManager().addProjectListener(new DiagramTableProjectEventListener());
        //enable floating, hideable toolbars
        TableImplUtils.initToolbarFlags();
        // The toolbar flags are set only after TableImplUtils.initToolbarFlags() has run, keeping the order the three settings
        // depend on.
        TableImplUtils.setToolbarFlag("TABLE_TOOLBAR_FLOATABLE", true);
        TableImplUtils.setToolbarFlag("TABLE_TOOLBAR_HIDABLE", true);
        TableImplUtils.setToolbarFlag("TABLE_TOOLBAR_REARRANGABLE", true);
        // Both handler factories are added here; the predicate registered next singles out one of
        // them for instance tables.
        DiagramTableDropDiagramListener.addDiagramTableHandlerFactory(TableDropDiagramListener::new);
        DiagramTableDropDiagramListener.addDiagramTableHandlerFactory(InstanceTableDropDiagramListener::new);
        // The predicate matches only when the table's diagram element is an instance table and the
        // handler's runtime class name equals TableDropDiagramListener exactly; a subclass has a
        // different class name and is not matched, and tables that are not instance tables never
        // match.
        DiagramTableDropDiagramListener.addTableFactoriesIgnore(
                (table, objectDropHandler) -> InstanceTableHelper.isInstanceTable(table.getDiagramElement())
                        && Objects.equals(TableDropDiagramListener.class.getName(),
                                          objectDropHandler.getClass().getName()));
        // The constructor reference acts as a factory, so each call by the manager creates a new
        // ColumnPropertiesSynchronizer rather than sharing one.
        ModelSynchronizerManager.addFactory(ColumnPropertiesSynchronizer::new);
        PasteAddonManager.getInstance().registerAddon(new com.quadalin.diagramtableimpl.TablePasteAddon());
        DiagramElementSelectorsRegistry.addSelector(new TableElementSelector());
        // Four converters are registered with the project converter manager, each as its own
        // object.
        ProjectConverterManager.getInstance().registerFactory(new NumberColumnIdConverter());
        ProjectConverterManager.getInstance().registerFactory(new com.quadalin.diagramtable.a.FilterAreaExpandedConverter());
        ProjectConverterManager.getInstance().registerFactory(new RowsOrderConverter());
        ProjectConverterManager.getInstance().registerFactory(new com.quadalin.diagramtable.a.BooleanOptionsConverter());
        RendererEditorFactory.registerExternalEditorProvider(new GenericTableEditorProvider());
        RendererEditorFactory.registerExternalRendererProvider(new GenericTableRendererProvider());
        com.quadalin.magicdraw.expressions.a.a(new RowQueryExpression());
        com.quadalin.magicdraw.expressions.a.a(new CustomColumnsExpression());

        // dispose the known property if it was loaded only as a proxy
        ProxyResolverRegistry.registerProxyResolver(
                (project, descriptor) -> {
                    // The lookup uses a fixed element ID and yields null when the project holds no
                    // element with that ID; the result is cast to Property.
                    final Property externalProperty = (Property) project.getElementByID(
                            "_17_0beta_641020e_1285584942604_770258_1555");
                    // Disposal happens only when the element exists and is a proxy; a fully loaded
                    // element with the same ID is left in place.
                    if(externalProperty != null && project.getProxyManager().isElementProxy(externalProperty))
                    {
                        externalProperty.dispose();
                    }
                }, false);

        // finish cell editing in open tables before the project is saved
        Application.getInstance().addSaveParticipant(new SaveParticipant()
        {
            // Returning true means this participant never holds a save back.
            @Override
            public boolean isReadyForSave(Project project, ProjectDescriptor projectDescriptor)
            {
                return true;
            }

            @Override
            public void doBeforeSave(Project project, ProjectDescriptor projectDescriptor)
            {
                // invokeAndWait blocks the saving thread until every editing table has been told,
                // on the event dispatch thread, to stop editing, so a cell being edited is
                // finished before the project is written. stopCellEditing returns false when the
                // editor rejects its value; that result is ignored, so such a table stays in
                // editing mode and the save continues.
                Utilities.invokeAndWaitOnDispatcher(() -> TableImplUtils.getOpenPropertyTables(project).stream()
                        .filter(JTable::isEditing).forEach((JTable table) -> {
                    TableCellEditor cellEditor = table.getCellEditor();
                    if(cellEditor != null)
                    {
                        cellEditor.stopCellEditing();
                    }
                }));
            }

            @Override
            public void doAfterSave(Project project, ProjectDescriptor projectDescriptor)
            {
                // do nothing after save
            }
        });

        TableOptionTagsListener.install();

        StructuredExpressionEditor.registerEditor(new com.quadalin.diagramtable.c.RowQueryExpressionEditor());

        // repaint visible tables when the environment lock state changes
        EnvironmentLockManager.addUpdatableComponent(updatable -> {
            // Only windows of the active project are repainted; with no project open the callback
            // does nothing.
            final Project project = Application.getInstance().getProject();
            if(project != null)
            {
                // Each step drops nulls, so visible windows without a presentation element,
                // without a table, or whose table has no property table are skipped; only the
                // remaining property table components are repainted.
                project.getProjectDiagramWindowsManager().getOpenedWindows().stream()
                       .filter(DiagramWindow::isVisible)
                       .map(DiagramWindow::getDiagramPresentationElement)
                       .filter(Objects::nonNull)
                       .map(TableManager::getTable)
                       .filter(Objects::nonNull)
                       .map(Table::getPropertyTable)
                       .filter(Objects::nonNull)
                       .forEach(Component::repaint);
            }
        });

        a6.a(new com.quadalin.diagramtableimpl.c.TableCellsCopyParticipant());

        // The filter answers true when the diagram, resolved in the property's own project, is a
        // table; the diagram argument is cast to Diagram.
        LegendSpecificDiagramFilter.registerElementPropertyFilter(
                (diagram, property) -> (TableManager.isTable(
                        property.getProjectFromSourcesOrActive().getDiagram((Diagram) diagram))));

        com.quadalin.magicdraw.legend.g.a(new TableDisplayedLegendChecker());

        DiagramLegendActionParticipantRegistry.registerDiagramLegendActionParticipant(new TableLegendActionParticipant());

        AssociatedDiagramService.getInstance().addAssociatedDiagramProviders(new AssociatedTableSupportProvider());

        RefreshManager.getInstance().addRefreshParticipant(new TablesRefreshParticipant());

        CustomHierarchyInTableFeature.register();
    }

    @Override
    public boolean close()
    {
        return true;
    }

    @Override
    public boolean isSupported()
    {
        return true;
    }

    private void setDescriptor()
    {
        mPluginDescriptor = getDescriptor();
    }

    /**
     * Returns the descriptor of this plugin
     *
     * <p class="caution"><strong>
     * This method is not part of the public API and new releases of MagicDraw can include incompatible changes,
     * or this class can be completely removed. We advise you not to use this method.</strong></p>
     *
     * @return descriptor of this plugin
     */
    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    public static PluginDescriptor getPluginDescriptor()
    {
        return mPluginDescriptor;
    }

    private void installTables()
    {
        // Reader edition or standard-and-higher licenses get the generic and instance table types;
        // a reader license, for example, passes this check but fails the next one, so it gets the
        // table types without the creation wizard, tools action or visualization tool.
        if(LicenseUtils.isStandardEditionOrHigher() || LicenseUtils.isReaderEdition())
        {
            TableManager.registerNewTable(new GenericTableSettings());
            TableManager.registerNewTable(new InstanceTableSettings());
        }
        if(LicenseUtils.isStandardEditionOrHigher())
        {
            ToolsActionFactoryManager.getInstance().register(new DiagramTableActionFactory());
            ModelVisualizer.getModelVisualizer().addTool(new GenericTableVisualizationTool());

            // The same wizard action instance is registered with the provider and added to the
            // main menu, so both places share one object.
            ActionsProvider.getInstance().registerAction(mGenericTableWizardAction);
            ActionsConfiguratorsManager.getInstance().addMainMenuConfigurator(new AMConfigurator()
            {
                @Override
                public void configure(ActionsManager manager)
                {
                    // The wizard action is placed in the main menu beside the action with id
                    // NEWCDWIZARD.
                    manager.addActionNearTheGiven("NEWCDWIZARD", true, mGenericTableWizardAction);
                }

                @Override
                public int getPriority()
                {
                    return 1;
                }
            });
        }
    }

    @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
    @Deprecated
    private static class DiagramTableActionFactory
            implements ToolsActionFactory
    {
        @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
        @Deprecated
        @Override
        public boolean isAvailable(BaseElement... elements)
        {
            // The tools action is offered only when resolving the selected elements yields at
            // least one Element; a result of length 0 hides it.
            return MultiTargetAction.getElements(false, elements).length > 0;
        }

        @InternalApi(reason = "Example Corp internal API. This code can change without any notification.")
        @Deprecated
        @Override
        public void addActions(ToolsCategory category, BaseElement... elements)
        {
            // Resolved the same way as in isAvailable, so the context wizard receives exactly the
            // elements that made the action available.
            Element[] multiTargets = MultiTargetAction.getElements(false, elements);
            category.addAction(new GenericTableWizardContextAction(multiTargets));
        }
    }

    /**
     * Static, so it is shared by all plugin instances and holds the descriptor of whichever
     * instance ran init last.
     */
    private static PluginDescriptor mPluginDescriptor;

    /**
     * Created per plugin instance at construction, before init, so installTables can register it.
     */
    private GenericTableWizardAction mGenericTableWizardAction = new GenericTableWizardAction();
}
