/*
 * Integration tests that start the host through TestHost and check that the plugin's init() has
 * placed its listeners, converters, providers and participants in the host registries. They also
 * check that the host calls these parts at its events: project open, paste, save and close,
 * conversion, report generation, copy and paste, model sessions, legends, annotations and diagram
 * services. Registry contents are read by reflection in parts and flatten, which gather every
 * value held in collection and map fields, and assertRegistered matches them by a fragment of the
 * class name. Model edits go through session, which runs the work in a SessionManager session on
 * the dispatcher thread and then waits for the updates it queued, so the assertions see refreshed
 * tables.
 */
package com.quadalin.diagramtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.actions.NMAction;
import com.quadalin.diagramtable.columns.NumberColumn;
import com.quadalin.diagramtable.custom.TableDiagramDescriptorReader;
import com.quadalin.diagramtable.custom.TableDiagramDescriptorWriter;
import com.quadalin.diagramtable.draganddrop.DiagramTableDropDiagramListener;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.generictable.CustomGenericTableSettings;
import com.quadalin.generictable.GenericTableManager;
import com.quadalin.generictable.GenericTableSettings;
import com.quadalin.instancetable.InstanceTableHelper;
import com.quadalin.instancetable.InstanceTableSaveLoadManager;
import com.quadalin.magicdraw.annotation.Annotation;
import com.quadalin.magicdraw.annotation.AnnotationHelper;
import com.quadalin.magicdraw.annotation.AnnotationManager;
import com.quadalin.magicdraw.copypaste.CopyPasteManager;
import com.quadalin.magicdraw.copypaste.PasteAddonManager;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.core.ProjectsManager;
import com.quadalin.magicdraw.core.diagram.DiagramElementSelectorsRegistry;
import com.quadalin.magicdraw.core.diagram.DiagramUsedElementsProvider;
import com.quadalin.magicdraw.core.diagram.DiagramUsedElementsProvidersRegistry;
import com.quadalin.magicdraw.core.diagram.UsedElementPolicy;
import com.quadalin.magicdraw.core.proxy.ProxyResolverRegistry;
import com.quadalin.magicdraw.legend.LegendSpecificDiagramFilter;
import com.quadalin.magicdraw.legend.ui.actions.DiagramLegendActionParticipant;
import com.quadalin.magicdraw.legend.ui.actions.DiagramLegendActionParticipantRegistry;
import com.quadalin.magicdraw.magicreport.ReportEngine;
import com.quadalin.magicdraw.magicreport.ui.bean.TemplateBean;
import com.quadalin.magicdraw.openapi.uml.ModelElementsManager;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.persistence.xmi.convert.load.ProjectConverterManager;
import com.quadalin.magicdraw.properties.ui.jideui.RendererEditorFactory;
import com.quadalin.magicdraw.ui.EnvironmentLockManager;
import com.quadalin.magicdraw.ui.RefreshManager;
import com.quadalin.magicdraw.ui.actions.a6;
import com.quadalin.magicdraw.ui.diagrams.CustomizableDiagramsManager;
import com.quadalin.magicdraw.uml.diagrams.associateddiagrams.AssociatedDiagramService;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.magicdraw.utils.UnsupportedFeatureUtils;
import com.quadalin.reportwizard.tools.DiagramTableTool;
import com.quadalin.ui.BrowseFileField;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Enumeration;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.EnumerationLiteral;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceSpecification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.NamedElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;
import com.quadalin.uml2.synchronizer.ModelSynchronizerManager;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;
import org.junit.jupiter.api.Test;

/** Host integration jobs: the parts init() registers, run by the host stand-in at its events. */
class HostIntegrationJobsTest
{
    /**
     * Column id of the element name property; every table built here has it, and the tests use it
     * to find the name cell.
     */
    private static final String NAME = "QPROPERTY:Element:name";

