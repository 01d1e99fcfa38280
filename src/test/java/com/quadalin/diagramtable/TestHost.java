package com.quadalin.diagramtable;

import com.quadalin.actions.AMConfigurator;
import com.quadalin.actions.ActionsManager;
import com.quadalin.diagramtable.custom.TableDiagramDescriptorWriter;
import com.quadalin.generictable.GenericTableManager;
import com.quadalin.generictable.GenericTableSettings;
import com.quadalin.generictable.actions.GenericTableWizardAction;
import com.quadalin.generictable.visualization.GenericTableVisualizationTool;
import com.quadalin.instancetable.InstanceTableSettings;
import com.quadalin.magicdraw.actions.ActionsConfiguratorsManager;
import com.quadalin.magicdraw.actions.ActionsProvider;
import com.quadalin.diagramtableimpl.TableWindowPanel;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.plugins.Plugin;
import com.quadalin.magicdraw.plugins.PluginDescriptor;
import com.quadalin.magicdraw.plugins.PluginsHelper;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.NamedElement;
import com.quadalin.magicdraw.uml.actions.tools.ToolsActionFactory;
import com.quadalin.magicdraw.uml.actions.tools.ToolsActionFactoryManager;
import com.quadalin.magicdraw.uml.symbols.visualization.ModelVisualizer;
import start.Start;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the example's host part (host stand-in up, plug-in loaded and started), then, behind the edition
 * check that refuses, what the licensed branch of DiagramTablePlugin.installTables() registers.
 */
public final class TestHost
{
    /**
     * Guarded by the class lock through the synchronized start. It is true once the one-time
     * registrations have run, so later tests in the same JVM do not register the tables, factory,
     * tool and wizard action twice.
     */
    private static boolean licensedPartDone;

    private TestHost()
    {
    }

    /** Starts once per run; each call opens a new project and makes it active. */
    public static synchronized Project start(String projectName) throws Exception
    {
        Project project = Start.startHost(projectName);
        if(!licensedPartDone)
        {
            // Set before the registrations run, so if one of them throws, a later test does not
            // try them again and goes on without them.
            licensedPartDone = true;
            TableManager.registerNewTable(new GenericTableSettings());
            TableManager.registerNewTable(new InstanceTableSettings());
            // Looked up by its binary name with '$'. getDeclaredConstructor() with no arguments
            // finds it only if it is a static nested class with a no-argument constructor; an
            // inner class would need a plugin instance and this throws NoSuchMethodException.
            Class<?> factory = Class.forName(DiagramTablePlugin.class.getName() + "$DiagramTableActionFactory");
            java.lang.reflect.Constructor<?> constructor = factory.getDeclaredConstructor();
            // setAccessible lets the test construct it even if the class or its constructor is not
            // public.
            constructor.setAccessible(true);
            ToolsActionFactoryManager.getInstance().register((ToolsActionFactory) constructor.newInstance());
            ModelVisualizer.getModelVisualizer().addTool(new GenericTableVisualizationTool());
            // The same action instance is registered and placed in the main menu, so the menu item
            // and the registered action are one object.
            GenericTableWizardAction wizardAction = new GenericTableWizardAction();
            ActionsProvider.getInstance().registerAction(wizardAction);
            ActionsConfiguratorsManager.getInstance().addMainMenuConfigurator(new AMConfigurator()
            {
                @Override
                public void configure(ActionsManager manager)
                {
                    manager.addActionNearTheGiven("NEWCDWIZARD", true, wizardAction);
                }

                @Override
                public int getPriority()
                {
                    return 1;
                }
            });
        }
        return project;
    }

    /** Creates a model element of the type, owned by the owner and named (when it is a named element), in a session. */
    public static <T extends Element> T create(Project project, Class<T> type, Element owner, String name)
    {
        // on the event thread, where the host changes the model of open tables, then what that queued there
        List<T> element = new ArrayList<>();
        // Creating, owning and naming happen in one session named "create", so they reach open
        // tables as one model change.
        com.quadalin.utils.Utilities.invokeAndWaitOnDispatcher(() -> SessionManager.getInstance().executeInsideSession(project, "create", () -> {
            element.add(project.getElementsFactory().create(type));
            element.get(0).setOwner(owner);
            // A null name skips naming, for types that are not named elements. A non-null name
            // with such a type fails the NamedElement cast.
            if(name != null)
            {
                ((NamedElement) element.get(0)).setName(name);
            }
        }));
        // An empty task, waited for, so what the session queued on the dispatcher has run before
        // the element is returned.
        com.quadalin.utils.Utilities.invokeAndWaitOnDispatcher(() -> { });
        return element.get(0);
    }

