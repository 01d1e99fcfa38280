/*
 * The start: a short example that does the host's part. It starts the host stand-in (stubs/), loads the
 * plug-in from its descriptor the way the host does (which calls DiagramTablePlugin.init()), opens a project,
 * prints what the plug-in registered and, where a display is there, shows the host's main frame.
 */
package start;

import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.core.options.AbstractPropertyOptionsGroup;
import com.quadalin.magicdraw.plugins.PluginDescriptor;
import com.quadalin.magicdraw.plugins.PluginsHelper;
import com.quadalin.magicdraw.ui.DiagramWindow;
import com.quadalin.magicdraw.uml.DiagramDescriptor;

import java.awt.GraphicsEnvironment;
import java.util.stream.Collectors;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

public final class Start
{
    /** The plug-in's descriptor, as the host reads it: what getPluginDescriptor() gives back to the plug-in. */
    public static final PluginDescriptor DESCRIPTOR = new PluginDescriptor("com.quadalin.diagramtable",
            "Table Diagrams", "1.0", "com.quadalin.diagramtable.DiagramTablePlugin");

    private Start()
    {
    }

    /** Starts the host stand-in and loads the plug-in once (init() runs then); opens and returns a new project. */
    public static synchronized Project startHost(String projectName) throws ReflectiveOperationException
    {
        // The plug-in is loaded only once per process, so init() never runs twice; the method is
        // synchronized so two callers cannot both pass this check and load it twice.
        if(!PluginsHelper.isPluginAvailable(DESCRIPTOR.getID()))
        {
            PluginsHelper.loadPlugin(DESCRIPTOR);
        }
        // Every call opens a new project, and the caller closes it, as main does at the end.
        return Application.getInstance().getProjectsManager().createProject(projectName);
    }

    public static void main(String[] args) throws Exception
    {
        Project project = startHost("Example");
        Application application = Application.getInstance();
        // Lists the id of every diagram type the application has registered, the plug-in's table
        // types among them.
        System.out.println("Plug-in started: " + DESCRIPTOR.getName() + " " + DESCRIPTOR.getVersion()
                + "; diagram types: " + application.getDiagramDescriptors().stream()
                .map(DiagramDescriptor::getDiagramTypeId).collect(Collectors.toList()));
        System.out.println("Options groups: " + application.getEnvironmentOptions().getGroups().stream()
                .map(AbstractPropertyOptionsGroup::getID).collect(Collectors.toList())
                + "; project listeners: " + application.getProjectsManager().getProjectListeners().size()
                + "; opened project: " + project.getName());
        // A JFrame cannot be created in a headless environment, so the window part is skipped
        // there and only the printed summary is given.
        if(!GraphicsEnvironment.isHeadless())
        {
            JFrame frame = new JFrame("Host - " + project.getName());
            JTabbedPane windows = new JTabbedPane();
            // One tab per opened diagram window, titled with the diagram's human name.
            for(DiagramWindow window : project.getProjectDiagramWindowsManager().getOpenedWindows())
            {
                windows.addTab(window.getDiagramPresentationElement().getHumanName(), window.getPanel());
            }
            frame.add(windows);
            frame.setSize(800, 600);
            frame.setVisible(true);
            // The frame stays up for "start.showMillis" milliseconds, 5000 by default; with
            // -Dstart.showMillis=0 it closes at once.
            Thread.sleep(Long.getLong("start.showMillis", 5000));
            frame.dispose();
        }
        // The project is closed only after the frame is disposed, so no tab still shows one of its
        // diagrams.
        application.getProjectsManager().closeProject(project);
    }
}