    @Test
    void initRegistersEveryPartAndTheHostCallsThemAtItsEvents() throws Exception
    {
        // The registries are read right after this call returns, so each expected part must
        // already be in place by then.
        Project project = TestHost.start("init");
        Application application = Application.getInstance();
        ProjectsManager projects = application.getProjectsManager();
        // Matching is by substring, so any com.quadalin class whose name contains the given text
        // satisfies the check.
        assertRegistered(parts(CustomizableDiagramsManager.getInstance()), "CustomTableTypesLoader");
        assertRegistered(parts(projects), "DiagramTableProjectEventListener", "TableOptionTagsListener");
        // The suffix $1 is the JVM name of the first anonymous class declared in
        // DiagramTablePlugin.
        assertRegistered(parts(application), "DiagramTablePlugin$1");
        // The groups are copied into an ArrayList because assertRegistered takes a List of Object.
        assertRegistered(new ArrayList<>(application.getEnvironmentOptions().getGroups()), "TableEnvironmentOptionsGroup");
        // Each factory is applied to the project, and the objects it produces are what is checked,
        // not the factories themselves.
        assertRegistered(ModelSynchronizerManager.getFactories().stream().map(f -> f.apply(project)).collect(Collectors.toList()),
                "ColumnPropertiesSynchronizer", "InstanceTableColumnsAndRowsUpdater", "InstanceTableClassifiersSetter");
        assertRegistered(parts(PasteAddonManager.getInstance()), "TablePasteAddon");
        // Passing a Class rather than an instance makes parts read only that class's static
        // fields.
        assertRegistered(parts(DiagramElementSelectorsRegistry.class), "TableElementSelector");
        assertRegistered(parts(ProjectConverterManager.getInstance()), "NumberColumnIdConverter", "FilterAreaExpandedConverter", "RowsOrderConverter", "BooleanOptionsConverter");
        assertRegistered(parts(RendererEditorFactory.class), "GenericTableEditorProvider", "GenericTableRendererProvider");
        assertRegistered(parts(com.quadalin.magicdraw.expressions.a.class), "RowQueryExpression", "CustomColumnsExpression");
        assertRegistered(parts(a6.class), "TableCellsCopyParticipant");
        assertRegistered(parts(com.quadalin.magicdraw.legend.g.class), "TableDisplayedLegendChecker");
        assertRegistered(parts(DiagramLegendActionParticipantRegistry.class), "TableLegendActionParticipant");
        assertRegistered(parts(AssociatedDiagramService.getInstance()), "AssociatedTableSupportProvider");
        assertRegistered(parts(RefreshManager.getInstance()), "TablesRefreshParticipant");
        // Lambda classes on the JVM are named after their defining class followed by $$Lambda, so
        // this checks for a lambda declared in CustomHierarchyInTableFeature.
        assertRegistered(parts(UnsupportedFeatureUtils.class), "CustomHierarchyInTableFeature$$Lambda");
        // Each of these four registries must hold at least one lambda defined in
        // DiagramTablePlugin.
        for(Object registry : new Object[]{ProxyResolverRegistry.class, EnvironmentLockManager.class, LegendSpecificDiagramFilter.class,
                DiagramTableDropDiagramListener.class})
        {
            assertRegistered(parts(registry), "DiagramTablePlugin$$Lambda");
        }

        // open: the per-project listeners join the project's model events; close: they leave them
        Project opened = projects.createProject("events");
        // Instance fields of this project's event support object are read, so only listeners
        // attached to this project count.
        assertRegistered(parts(opened.getRepository().getEventSupport()), "HiddenColumnsTagListener", "TableOptionTagsListener");
        // paste: a pasted table lists the copies of the rows pasted with it
        Class a = TestHost.create(opened, Class.class, opened.getPrimaryModel(), "A");
        Diagram diagram = GenericTableManager.createGenericTable(opened, "T");
        GenericTableManager.addRowElement(diagram, a);
        CopyPasteManager copier = new CopyPasteManager();
        // The class and its table are copied together, so the pasted table has a pasted element it
        // can refer to.
        copier.copyPasteElements(List.of(a, diagram), opened.getPrimaryModel(), true, null);
        // The pasted table's rows must be the clone of A, not A itself, so references to copied
        // rows are remapped.
        assertEquals(List.of(copier.getClone(a)), TableSaveLoadManager.getRowElements(copier.getClone(diagram)));
        // save: the participant lets the save go on
        opened.setDirty(true, null);
        assertTrue(projects.saveProject(opened));
        assertFalse(opened.isDirty());
        projects.closeProject(opened);
        // After closing, no class from the diagramtable.listeners package may remain in the
        // project's event support.
        assertFalse(parts(opened.getRepository().getEventSupport()).stream()
                .anyMatch(p -> p.getClass().getName().contains("diagramtable.listeners")));
    }