    /** Loads a plain report plug-in, so the plug-in's report and xlsx paths are offered. */
    public static void loadReportPlugin()
    {
        // Only the descriptor matters here: init does nothing, close always allows closing and
        // isSupported always accepts.
        PluginsHelper.loadPlugin(new Plugin()
        {
            @Override
            public void init()
            {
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
        }, new PluginDescriptor("com.quadalin.magicdraw.magicreport", "Reports", "1.0", null));
    }

    /** A generic table of classes with the name column and these rows, made through the plug-in's API. */
    public static Diagram classTable(Project project, String name, Element... rows) throws Exception
    {
        Diagram diagram = GenericTableManager.createGenericTable(project, name);
        GenericTableManager.setTableElementTypes(diagram, List.of("Class"));
        GenericTableManager.addColumnsById(diagram, List.of("QPROPERTY:Element:name"));
        // With no rows passed, the table has only its type and the name column.
        for(Element row : rows)
        {
            GenericTableManager.addRowElement(diagram, row);
        }
        return diagram;
    }

    /**
     * Writes, through the plug-in's writer, a custom table type "Named Table" (names and isAbstract of the elements) under the data
     * directory, configured first from the table diagram when one is given; gives its file.
     */
    public static File writeDescriptor(File dataDirectory, Diagram configuredFrom) throws Exception
    {
        // The fields set after configureFromDiagram override what it copied, so the written file
        // always has this name, these two columns and the empty lists.
        TableDiagramDescriptor written = new TableDiagramDescriptor(Start.DESCRIPTOR);
        if(configuredFrom != null)
        {
            written.configureFromDiagram(configuredFrom);
        }
        written.setName("Named Table");
        written.setSuperType(TableDiagramDescriptor.DEFAULT_TABLE_DIAGRAM_TYPE);
        written.setDescription("Names of the elements");
        written.setColumnIds(List.of("QPROPERTY:Element:name", "QPROPERTY:Element:isAbstract"));
        // Emptied so that no custom columns, query, filters, widths, hidden columns or options
        // configured from the diagram reach the file.
        written.setCustomColumns(List.of());
        written.setQuery(List.of());
        written.setRowFilters(List.of());
        written.setColumnWidth(List.of());
        written.setHideColumns(List.of());
        written.setOptions(List.of());
        // The path is the data directory, then a subdirectory named by
        // CUSTOM_TABLE_DIAGRAM_METATYPE, then named.xml.
        written.setDescriptorFile(new File(dataDirectory, TableDiagramDescriptor.CUSTOM_TABLE_DIAGRAM_METATYPE + "/named.xml"));
        TableDiagramDescriptorWriter.save(written);
        return written.getDescriptorFile();
    }

    /** Opens the table diagram's window on the event thread, as the host does, and gives its table. */
    public static Table open(Project project, Diagram diagram) throws Exception
    {
        // A one-slot array lets the lambda run on the event thread hand the table back.
        // invokeAndWait has returned before it is read.
        Table[] table = new Table[1];
        // The cast expects the opened window's panel to be a TableWindowPanel; any other panel
        // fails with ClassCastException.
        onEdt(() -> table[0] = ((TableWindowPanel) project.getProjectDiagramWindowsManager().openWindow(project.getDiagram(diagram), true).getPanel()).getTable());
        return table[0];
    }

    /** Paints the open table's grid to an image on the event thread, as its window does; a cell that fails to paint throws. */
    public static void paint(Table table) throws Exception
    {
        onEdt(() -> {
            javax.swing.JTable grid = table.getPropertyTable();
            // The image takes the grid's laid-out size. A grid not laid out yet has width or
            // height 0, and the BufferedImage constructor then throws IllegalArgumentException.
            java.awt.Graphics graphics = new java.awt.image.BufferedImage(grid.getWidth(), grid.getHeight(),
                    java.awt.image.BufferedImage.TYPE_INT_RGB).createGraphics();
            // Painting runs every visible cell's renderer, so a renderer's exception reaches the
            // caller wrapped in InvocationTargetException by invokeAndWait.
            grid.paint(graphics);
            graphics.dispose();
        });
    }

    /** Whether the laid-out field is wide enough to show all of its text. */
    public static boolean showsAllText(javax.swing.JTextField field)
    {
        java.awt.Insets insets = field.getInsets();
        // The width inside the border is compared with the text's pixel width in the field's own
        // font. For example, width 100 with insets 2 and 2 leaves 96, so text 97 pixels wide
        // counts as cut off. Before layout the width is 0, so any non-empty text fails.
        return field.getWidth() - insets.left - insets.right >= field.getFontMetrics(field.getFont()).stringWidth(field.getText());
    }

    /** Runs the work on the event thread, where the host makes every change to an open table, and waits for it and what it queued there. */
    public static void onEdt(Runnable work) throws Exception
    {
        // invokeAndWait throws Error when called on the event thread itself, so this must be
        // called from the test's own thread.
        javax.swing.SwingUtilities.invokeAndWait(work);
        // what the work queued there, and what that queued in turn, until the queue is empty
        java.awt.EventQueue queue = java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue();
        boolean[] idle = new boolean[1];
        // At most 100 passes, so a task that keeps requeuing itself cannot hang the test. After
        // 100 passes it returns even if events are still waiting.
        for(int pass = 0; pass < 100 && !idle[0]; pass++)
        {
            // Each check runs after the events queued before it. A chain of three tasks, each
            // queuing the next, becomes idle on the third pass.
            javax.swing.SwingUtilities.invokeAndWait(() -> idle[0] = queue.peekEvent() == null);
        }
    }
}
