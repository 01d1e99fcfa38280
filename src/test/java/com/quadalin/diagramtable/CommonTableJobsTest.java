/*
 * Drives the shared table actions of generic and instance tables end to end through a test host
 * and checks both the model and the visible grid. Each test starts its own named project, and most
 * open a class table whose rows are classes created just before. Actions are usually reached by id
 * through the invoke helper, which refreshes and checks the action's enabled state, fires it on
 * the event thread and then flushes the queue so follow-up work has run before any assertion.
 * Canned dialog answers and the export target are static test-host state, cleared after every
 * test. Header clicks, column drags and drops are simulated with synthetic AWT events.
 */
package com.quadalin.diagramtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.TableActionsConfiguration;
import com.quadalin.generictable.GenericTableManager;
import com.quadalin.instancetable.InstanceTableSaveLoadManager;
import com.quadalin.magicdraw.core.GUILog;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.ModelElementsManager;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.ui.dialogs.selection.ElementSelectionDlg;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.NamedElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Package;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommonTableJobsTest
{
    /**
     * Property column ids, used to look columns up, to build sort tag values such as NAME +
     * "^Asc", and to get view indexes through s().
     */
    private static final String NAME = "QPROPERTY:Element:name";
    private static final String OWNER = "QPROPERTY:Element:owner";
    private static final String MEMBERS = "QPROPERTY:Element:ownedMember";

    /**
     * JUnit injects a fresh temporary directory for each test; the export test writes t.csv,
     * t.html with its t_files folder, and t.xlsx into it.
     */
    @TempDir
    File dir;

    /**
     * Runs after every test, failing ones included, so a canned selection answer, question answer
     * or export file from one test never reaches the dialogs of the next.
     */
    @AfterEach
    void resetAnswers()
    {
        ElementSelectionDlg.setAnswer(null);
        GUILog.setQuestionAnswer(null);
        com.quadalin.magicdraw.ui.tableexporter.ExportTableAction.setFileToChoose(null);
    }

    /** Toolbar, context and column-header actions of open generic and instance tables. */
    @Test
    void toolbarContextAndColumnMenusListTheCommonActionsAndInvokeThemOnTheTable() throws Exception
    {
        Project project = TestHost.start("menus");
        Table table = openTable(project, "Menus", "A", "B");
        // The generic table's toolbar must register each of the nine common ids; the id is the
        // assertion message, so a failure names the missing action.
        ActionsManager toolbar = table.configureToolbarActions();
        for(String id : List.of("ADD_NEW_BUTTON", "ADD_EXISTING_BUTTON", "REMOVE_FROM_TABLE_BUTTON", "REMOVE_FROM_MODEL_BUTTON",
                "TABLE_DOWN_BUTTON", "SHOW_COLUMNS", "TABLE_EXPAND_ALL", "SHOW_HIDE_FULL_PATH", "EXPORT_TABLE_ACTION"))
        {
            assertNotNull(toolbar.getActionFor(id), id);
        }
        // States are refreshed first: with no row selected, removing from the table is disabled,
        // while export needs no selection.
        toolbar.updateStateForAllActions();
        assertFalse(toolbar.getActionFor("REMOVE_FROM_TABLE_BUTTON").isEnabled());
        assertTrue(toolbar.getActionFor("EXPORT_TABLE_ACTION").isEnabled());
        // The row is selected on the event thread before the context menu is built, so the menu's
        // remove action sees the selection and is enabled.
        TestHost.onEdt(() -> table.selectRows(List.of(table.getRows().get(0))));
        ActionsManager context = TableActionsConfiguration.getContextMenuActions(table);
        assertTrue(context.getActionFor("REMOVE_FROM_TABLE_BUTTON").isEnabled());
        assertNotNull(context.getActionFor("SPECIFICATION"));
        // Header actions are built for the name column; selecting its cells is enabled even
        // without a selected row.
        ActionsManager header = TableActionsConfiguration.getColumnHeaderActions(table, NAME);
        assertTrue(header.getActionFor("TABLE_SELECT_COLUMN_CELLS_ACTION_ID").isEnabled());
        assertNotNull(header.getActionFor("TABLE_CLEAR_COLUMN_VALUES_ACTION_ID"));

        // The toolbar was built before the selection, so its states are refreshed again; firing
        // remove with a null event drops only the selected row A, leaving ["B"].
        toolbar.updateStateForAllActions();
        NMAction remove = toolbar.getActionFor("REMOVE_FROM_TABLE_BUTTON");
        assertTrue(remove.isEnabled());
        TestHost.onEdt(() -> remove.actionPerformed(null));
        assertEquals(List.of("B"), names(table));

        // Second part: an instance table whose saved classifier list holds the new class Person,
        // written inside a session on the event thread before the table is opened.
        Class person = TestHost.create(project, Class.class, project.getPrimaryModel(), "Person");
        Diagram diagram = ModelElementsManager.getInstance().createDiagram("Instance Table", project.getPrimaryModel());
        TestHost.onEdt(() -> SessionManager.getInstance().executeInsideSession(project, "classifiers",
                () -> InstanceTableSaveLoadManager.saveTableClassifiers(diagram, List.<Classifier>of(person))));
        Table instances = TestHost.open(project, diagram);
        ActionsManager instanceToolbar = instances.configureToolbarActions();
        for(String id : List.of("REMOVE_FROM_TABLE_BUTTON", "REMOVE_FROM_MODEL_BUTTON", "TABLE_DOWN_BUTTON", "EXPORT_TABLE_ACTION"))
        {
            assertNotNull(instanceToolbar.getActionFor(id), id);
        }
        instanceToolbar.updateStateForAllActions();
        // Unlike the generic table, the freshly opened instance table reports its export action as
        // disabled.
        assertFalse(instanceToolbar.getActionFor("EXPORT_TABLE_ACTION").isEnabled());
        assertNotNull(TableActionsConfiguration.getContextMenuActions(instances).getActionFor("SPECIFICATION"));
    }

    @Test
    void removeRowsFromTableKeepsElementsAndFromModelDeletesThem() throws Exception
    {
        Project project = TestHost.start("remove");
        Table table = openTable(project, "Remove", "A", "B", "C");
        // The elements of rows B and C are kept so their ownership can be checked after their rows
        // are gone.
        Element b = table.getRows().get(1).getElement();
        Element c = table.getRows().get(2).getElement();
        TestHost.onEdt(() -> table.selectRows(List.of(table.getRows().get(1))));
        // Removing row B from the table only: the rows become A and C, B stays owned by the
        // primary model, and B is no longer among the row elements saved on the diagram.
        invoke(TableActionsConfiguration.getContextMenuActions(table), "REMOVE_FROM_TABLE_BUTTON", table);
        assertEquals(List.of("A", "C"), names(table));
        assertEquals(project.getPrimaryModel(), b.getOwner());
        assertFalse(TableSaveLoadManager.getRowElements(table.getDiagramElement()).contains(b));

        // After the first removal index 1 holds C; removing it from the model deletes the element,
        // so it ends up with no owner and its row disappears.
        TestHost.onEdt(() -> table.selectRows(List.of(table.getRows().get(1))));
        invoke(TableActionsConfiguration.getContextMenuActions(table), "REMOVE_FROM_MODEL_BUTTON", table);
        // A further flush lets any event-thread work posted during the deletion run before the
        // owner and rows are checked.
        flush();
        assertNull(c.getOwner());
        assertEquals(List.of("A"), names(table));
    }

    @Test
    void clearCellAndColumnValuesAndSelectColumnCells() throws Exception
    {
        Project project = TestHost.start("clear");
        Table table = openTable(project, "Clear", "A", "B", "C");
        List<? extends DiagramTableRow> rows = table.getRows();
        // View index of the name column, which is what the cell selection below expects.
        int column = s(table, NAME);
        // Only the cell at row 0 in the name column is selected, so clearing cell values empties
        // A's name and leaves B's.
        TestHost.onEdt(() -> TableSelectionManager.setSelectedCell(table.getPropertyTable(), 0, column));
        invoke(TableActionsConfiguration.getContextMenuActions(table), "TABLE_CLEAR_CELL_VALUES_ACTION_ID", table);
        assertEquals("", ((NamedElement) rows.get(0).getElement()).getName());
        assertEquals("B", ((NamedElement) rows.get(1).getElement()).getName());

        // Clearing the whole name column empties the names left over; the third row, C, shows it.
        invoke(TableActionsConfiguration.getColumnHeaderActions(table, NAME), "TABLE_CLEAR_COLUMN_VALUES_ACTION_ID", table);
        assertEquals("", ((NamedElement) rows.get(2).getElement()).getName());

        // Selecting the column's cells makes the name column the only selected column and selects
        // all three grid rows.
        invoke(TableActionsConfiguration.getColumnHeaderActions(table, NAME), "TABLE_SELECT_COLUMN_CELLS_ACTION_ID", table);
        assertEquals(List.of(NAME), TableSelectionManager.getSelectedColumns(table.getPropertyTable()).stream()
                .map(c -> c.getId()).collect(Collectors.toList()));
        assertEquals(3, table.getPropertyTable().getSelectedRowCount());
    }

    @Test
    void exportWritesCsvAndHtmlWithHeaderAndRows() throws Exception
    {
        Project project = TestHost.start("export");
        Table table = openTable(project, "Exported", "A", "B");
        File csv = new File(dir, "t.csv");
        com.quadalin.magicdraw.ui.tableexporter.ExportTableAction.setFileToChoose(csv);
        invoke(table.configureToolbarActions(), "EXPORT_TABLE_ACTION", table);
        List<String> lines = Files.readAllLines(csv.toPath());
        assertEquals(3, lines.size());
        assertTrue(lines.get(1).contains("A") && lines.get(2).contains("B"), lines.toString());

        // For HTML the action is fired and export(html) is also called on the same action
        // instance; the file must contain the table name, header cells and row B, and at most one
        // "<table" since its first and last index coincide.
        File html = new File(dir, "t.html");
        com.quadalin.magicdraw.ui.tableexporter.ExportTableAction.setFileToChoose(html);
        ActionsManager toolbar = table.configureToolbarActions();
        invoke(toolbar, "EXPORT_TABLE_ACTION", table);
        ((com.quadalin.diagramtable.actions.ExportTableAction) toolbar.getActionFor("EXPORT_TABLE_ACTION")).export(html);
        String text = new String(Files.readAllBytes(html.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("Exported") && text.contains("<th>") && text.contains("B"), text);
        assertEquals(text.indexOf("<table"), text.lastIndexOf("<table"));
        // The HTML export also leaves a t_files folder next to the file.
        assertTrue(new File(dir, "t_files").isDirectory());

        // xlsx, offered with the report plug-in: the report engine is asked for the table report into that file
        TestHost.loadReportPlugin();
        // A "Table Report" template under "Other Documents" gives the report engine a report to
        // run for the xlsx choice.
        com.quadalin.magicdraw.magicreport.ReportEngine.registerTemplate(
                new com.quadalin.magicdraw.magicreport.ui.bean.TemplateBean("Table Report", "Other Documents"));
        File xlsx = new File(dir, "t.xlsx");
        com.quadalin.magicdraw.ui.tableexporter.ExportTableAction.setFileToChoose(xlsx);
        invoke(table.configureToolbarActions(), "EXPORT_TABLE_ACTION", table);
        // Only the newest recorded output is compared, so outputs recorded before this export
        // don't affect the check.
        List<String> outputs = com.quadalin.magicdraw.magicreport.ReportEngine.getOutputFiles();
        assertEquals(xlsx.getPath(), outputs.get(outputs.size() - 1));
    }

    @Test
    void openSpecificationSelectInTreeAndDefaultOwner() throws Exception
    {
        Project project = TestHost.start("owner");
        Table table = openTable(project, "Owner", "A", "B");
        Element a = table.getRows().get(0).getElement();
        TestHost.onEdt(() -> table.selectRows(List.of(table.getRows().get(0))));
        // With row A selected, the specification action opens A.
        invoke(TableActionsConfiguration.getContextMenuActions(table), "SPECIFICATION", table);
        assertEquals(a, com.quadalin.magicdraw.actions.ActionsHelper.getOpenedSpecification());
        // The table's diagram window is opened before the containment-tree action runs; that
        // action then reports A as selected.
        project.getProjectDiagramWindowsManager().openWindow(project.getDiagram(table.getDiagramElement()), true);
        invoke(TableActionsConfiguration.getContextMenuActions(table), "SELECT_IN_CONTAINMENT_TREE", table);
        assertEquals(a, com.quadalin.magicdraw.uml.actions.SelectInContainmentTreeRunnable.getSelected());

        // A new package is the canned answer of the element selection dialog and the follow-up
        // question is answered yes; the default-owner action then stores the package in the
        // defaultRowElementsOwner tag and moves the existing row elements A and B under it.
        Package owner = TestHost.create(project, Package.class, project.getPrimaryModel(), "Owner");
        ElementSelectionDlg.setAnswer(List.of(owner));
        GUILog.setQuestionAnswer(true);
        invoke(table.configureToolbarActions(), "BUTTON_DEFAULT_OWNER", table);
        assertEquals(owner, TableSaveLoadManager.loadFirstTagValue("defaultRowElementsOwner", table));
        assertEquals(owner, a.getOwner());
        assertEquals(owner, table.getRows().get(1).getElement().getOwner());
        // a new row element goes to the default owner
        com.quadalin.magicdraw.ui.actions.b_.setNextChoice("NEW_Class");
        // The new element is the third row, after A and B, and must be owned by the default owner.
        invoke(table.configureToolbarActions(), "ADD_NEW_BUTTON", table);
        assertEquals(owner, table.getRows().get(2).getElement().getOwner());
    }

    @Test
    void expandCollapseMoveDownFullPathInTreeMode() throws Exception
    {
        Project project = TestHost.start("tree");
        // The table starts with the single class C; the tree Top > P > A, B, D is built next under
        // the primary model.
        Table table = openTable(project, "Tree", "C");
        Package top = TestHost.create(project, Package.class, project.getPrimaryModel(), "Top");
        Package p = TestHost.create(project, Package.class, top, "P");
        Element a = TestHost.create(project, Class.class, p, "A");
        Element b = TestHost.create(project, Class.class, p, "B");
        Element d = TestHost.create(project, Class.class, p, "D");
        Diagram diagram = table.getDiagramElement();
        TestHost.onEdt(() -> {
            // Classes and packages become row types, P, A, B and D become row elements, and owner
            // and owned-member columns are added, all on the event thread.
            GenericTableManager.setTableElementTypes(diagram, List.of("Class", "Package"));
            List.of(p, a, b, d).forEach(element -> GenericTableManager.addRowElement(diagram, element));
            table.addColumn(OWNER, false);
            table.addColumn(MEMBERS, false);
        });
        // In compact tree mode the rebuilt table has two top-level rows, as P holds A, B and D
        // below it.
        TestHost.onEdt(() -> com.quadalin.diagramtableimpl.TableViewStateHandler.getInstance(table).setDisplayMode(table, "Compact tree"));
        invoke(table.configureToolbarActions(), "BUILD_TABLE", table);
        assertEquals(2, table.getRows().size());
        ActionsManager toolbar = table.configureToolbarActions();
        invoke(toolbar, "TABLE_EXPAND_ALL", table);
        // Expanding everything shows 5 grid rows, the two top rows plus P's three children;
        // collapsing returns to 2.
        assertEquals(5, table.getPropertyTable().getRowCount());
        invoke(toolbar, "TABLE_COLLAPSE_ALL", table);
        assertEquals(2, table.getPropertyTable().getRowCount());
        DiagramTableRow pRow = table.getRows().stream().filter(row -> row.getElement() == p).findFirst().get();
        TestHost.onEdt(() -> table.selectRows(List.of(pRow)));
        // Recursive expand and collapse of the selected P row give the same counts, 5 and 2.
        invoke(TableActionsConfiguration.getContextMenuActions(table), "TABLE_EXPAND_RECURSIVELY", table);
        assertEquals(5, table.getPropertyTable().getRowCount());
        invoke(TableActionsConfiguration.getContextMenuActions(table), "TABLE_COLLAPSE_RECURSIVELY", table);
        assertEquals(2, table.getPropertyTable().getRowCount());
        // Everything is expanded again so A's row is visible and can be selected for the moves.
        invoke(toolbar, "TABLE_EXPAND_ALL", table);

        // Child 0 of P is A, following the order A, B, D in which they were added.
        DiagramTableRow aRow = (DiagramTableRow) pRow.getChildren().get(0);
        assertEquals(a, aRow.getElement());
        TestHost.onEdt(() -> table.selectRows(List.of(aRow)));
        // A moves down once past B and then past D; visible rows 2 to 4 become B, D, A, and the
        // diagram's saved row order follows.
        invoke(toolbar, "TABLE_DOWN_BUTTON", table);
        // the rows made anew keep the tree and the selection, so a second move goes on
        invoke(toolbar, "TABLE_DOWN_BUTTON", table);
        assertEquals(List.of(b, d, a), TableUtils.getRowElements(table.getVisibleRows()).subList(2, 5));
        List<Element> order = TableSaveLoadManager.getRowElements(diagram);
        assertTrue(order.indexOf(b) < order.indexOf(d) && order.indexOf(d) < order.indexOf(a), order.toString());

        // Full path is off by default; the toggle stores true in the showFullPath tag and the tree
        // keeps its 5 rows.
        assertFalse(TableSaveLoadManager.isShowFullPath(table));
        invoke(toolbar, "SHOW_HIDE_FULL_PATH", table);
        assertEquals(true, TableSaveLoadManager.loadFirstTagValue("showFullPath", table));
        assertTrue(TableSaveLoadManager.isShowFullPath(table));
        assertEquals(5, table.getPropertyTable().getRowCount());
        // the owner cells show their owner's path, as painted and as exported, and paint
        int aIndex = TableUtils.getIndexByRow(table.getPropertyTable(),
                table.getVisibleRows().stream().filter(row -> row.getElement() == a).findFirst().get());
        // A one-element array lets the lambda on the event thread hand the painted text back to
        // the test.
        String[] painted = new String[1];
        TestHost.onEdt(() -> {
            javax.swing.JTable grid = table.getPropertyTable();
            // The owner cell of A's row is prepared as the grid would paint it; A's owner P sits
            // under Top, so the label reads "Top::P".
            painted[0] = ((javax.swing.JLabel) grid.prepareRenderer(grid.getCellRenderer(aIndex, s(table, OWNER)), aIndex, s(table, OWNER))).getText();
        });
        assertEquals("Top::P", painted[0]);
        // The text provider gives the same "Top::P" for that cell.
        assertEquals("Top::P", new TableCellTextProvider(table).getTextCustomRenderer(aIndex, s(table, OWNER)));
        // a list cell shows its elements' paths too
        int pIndex = TableUtils.getIndexByRow(table.getPropertyTable(),
                table.getVisibleRows().stream().filter(row -> row.getElement() == p).findFirst().get());
        TestHost.onEdt(() -> {
            javax.swing.JTable grid = table.getPropertyTable();
            // P's owned-member cell is prepared first; the renderer from getActualRenderer is cast
            // to the list renderer, and its first item, A, is rendered as "Top::P::A".
            javax.swing.table.TableCellRenderer renderer = grid.getCellRenderer(pIndex, s(table, MEMBERS));
            grid.prepareRenderer(renderer, pIndex, s(table, MEMBERS));
            javax.swing.JList<Object> list = ((com.quadalin.magicdraw.properties.ui.jideui.QElementListEditorRenderer)
                    TableUtils.getActualRenderer(renderer)).getList();
            painted[0] = ((javax.swing.JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, false, false)).getText();
        });
        assertEquals("Top::P::A", painted[0]);
        // After painting, switching to List and back to Compact tree must bring back the five
        // expanded rows.
        TestHost.paint(table);
        TestHost.onEdt(() -> com.quadalin.diagramtableimpl.TableViewStateHandler.getInstance(table).setDisplayMode(table, "List"));
        TestHost.onEdt(() -> com.quadalin.diagramtableimpl.TableViewStateHandler.getInstance(table).setDisplayMode(table, "Compact tree"));
        assertEquals(5, table.getPropertyTable().getRowCount());
    }

    @Test
    void quickFilterSavedFilterValueAndOptionsPanel() throws Exception
    {
        Project project = TestHost.start("filter");
        Table table = openTable(project, "Filter", "Alpha", "Beta");
        com.jidesoft.grid.QuickTableFilterField field = TableUtils.getQuickFilterField(table);
        // the window shows the table's toolbar, so its options panel and quick filter (expanded by default)
        javax.swing.JComponent upper = TableUtils.getUpperComponent(table);
        assertTrue(upper.isShowing() && field.isShowing());
        // the row-type field shows its type in full, and the filter field has room to click and type into
        javax.swing.JTextField rowType = ((com.quadalin.generictable.GenericUpperComponent) upper).getRowElementTypeField();
        assertEquals("Class", rowType.getText());
        assertTrue(TestHost.showsAllText(rowType), rowType.getBounds().toString());
        // The quick filter field must be at least 100 pixels wide.
        assertTrue(field.getWidth() >= 100, field.getBounds().toString());
        // Typing "Bet" filters the grid down to the single row Beta.
        TestHost.onEdt(() -> field.setSearchingText("Bet"));
        assertEquals(1, table.getPropertyTable().getRowCount());
        ActionsManager toolbar = table.configureToolbarActions();
        // Saving the filter value turns the option on and stores "Bet" in the diagram's
        // searching-text property; later typing is written through, so "Alp" replaces it.
        invoke(toolbar, "SAVE_FILTER_VALUE", table);
        assertTrue(table.getOptionsManager().isSaveFilterValue());
        com.quadalin.magicdraw.properties.PropertyManager options = TableManager.getDiagram(table).getPropertyManager();
        assertEquals("Bet", options.getProperty("OPTION_FILTER_SEARCHING_TEXT").getValue());
        TestHost.onEdt(() -> field.setSearchingText("Alp"));
        assertEquals("Alp", options.getProperty("OPTION_FILTER_SEARCHING_TEXT").getValue());

        // its toolbar button suppresses them
        javax.swing.AbstractButton button = (javax.swing.AbstractButton) com.quadalin.magicdraw.ui.DiagramWindowPanel
                .getPanel(project.getDiagram(table.getDiagramElement())).getDockableBarManager().getDockableBar("EXPAND_SUPPRESS_FILTER").getComponent(0);
        // Clicking the first component of the EXPAND_SUPPRESS_FILTER bar hides the upper panel and
        // records the options panel as collapsed.
        TestHost.onEdt(button::doClick);
        assertFalse(upper.isVisible());
        assertFalse(table.getOptionsManager().isOptionsPanelExpanded());

        // a table saved with its filter hidden shows the filter once it is turned on
        Diagram hidden = TestHost.classTable(project, "Hidden filter");
        // showFilter is saved as false before the table opens, so the field is hidden; setting it
        // true while the table is open shows the field without reopening.
        TestHost.onEdt(() -> SessionManager.getInstance().executeInsideSession(project, "hide filter",
                () -> TableSaveLoadManager.saveStereotypeValue(hidden, "showFilter", false)));
        Table later = TestHost.open(project, hidden);
        assertFalse(TableUtils.getQuickFilterField(later).isShowing());
        TestHost.onEdt(() -> SessionManager.getInstance().executeInsideSession(project, "show filter",
                () -> TableSaveLoadManager.saveStereotypeValue(hidden, "showFilter", true)));
        assertTrue(TableUtils.getQuickFilterField(later).isShowing());
    }

    @Test
    void sortingFromTheHeaderByOneAndSeveralColumns() throws Exception
    {
        Project project = TestHost.start("sort");
        Table table = openTable(project, "Sort", "C", "B", "A");
        // An isAbstract column is added, and only class A is made abstract.
        String isAbstract = "QPROPERTY:Element:isAbstract";
        TestHost.onEdt(() -> table.addColumn(isAbstract, false));
        TestHost.onEdt(() -> SessionManager.getInstance().executeInsideSession(project, "abstract",
                () -> table.getRows().stream().map(row -> (Class) row.getElement()).filter(c -> "A".equals(c.getName()))
                        .forEach(c -> c.setAbstract(true))));
        // A plain click on the name header sorts A, B, C and saves a single sort entry, the name
        // column with "^Asc".
        click(table, NAME, false);
        assertEquals(List.of("A", "B", "C"), visibleNames(table));
        assertEquals(List.of("QPROPERTY:Element:name^Asc"), TableSaveLoadManager.loadTagValue("sort", table));
        // A plain click on isAbstract replaces the name sort; false comes before true on the
        // unsorted order C, B, A, which gives C, B, A.
        click(table, isAbstract, false);
        assertEquals(List.of("C", "B", "A"), visibleNames(table));
        // Ctrl+click adds name as a second key after isAbstract, so the two non-abstract rows are
        // ordered B, C before the abstract A.
        click(table, NAME, true);
        assertEquals(List.of(isAbstract + "^Asc", NAME + "^Asc"), TableSaveLoadManager.loadTagValue("sort", table));
        assertEquals(List.of("B", "C", "A"), visibleNames(table));
    }

    /** A server project's table is read-only until its content is locked: the sort is kept in memory, then saved. */
    @Test
    void sortingOfReadOnlyTableIsKeptInMemoryAndSavedWhenContentIsLocked() throws Exception
    {
        Project project = TestHost.start("locked");
        Table table = openTable(project, "Locked", "C", "B", "A");
        // Marked as a server project, the table is read-only; a header sort still reorders the
        // view, but the sort tag stays empty.
        project.setTeamworkServerProject(true);
        assertFalse(TableUtils.isTableEditable(table));
        click(table, NAME, false);
        assertEquals(List.of("A", "B", "C"), visibleNames(table));
        assertTrue(TableSaveLoadManager.loadTagValue("sort", table).isEmpty());

        // The lock and unlock actions are looked up by their resource text. Locking makes the
        // table and its row elements editable and saves the sort held in memory.
        String lock = com.quadalin.diagramtable.resources.TablesResources.getString("LOCK_TABLE_CONTENT");
        invoke(TableActionsConfiguration.getContextMenuActions(table), lock, table);
        assertTrue(TableUtils.isTableEditable(table) && table.getRows().get(0).getElement().isEditable());
        assertEquals(List.of(NAME + "^Asc"), TableSaveLoadManager.loadTagValue("sort", table));
        invoke(TableActionsConfiguration.getContextMenuActions(table), com.quadalin.diagramtable.resources.TablesResources.getString("UNLOCK_TABLE_CONTENT"), table);
        assertFalse(TableUtils.isTableEditable(table));
        project.setTeamworkServerProject(false);
    }

    @Test
    void optionsGroupPerTableOptionsAndViewState() throws Exception
    {
        Project project = TestHost.start("options");
        Table table = openTable(project, "Options", "A", "B");
        // The environment options hold the tables group, and the description flag for "Options" is
        // shown and hidden in turn.
        assertNotNull(com.quadalin.magicdraw.core.Application.getInstance().getEnvironmentOptions().getGroup("TABLE_OPTIONS_GROUP"));
        com.quadalin.diagramtableimpl.TableEnvironmentOptionsGroup.showDescription("Options");
        assertTrue(com.quadalin.diagramtableimpl.TableEnvironmentOptionsGroup.isShowDescription("Options"));
        com.quadalin.diagramtableimpl.TableEnvironmentOptionsGroup.hideDescription("Options");
        assertFalse(com.quadalin.diagramtableimpl.TableEnvironmentOptionsGroup.isShowDescription("Options"));

        assertNotNull(table.getOptionsManager().getProperty("OPTION_EXPAND_OPTIONS_PANEL"));
        // The provider answers TRUE only for this table and null otherwise, so the lookup for any
        // id, here "X", yields TRUE.
        com.quadalin.diagramtable.providers.DefaultTableOptionValueProvider.addProvider((id, t) -> t == table ? Boolean.TRUE : null);
        assertEquals(Boolean.TRUE, com.quadalin.diagramtable.providers.DefaultTableOptionValueProvider.getDefaultOptionValue("X", table));

        com.quadalin.diagramtableimpl.TableViewStateHandler view = com.quadalin.diagramtableimpl.TableViewStateHandler.getInstance(table);
        // LinkedHashMap keeps insertion order: the number column at 40 comes first, the name
        // column at 200 second, and the view columns 0 and 1 must show those widths.
        java.util.Map<String, Integer> saved = new java.util.LinkedHashMap<>();
        saved.put(com.quadalin.diagramtable.columns.NumberColumn.ID, 40);
        saved.put(NAME, 200);
        TestHost.onEdt(() -> {
            view.setDisplayMode(table, "Compact tree");
            view.setWrapText(table, true);
            view.setLimitRowHeight(table, true);
            view.setColumnIDsAndWidths(table, saved);
        });
        assertEquals("Compact tree", view.getDisplayMode(table));
        assertTrue(view.isWrapText(table) && TableSaveLoadManager.isWrapText(table));
        assertTrue(view.isLimitRowHeight(table));
        assertEquals(200, view.getColumnIDsAndWidths(table).get(NAME));
        // saved widths are shown as saved; a column's border dragged with the mouse keeps its new width
        javax.swing.table.TableColumnModel columns = table.getPropertyTable().getColumnModel();
        assertEquals(List.of(40, 200), List.of(columns.getColumn(0).getWidth(), columns.getColumn(1).getWidth()));
        javax.swing.table.JTableHeader header = table.getPropertyTable().getTableHeader();
        // The border is the last pixel of header column 1; pressing there, dragging 50 pixels
        // right and releasing gives 200 + 50 = 250 in both the saved state and the column model.
        int border = header.getHeaderRect(1).x + header.getHeaderRect(1).width - 1;
        for(int[] step : new int[][]{{java.awt.event.MouseEvent.MOUSE_PRESSED, border}, {java.awt.event.MouseEvent.MOUSE_DRAGGED, border + 50},
                {java.awt.event.MouseEvent.MOUSE_RELEASED, border + 50}})
        {
            // Each mouse step is dispatched as its own event-thread task, in press, drag, release
            // order.
            TestHost.onEdt(() -> header.dispatchEvent(new java.awt.event.MouseEvent(header, step[0], System.currentTimeMillis(),
                    java.awt.event.InputEvent.BUTTON1_DOWN_MASK, step[1], 5, 1, false, java.awt.event.MouseEvent.BUTTON1)));
        }
        assertEquals(250, view.getColumnIDsAndWidths(table).get(NAME));
        assertEquals(List.of(40, 250), List.of(columns.getColumn(0).getWidth(), columns.getColumn(1).getWidth()));
    }

    @Test
    void dropElementsInsertsRowsAtTheDropPointSkipsPresentOnesAndSetsTypes() throws Exception
    {
        Project project = TestHost.start("drop");
        // A generic table with only the name column and no rows; the classes created next are not
        // rows yet.
        Diagram diagram = GenericTableManager.createGenericTable(project, "Drop");
        GenericTableManager.addColumnsById(diagram, List.of(NAME));
        Table table = TestHost.open(project, diagram);
        Element a = TestHost.create(project, Class.class, project.getPrimaryModel(), "A");
        Element b = TestHost.create(project, Class.class, project.getPrimaryModel(), "B");
        Element c = TestHost.create(project, Class.class, project.getPrimaryModel(), "C");
        // Dropping below the rows (-1) appends A and C in the given order, and the table's element
        // types become Class.
        drop(table, List.of(a, c), -1);
        assertEquals(List.of("A", "C"), names(table));
        assertEquals(List.of(Class.class), GenericTableManager.getTableElementTypes(diagram));
        // Dropping B and A on row 1 skips A, already a row, and inserts B at the drop row between
        // A and C.
        drop(table, List.of(b, a), 1);
        assertEquals(List.of("A", "B", "C"), names(table));
    }

    // ---------------------------------------------------------------- helpers

    private static Table openTable(Project project, String name, String... classNames) throws Exception
    {
        // Each named class is created under the primary model in argument order, the row order the
        // tests rely on.
        List<Element> rows = new ArrayList<>();
        for(String className : classNames)
        {
            rows.add(TestHost.create(project, Class.class, project.getPrimaryModel(), className));
        }
        return TestHost.open(project, TestHost.classTable(project, name, rows.toArray(new Element[0])));
    }

    /** Runs the action of the manager on the event thread, as a click on its button or menu item does. */
    private static void invoke(ActionsManager manager, String id, Table table) throws Exception
    {
        // The action is fetched first; updateState and the enabled check run on the event thread,
        // so a disabled action fails the test with its id instead of silently doing nothing.
        NMAction action = manager.getActionFor(id);
        TestHost.onEdt(() -> {
            action.updateState();
            assertTrue(action.isEnabled(), id);
            action.actionPerformed(new ActionEvent(table.getPropertyTable(), ActionEvent.ACTION_PERFORMED, id));
        });
        // After onEdt returns, the flush lets anything the action posted to the queue run before
        // the caller's assertions.
        flush();
    }

    private static int s(Table table, String columnId)
    {
        // The column found by id is turned into its view index, which JTable cell, renderer and
        // header methods take.
        return com.quadalin.diagramtableimpl.TableImplUtils.getViewIndex(table.getPropertyTable(), TableUtils.getColumn(table.getPropertyTable(), columnId));
    }

    private static void click(Table table, String columnId, boolean multi) throws Exception
    {
        javax.swing.table.JTableHeader header = table.getPropertyTable().getTableHeader();
        // Pending event-thread work is flushed so the header is laid out before the click.
        flush();
        // The click lands 2 pixels inside the column's header rectangle; with multi set it carries
        // the Ctrl mask, which adds a sort key instead of replacing the sort.
        SwingUtilities.invokeAndWait(() -> header.dispatchEvent(new java.awt.event.MouseEvent(header, java.awt.event.MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), multi ? java.awt.event.InputEvent.CTRL_DOWN_MASK : 0,
                header.getHeaderRect(s(table, columnId)).x + 2, 2, 1, false, java.awt.event.MouseEvent.BUTTON1)));
        flush();
    }

    private static List<String> visibleNames(Table table)
    {
        // Unlike names, this reads the visible rows, so it follows sorting and filtering.
        return table.getVisibleRows().stream().map(row -> ((NamedElement) row.getElement()).getName()).collect(Collectors.toList());
    }

    /** Drags the elements over the table's row (or below the rows for -1) and drops them there. */
    private static void drop(Table table, List<Element> elements, int row) throws Exception
    {
        javax.swing.JTable jTable = table.getPropertyTable();
        // For -1 the point is 5 pixels below the last row, computed from the row count times the
        // row height; otherwise it is the cell rectangle of column 0 in the given row.
        java.awt.Rectangle cell = row < 0 ? new java.awt.Rectangle(0, jTable.getRowCount() * jTable.getRowHeight() + 5, 1, 1)
                : jTable.getCellRect(row, 0, true);
        java.awt.Point point = new java.awt.Point(cell.x + 2, cell.y + 2);
        // point now holds screen coordinates, and the Robot moves the real mouse pointer there.
        SwingUtilities.convertPointToScreen(point, jTable);
        new java.awt.Robot().mouseMove(point.x, point.y);
        java.awt.dnd.DropTarget target = jTable.getDropTarget();
        // The elements are wrapped as a transferable; the anonymous event subclasses return it
        // from getTransferable, so the drop target reads the elements without a real drag source.
        java.awt.datatransfer.Transferable data = new com.quadalin.magicdraw.copypaste.MDBaseElements(elements);
        // A drag-over is sent before the drop, in that order, each on the event thread.
        TestHost.onEdt(() -> target.dragOver(new java.awt.dnd.DropTargetDragEvent(target.getDropTargetContext(), point,
                java.awt.dnd.DnDConstants.ACTION_COPY, java.awt.dnd.DnDConstants.ACTION_COPY)
        {
            @Override
            public java.awt.datatransfer.Transferable getTransferable()
            {
                return data;
            }
        }));
        TestHost.onEdt(() -> target.drop(new java.awt.dnd.DropTargetDropEvent(target.getDropTargetContext(), point,
                java.awt.dnd.DnDConstants.ACTION_COPY, java.awt.dnd.DnDConstants.ACTION_COPY)
        {
            @Override
            public java.awt.datatransfer.Transferable getTransferable()
            {
                return data;
            }
        }));
        flush();
    }

    private static List<String> names(Table table)
    {
        // Reads the table's rows in model order, not the sorted or filtered view.
        return table.getRows().stream().map(row -> ((NamedElement) row.getElement()).getName()).collect(Collectors.toList());
    }

    private static void flush() throws Exception
    {
        // Waiting for an empty task means everything queued on the event thread before it has run.
        SwingUtilities.invokeAndWait(() -> { });
    }
}