    @Test
    void customTableTypeWrittenByTheWriterIsReadRegisteredAndOpens() throws Exception
    {
        Project project = TestHost.start("custom");
        // the row types of a class table of this project
        File file = TestHost.writeDescriptor(Files.createTempDirectory("data").toFile(), TestHost.classTable(project, "Classes"));
        // behind the refusing edition check: registered as the loader's admitted branch does
        TableDiagramDescriptor read = TableDiagramDescriptorReader.read(file);
        String isAbstract = "QPROPERTY:Element:isAbstract";
        // The descriptor keeps the columns in table order: name first, then isAbstract.
        assertEquals(List.of(NAME, isAbstract), read.getColumnIds());
        // The save at the end of this test and the second read of the file rely on the descriptor
        // knowing which file it came from.
        read.setDescriptorFile(file);
        TableManager.registerNewTable(new CustomGenericTableSettings(read));
        // The type is registered under the id Named Table, which the descriptor carries.
        assertTrue(TableManager.isTable("Named Table"));
        // used in another project
        Project used = TestHost.start("custom, used");
        Class a = TestHost.create(used, Class.class, used.getPrimaryModel(), "A");
        // made in a session, as the host makes a new diagram: only the type's own columns
        Diagram diagram = session(used, () -> ModelElementsManager.getInstance().createDiagram("Named Table", used.getPrimaryModel()));
        GenericTableManager.addRowElement(diagram, a);
        // Only the descriptor's two columns appear, with none of the defaults a generic table
        // would add.
        assertEquals(List.of(NAME, isAbstract), TableSaveLoadManager.getColumnOrderingIds(diagram));
        // The row type tag holds the Class metaclass, compared here by its name.
        assertEquals(List.of("Class"), TableSaveLoadManager.loadTagValue("rowElementType", diagram).stream().map(t -> ((NamedElement) t).getName()).collect(Collectors.toList()));
        assertEquals("Names of the elements", TableSaveLoadManager.getDescription(diagram));

        // Opening the diagram gives a live table whose settings carry the custom type id and whose
        // only row is A.
        Table table = TestHost.open(used, diagram);
        assertEquals("Named Table", table.getSettings().getDiagramTypeId());
        assertTrue(table.getColumns().contains(NAME));
        assertEquals(List.of("A"), names(table));

        // a type made not creatable stays so when saved and read again
        read.setCreatable(false);
        TableDiagramDescriptorWriter.save(read);
        assertFalse(TableDiagramDescriptorReader.read(file).isCreatable());
    }

    @Test
    void olderProjectIsConvertedOnOpenAndAnEditedCellIsCommittedBeforeSave() throws Exception
    {
        // The table is set up in the stored form that the converters expect, by writing raw
        // stereotype values directly.
        Project project = TestHost.start("older");
        Class a = TestHost.create(project, Class.class, project.getPrimaryModel(), "A");
        Diagram diagram = GenericTableManager.createGenericTable(project, "Old");
        GenericTableManager.setTableElementTypes(diagram, List.of("Class"));
        TableSaveLoadManager.setAdditionalElements(diagram, List.of(a));
        // The ids Number and NUMBER are the forms that the converters rewrite: after conversion
        // both become NumberColumn.ID.
        TableSaveLoadManager.saveStereotypeValue(diagram, "columnIds", List.of("Number", NAME));
        TableSaveLoadManager.saveStereotypeValue(diagram, "hideColumns", List.of("NUMBER"));
        // A string flag that the conversion moves into the diagram property
        // OPTION_EXPAND_OPTIONS_PANEL, clearing the tag.
        TableSaveLoadManager.saveStereotypeValue(diagram, "filterAreaExpanded", "true");
        // Rows stored as a list of element ids; after conversion they come back as the elements
        // themselves.
        TableSaveLoadManager.saveStereotypeValue(diagram, "rowsOrder", List.of(a.getID()));
        // Options are stored as key^=value entries: wrapText moves to its own tag as the boolean
        // true, while the unknown entry other^=x stays in options.
        TableSaveLoadManager.saveStereotypeValue(diagram, "options", List.of("wrapText^=true", "other^=x"));
        // A property with a fixed id is registered as a proxy; once the proxies are resolved it
        // must be reported invalid.
        Property proxy = project.getElementsFactory().create(Property.class, "_17_0beta_641020e_1285584942604_770258_1555");
        project.getProxyManager().addProxy(proxy);

        // what the host does when it opens a project saved by an older version
        ProjectConverterManager.getInstance().convert(project);
        ProxyResolverRegistry.resolveProxies(project);
        assertEquals(List.of(NumberColumn.ID, NAME), TableSaveLoadManager.getColumnOrderingIds(diagram));
        assertEquals(List.of(NumberColumn.ID), TableSaveLoadManager.getHiddenColumns(diagram));
        assertTrue(TableSaveLoadManager.loadTagValue("filterAreaExpanded", diagram).isEmpty());
        assertEquals(true, project.getDiagram(diagram).getPropertyManager().getProperty("OPTION_EXPAND_OPTIONS_PANEL").getValue());
        assertEquals(List.of(a), TableSaveLoadManager.getRowElements(diagram));
        assertEquals(List.of(true), TableSaveLoadManager.loadTagValue("wrapText", diagram));
        assertEquals(List.of("other^=x"), TableSaveLoadManager.loadTagValue("options", diagram));
        assertTrue(proxy.isInvalid());

        Table table = TestHost.open(project, diagram);
        JTable grid = table.getPropertyTable();
        // Editing starts on the name cell of the first row, which is A.
        assertTrue(grid.editCellAt(0, TableRowsHelper.getColumnIndex(table.getPropertyTable(), NAME)));
        ((JTextComponent) ((JScrollPane) grid.getEditorComponent()).getViewport().getView()).setText("Renamed");
        // Saving while the cell is still being edited must stop the editor and commit Renamed to A
        // before the save goes ahead.
        assertTrue(Application.getInstance().getProjectsManager().saveProject(project));
        assertFalse(grid.isEditing());
        assertEquals("Renamed", a.getName());
    }

    @Test
    void reportToolReadsRowsColumnsCellsAndAnnotationsOfOpenAndClosedTables() throws Exception
    {
        Project project = TestHost.start("report tool");
        Class a = TestHost.create(project, Class.class, project.getPrimaryModel(), "A");
        Class b = TestHost.create(project, Class.class, project.getPrimaryModel(), "B");
        // The Closed table is never opened, so the tool has to build its own table for it.
        Diagram closed = TestHost.classTable(project, "Closed", a, b);
        Diagram opened = TestHost.classTable(project, "Opened", b);
        Table openTable = TestHost.open(project, opened);
        Property mass = TestHost.create(project, Property.class, a, "mass");
        InstanceSpecification instance = TestHost.create(project, InstanceSpecification.class, project.getPrimaryModel(), "a1");
        // The instance table is created with A as its owner, inside a session.
        Diagram instances = session(project, () -> ModelElementsManager.getInstance().createDiagram("Instance Table", a));
        session(project, () -> {
            // The instance is classified by A and added as a row in the same session, so its slot
            // for mass can be found afterwards.
            ModelHelper.setClassifierForInstanceSpecification(List.of(a), instance, true);
            TableManager.getExistingOrCreate(instances).addRowsByElements(List.of(instance));
            return null;
        });
        Slot slot = ModelHelper.getSlot(instance, mass, false);
        // The annotation is attached to the slot, with no severity, so the instance table's mass
        // cell counts as annotated.
        Annotation tooHeavy = new Annotation(slot, null, "too heavy");
        AnnotationManager.getInstance().add(tooHeavy);

        DiagramTableTool tool = new DiagramTableTool();
        // The class diagram is dropped, and the three tables keep their input order.
        assertEquals(List.of(closed, opened, instances), tool.filterDiagramTables(List.of(closed, opened, instances,
                ModelElementsManager.getInstance().createDiagram("Class Diagram", project.getPrimaryModel()))));
        List<DiagramTableRow> rows = tool.getRows(closed);
        assertEquals(List.of(a, b), rows.stream().map(DiagramTableRow::getElement).collect(Collectors.toList()));
        assertTrue(tool.getColumnIds(closed).contains(NAME));
        assertEquals(List.of(tool.getColumnById(closed, NAME).getColumnName()), tool.getColumnNames(closed, List.of(NAME)));
        assertEquals("B", tool.getStringCellValue(closed, rows.get(1), NAME));
        // A cell can be read either by row object or by element; both give the name text.
        assertEquals("A", tool.getCellValue(closed, a, NAME));
        // For a diagram that is already open, the tool returns the very same Table instance
        // instead of building another.
        assertTrue(openTable == tool.getTable(opened));
        assertEquals("B", tool.getCellValue(opened, b, NAME));
        DiagramTableRow instanceRow = tool.getRows(instances).get(0);
        // The annotated slot is found through the instance column id derived from the mass
        // property.
        assertTrue(tool.hasAnnotation(instances, instanceRow, InstanceTableHelper.toInstanceColumnID(mass)));
        assertFalse(tool.hasAnnotation(closed, rows.get(0), NAME));

        // The table the tool built for the closed diagram is disposed when the cache is cleared,
        // but the open one is left alone.
        Table fake = tool.getTable(closed);
        tool.clearTablesCache();
        assertTrue(fake.isDisposed());
        assertFalse(openTable.isDisposed());
        // the next report gets a live table of the closed diagram
        assertFalse(tool.getTable(closed).isDisposed());
        // AnnotationManager is a shared instance, so the annotation is removed to keep it out of
        // later tests.
        AnnotationManager.getInstance().remove(tooHeavy);
    }

    @Test
    void reportButtonOfATableGeneratesTheTemplateForItsRowElements() throws Exception
    {
        Project project = TestHost.start("report");
        TestHost.loadReportPlugin();
        // The template's name and category match the ReportData declared by the table type below,
        // which is how the button finds it.
        TemplateBean template = new TemplateBean("Table Report", "Tables");
        ReportEngine.registerTemplate(template);
        // An anonymous settings class registers the type Reported Table with a single report.
        TableManager.registerNewTable(new GenericTableSettings()
        {
            @Override
            public String getDiagramTypeId()
            {
                return "Reported Table";
            }

            @Override
            public List<ReportData> getReportsData()
            {
                return List.of(new ReportData("Table Report", "Tables"));
            }
        });
        Class a = TestHost.create(project, Class.class, project.getPrimaryModel(), "A");
        Class b = TestHost.create(project, Class.class, project.getPrimaryModel(), "B");
        Diagram diagram = ModelElementsManager.getInstance().createDiagram("Reported Table", project.getPrimaryModel());
        GenericTableManager.setTableElementTypes(diagram, List.of("Class"));
        GenericTableManager.addRowElement(diagram, a);
        GenericTableManager.addRowElement(diagram, b);
        Table table = TestHost.open(project, diagram);
        // The action is taken from the toolbar and its state is refreshed before enabled is
        // checked.
        NMAction report = table.configureToolbarActions().getActionFor(TablesConstants.REPORT_BUTTON);
        report.updateState();
        assertTrue(report.isEnabled());

        // the report dialog is modal: fill in the output file and press Generate once it shows
        Timer generate = new Timer(50, e -> {
            for(Window window : Window.getWindows())
            {
                // The dialog is recognised by its title, Table Report, and only while it is
                // showing.
                if(window.isShowing() && window instanceof JDialog && "Table Report".equals(((JDialog) window).getTitle()))
                {
                    ((Timer) e.getSource()).stop();
                    find(window, BrowseFileField.class).getTextField().setText("table-report.docx");
                    // find searches depth first, so the first button found in the dialog is the
                    // one clicked.
                    find(window, JButton.class).doClick();
                }
            }
        });
        generate.start();
        // onEdt returns only after the modal dialog has closed and the action has finished.
        TestHost.onEdt(() -> report.actionPerformed(new ActionEvent(table.getPropertyTable(), ActionEvent.ACTION_PERFORMED, TablesConstants.REPORT_BUTTON)));
        // The timer is stopped here too, in case the dialog never showed, so it does not fire
        // during later tests.
        generate.stop();

        List<TemplateBean> generated = ReportEngine.getGenerated();
        assertTrue(template == generated.get(generated.size() - 1));
        assertEquals("table-report.docx", template.getSelectedReport().getReportProperty().getOutputFile());
        // The selected package's element ids must be the table's rows, in row order: A, then B.
        assertEquals(List.of(a.getID(), b.getID()), List.of(template.getSelectedReport().getSelectedPackage().getElementIds()));
    }

    @Test
    void copiedRowsGiveTheirCellTextAndPastedElementsBecomeRows() throws Exception
    {
        Project project = TestHost.start("copy paste");
        Class a = TestHost.create(project, Class.class, project.getPrimaryModel(), "A");
        // The name contains double quotes, so the copied text must escape them.
        Class b = TestHost.create(project, Class.class, project.getPrimaryModel(), "B \"b\"");
        Diagram diagram = TestHost.classTable(project, "Rows", a, b);
        Table table = TestHost.open(project, diagram);
        JTable grid = table.getPropertyTable();
        TestHost.onEdt(() -> grid.setRowSelectionInterval(0, 1));
        // Expected text: one line per selected row with the row number and name separated by a
        // tab; a name with quotes is wrapped in quotes and its inner quotes doubled.
        assertEquals("1\tA\n2\t\"B \"\"b\"\"\"\n", a6.getSelectionText(project.getDiagram(diagram)));
        int name = TableRowsHelper.getColumnIndex(table.getPropertyTable(), NAME);
        TestHost.onEdt(() -> {
            // With column selection on, only the name cell of row 0 is selected, so neither the
            // number nor row B is copied.
            grid.setColumnSelectionAllowed(true);
            grid.setColumnSelectionInterval(name, name);
            grid.setRowSelectionInterval(0, 0);
        });
        assertEquals("A\n", a6.getSelectionText(project.getDiagram(diagram)));

        CopyPasteManager paste = new CopyPasteManager();
        // A is pasted onto the table's diagram; the clone is appended as the last row and is owned
        // by the primary model, not by the diagram.
        TestHost.onEdt(() -> paste.copyPasteElements(List.of(a), diagram, true, null));
        Element copy = paste.getClone(a);
        assertEquals(List.of(a, b, copy), table.getRows().stream().map(DiagramTableRow::getElement).collect(Collectors.toList()));
        assertEquals(List.of(a, b, copy), TableSaveLoadManager.getRowElements(diagram));
        assertEquals(project.getPrimaryModel(), copy.getOwner());
    }

    @Test
    void openTablesFollowModelChangesMadeInASession() throws Exception
    {
        Project project = TestHost.start("model changes");
        Class a = TestHost.create(project, Class.class, project.getPrimaryModel(), "A");
        Class b = TestHost.create(project, Class.class, project.getPrimaryModel(), "B");
        Diagram diagram = TestHost.classTable(project, "Classes");
        // The table has no explicit rows; setting its scope to the primary model makes every class
        // in it a row.
        TableSaveLoadManager.setScope(TableManager.getExistingOrCreate(diagram), List.of(project.getPrimaryModel()));
        Table table = TestHost.open(project, diagram);
        assertEquals(List.of("A", "B"), names(table));
        // The rename, the new class and the removal all happen in one session; after it, the rows
        // are A2 and C.
        session(project, () -> {
            a.setName("A2");
            TestHost.create(project, Class.class, project.getPrimaryModel(), "C");
            ModelElementsManager.getInstance().removeElement(b);
            return null;
        });
        assertEquals(List.of("A2", "C"), names(table));
        assertEquals("A2", GenericTableManager.getCellValue(diagram, a, NAME).getValue());

        // a row type added in a session adds its columns; one removed resets the columns to the remaining types
        session(project, () -> {
            // Adding Package keeps the Class columns and adds Package ones such as ownedMember;
            // the failure message prints the columns.
            GenericTableManager.setTableElementTypes(diagram, List.of("Class", "Package"));
            return null;
        });
        assertTrue(table.getColumns().containsAll(List.of(NAME, "QPROPERTY:Element:ownedMember", "QPROPERTY:Element:isAbstract",
                "QPROPERTY:Element:documentation")), table.getColumns().toString());
        session(project, () -> {
            // With only Package left, the columns are reset, so the Class column isAbstract
            // disappears.
            GenericTableManager.setTableElementTypes(diagram, List.of("Package"));
            return null;
        });
        assertTrue(table.getColumns().containsAll(List.of(NAME, "QPROPERTY:Element:ownedMember")));
        assertFalse(table.getColumns().contains("QPROPERTY:Element:isAbstract"));

        Property mass = TestHost.create(project, Property.class, a, "mass");
        Class other = TestHost.create(project, Class.class, project.getPrimaryModel(), "Other");
        Property wheels = TestHost.create(project, Property.class, other, "wheels");
        // The instance table is owned by A, so A's attribute mass is a column from the start.
        Diagram instances = session(project, () -> ModelElementsManager.getInstance().createDiagram("Instance Table", a));
        Table instanceTable = TestHost.open(project, instances);
        assertTrue(instanceTable.getColumns().contains(InstanceTableHelper.toInstanceColumnID(mass)));
        // the instance table's classifiers changed in a session: the new classifier's attributes become columns
        session(project, () -> {
            // Saving the classifiers A and Other inside a session makes Other's attribute wheels a
            // new column.
            InstanceTableSaveLoadManager.saveTableClassifiers(instanceTable, List.of(a, other));
            return null;
        });
        assertTrue(instanceTable.getColumns().contains(InstanceTableHelper.toInstanceColumnID(wheels)));
    }

    @Test
    void legendsAreShownThroughTheTagAndAnnotatedCellsAreMarkedWithTheirText() throws Exception
    {
        Project project = TestHost.start("legends and marks");
        Class a = TestHost.create(project, Class.class, project.getPrimaryModel(), "A");
        Class b = TestHost.create(project, Class.class, project.getPrimaryModel(), "B");
        Class legend = TestHost.create(project, Class.class, project.getPrimaryModel(), "Legend");
        Diagram diagram = TestHost.classTable(project, "Marked", a, b);
        Table table = TestHost.open(project, diagram);
        DiagramPresentationElement dpe = project.getDiagram(diagram);
        DiagramLegendActionParticipant legends = DiagramLegendActionParticipantRegistry.getParticipant(dpe);
        // Moving the legend into the table with true records it in the legends tag.
        TestHost.onEdt(() -> legends.moveLegend(dpe, legend, true));
        assertEquals(List.of(legend), TableSaveLoadManager.loadTagValue("legends", diagram));
        assertTrue(com.quadalin.magicdraw.legend.g.isDisplayed(legend, dpe));
        // Deleting the legend empties the tag again.
        TestHost.onEdt(() -> legends.deleteLegend(dpe, legend));
        assertTrue(TableSaveLoadManager.loadTagValue("legends", diagram).isEmpty());
        assertFalse(com.quadalin.magicdraw.legend.g.isDisplayed(legend, dpe));

        Enumeration severities = TestHost.create(project, Enumeration.class, project.getPrimaryModel(), "Severity");
        // An annotation on A with the severity literal error and the text Bad name.
        Annotation error = new Annotation(a, TestHost.create(project, EnumerationLiteral.class, severities, "error"), "Bad name");
        TestHost.onEdt(() -> AnnotationManager.getInstance().add(error));
        // The annotation is removed in a finally block, because the shared manager would otherwise
        // keep it for later tests.
        try
        {
            // read on the event thread, which shares the cell renderers with the window's painting
            TestHost.onEdt(() -> {
                JTable grid = table.getPropertyTable();
                int name = TableRowsHelper.getColumnIndex(table.getPropertyTable(), NAME);
                // An annotated cell's background is the light variant of the severity colour; row
                // 0 (A) has it and row 1 (B) does not.
                Color marked = AnnotationHelper.getLightColor(error.getSeverityColor());
                assertEquals(marked, grid.prepareRenderer(grid.getCellRenderer(0, name), 0, name).getBackground());
                assertNotEquals(marked, grid.prepareRenderer(grid.getCellRenderer(1, name), 1, name).getBackground());
                // A mouse move one pixel inside the annotated cell must give the annotation text
                // as its tooltip.
                Rectangle cell = grid.getCellRect(0, name, false);
                assertEquals("Bad name", grid.getToolTipText(new MouseEvent(grid, MouseEvent.MOUSE_MOVED, 0, 0,
                        cell.x + 1, cell.y + 1, 0, false)));
                // The grid is painted into an image; the pixel two in from the cell's right edge
                // and one down must be the full severity colour.
                BufferedImage image = new BufferedImage(grid.getWidth(), grid.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = image.createGraphics();
                grid.paint(graphics);
                graphics.dispose();
                assertEquals(error.getSeverityColor().getRGB(), image.getRGB(cell.x + cell.width - 2, cell.y + 1));
            });
        }
        finally
        {
            TestHost.onEdt(() -> AnnotationManager.getInstance().remove(error));
        }
    }

    @Test
    void hostDiagramServicesSeeTheTablesRowsAssociationSelectionAndHierarchy() throws Exception
    {
        Project project = TestHost.start("diagram services");
        Class a = TestHost.create(project, Class.class, project.getPrimaryModel(), "A");
        Class b = TestHost.create(project, Class.class, project.getPrimaryModel(), "B");
        Class outside = TestHost.create(project, Class.class, project.getPrimaryModel(), "Outside");
        Diagram diagram = TestHost.classTable(project, "Used", a, b);
        DiagramPresentationElement dpe = project.getDiagram(diagram);
        // The host finds the provider by the table's diagram type id.
        DiagramUsedElementsProvider used = DiagramUsedElementsProvidersRegistry.getInstance().getProvider("Generic Table");
        // With either policy, the used elements are exactly the rows A and B; Outside is not
        // reported.
        assertEquals(Set.of(a, b), used.getUsedModelElements(dpe, UsedElementPolicy.PERSISTENT));
        assertEquals(Set.of(a, b), used.getUsedModelElements(dpe, UsedElementPolicy.ALL));
        assertTrue(used.isElementInDiagram(dpe, b, UsedElementPolicy.ALL));
        assertFalse(used.isElementInDiagram(dpe, outside, UsedElementPolicy.ALL));

        Property mass = TestHost.create(project, Property.class, a, "mass");
        InstanceSpecification instance = TestHost.create(project, InstanceSpecification.class, project.getPrimaryModel(), "a1");
        Diagram instances = session(project, () -> ModelElementsManager.getInstance().createDiagram("Instance Table", a));
        session(project, () -> {
            ModelHelper.setClassifierForInstanceSpecification(List.of(a), instance, true);
            TableManager.getExistingOrCreate(instances).addRowsByElements(List.of(instance));
            return null;
        });
        // For an instance table, both the instance and its slot for mass count as used.
        assertTrue(DiagramUsedElementsProvidersRegistry.getInstance().getProvider("Instance Table")
                .getUsedModelElements(project.getDiagram(instances), UsedElementPolicy.ALL)
                .containsAll(List.of(instance, ModelHelper.getSlot(instance, mass, false))));

        // A generic table can be associated, while a plain class diagram cannot.
        assertTrue(AssociatedDiagramService.getInstance().isAssociatable(diagram));
        assertFalse(AssociatedDiagramService.getInstance().isAssociatable(
                ModelElementsManager.getInstance().createDiagram("Class Diagram", project.getPrimaryModel())));

        Table table = TestHost.open(project, diagram);
        // Selecting B through the host registry succeeds and selects B's row in the open table.
        assertTrue(DiagramElementSelectorsRegistry.select(dpe, List.of(b)));
        assertEquals(List.of(b), TableSelectionManager.getSelectedRows(table).stream().map(DiagramTableRow::getElement)
                .collect(Collectors.toList()));

        // no table builds its rows with a hierarchy query, so the project is not flagged
        assertTrue(UnsupportedFeatureUtils.getUsedFeatures(project).stream()
                .noneMatch(feature -> CustomHierarchyInTableFeature.FEATURE_ID.equals(feature.getID())));
    }

    /** The first component of the type inside the container, depth first. */
    private static <T> T find(Container container, java.lang.Class<T> type)
    {
        for(Component component : container.getComponents())
        {
            if(type.isInstance(component))
            {
                return type.cast(component);
            }
            // Components that are not containers are skipped; containers are searched recursively
            // before the next sibling.
            T inner = component instanceof Container ? find((Container) component, type) : null;
            if(inner != null)
            {
                return inner;
            }
        }
        // Null when neither the container nor any nested container holds the type.
        return null;
    }

    /** A session on the event thread, where the host changes the model of an open table. */
    private static <T> T session(Project project, java.util.concurrent.Callable<T> work)
    {
        // The lambda cannot assign a local variable, so the value is passed out through a list.
        List<T> result = new ArrayList<>();
        com.quadalin.utils.Utilities.invokeAndWaitOnDispatcher(() -> SessionManager.getInstance().executeInsideSession(project, "test", () -> {
            try
            {
                result.add(work.call());
            }
            catch(Exception e)
            {
                // Callable throws checked exceptions, and the session's body cannot, so they are
                // wrapped.
                throw new IllegalStateException(e);
            }
        }));
        // then the table's updates that the session's events queued
        com.quadalin.utils.Utilities.invokeAndWaitOnDispatcher(() -> { });
        // The list holds exactly one value once work has returned, and it may be null.
        return result.get(0);
    }

    private static List<String> names(Table table)
    {
        // Every row element is cast to NamedElement, so each table passed here must list only
        // named elements.
        return table.getRows().stream().map(row -> ((NamedElement) row.getElement()).getName()).collect(Collectors.toList());
    }

    /** What a host registry holds: the elements of its collection and map fields (the static ones for a class). */
    private static List<Object> parts(Object registry) throws IllegalAccessException
    {
        // A Class argument is inspected as itself; any other object is inspected through its
        // runtime class.
        java.lang.Class<?> type = registry instanceof java.lang.Class ? (java.lang.Class<?>) registry : registry.getClass();
        List<Object> parts = new ArrayList<>();
        // Only fields declared by that exact class are read, not inherited ones.
        for(Field field : type.getDeclaredFields())
        {
            boolean isStatic = Modifier.isStatic(field.getModifiers());
            // A field qualifies by its declared type; static ones are read always, instance ones
            // only when an object was passed. For example, parts(RendererEditorFactory.class)
            // reads only its static collection and map fields.
            if((Collection.class.isAssignableFrom(field.getType()) || Map.class.isAssignableFrom(field.getType()))
                    && (isStatic || type != registry))
            {
                // Needed because registry fields are usually private.
                field.setAccessible(true);
                // A static field is read with a null receiver, an instance field from the registry
                // object.
                flatten(field.get(isStatic ? null : registry), parts);
            }
        }
        return parts;
    }

    /**
     * Recursively collects the leaves: map values (never keys), collection elements and nested
     * containers, skipping nulls. For example, a map from k to [x, null, {j: y}] yields [x, y].
     */
    private static void flatten(Object value, List<Object> parts)
    {
        if(value instanceof Map)
        {
            ((Map<?, ?>) value).values().forEach(v -> flatten(v, parts));
        }
        else if(value instanceof Collection)
        {
            ((Collection<?>) value).forEach(v -> flatten(v, parts));
        }
        else if(value != null)
        {
            parts.add(value);
        }
    }

    private static void assertRegistered(List<Object> parts, String... classNames)
    {
        // Class names of every collected part, used both for matching and for the failure message.
        List<String> names = parts.stream().map(p -> p.getClass().getName()).collect(Collectors.toList());
        for(String name : classNames)
        {
            // Each expected fragment must appear in at least one com.quadalin class name; with no
            // fragments the check passes.
            assertTrue(names.stream().anyMatch(n -> n.startsWith("com.quadalin.") && n.contains(name)),
                    name + " not in " + names);
        }
    }
}
