/*
 * Drives each generic-table job end to end through the plug-in's own classes, in a new host
 * project per test: creating tables, choosing row types, scope and query, adding and nesting
 * elements, showing, deriving and custom columns, refresh and display options, cell edits, and the
 * Specification editors of the table's tags. Rather than waiting for user input, tests preset
 * answers through static setters on dialog, panel and wizard classes, then run the action that
 * asks for them. Actions run through TestHost.onEdt, which also waits for work they queued on the
 * event thread, so the asserts see a settled table. resetAnswers clears eleven of these answer
 * holders after each test.
 */
package com.quadalin.generictable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.TestHost;
import com.quadalin.diagramtable.columns.QPropertyColumn;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.TableViewStateHandler;
import com.quadalin.diagramtableimpl.TableActionsConfiguration;
import com.quadalin.generictable.actions.CreateCustomColumnTableAction;
import com.quadalin.generictable.actions.DeleteCustomColumnTableAction;
import com.quadalin.generictable.actions.EditCustomColumnTableAction;
import com.quadalin.generictable.ui.GenericTableScopePanel;
import com.quadalin.generictable.ui.TableColumnIdsRendererEditor;
import com.quadalin.magicdraw.actions.ActionsConfiguratorsManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.expressions.specification.ExpressionSpecification;
import com.quadalin.magicdraw.expressions.specification.ExpressionSpecificationUtil;
import com.quadalin.magicdraw.expressions.specification.UnionExpressionSpecification;
import com.quadalin.magicdraw.expressions.ui.i;
import com.quadalin.magicdraw.expressions.ui.j;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesCreator;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesHelper;
import com.quadalin.magicdraw.properties.qproperties.ui.QPropertiesRendererEditorFactory;
import com.quadalin.magicdraw.properties.qproperties.ui.SelectPropertiesDlg;
import com.quadalin.magicdraw.properties.qproperties.ui.SelectPropertiesPanel;
import com.quadalin.magicdraw.properties.ui.jideui.AbstractButtonsPanelEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyValue;
import com.quadalin.magicdraw.ui.actions.b_;
import com.quadalin.magicdraw.ui.dialogs.ElementFilterWithIncludeSubtypesDlg;
import com.quadalin.magicdraw.ui.dialogs.elementfilter.e;
import com.quadalin.magicdraw.ui.dialogs.selection.ElementSelectionDlg;
import com.quadalin.magicdraw.ui.dialogs.wizards.l;
import com.quadalin.magicdraw.ui.dialogs.wizards.r;
import com.quadalin.magicdraw.ui.dnd.DnDManager;
import com.quadalin.magicdraw.ui.dsl.u;
import com.quadalin.magicdraw.uml.actions.tools.ToolsActionFactoryManager;
import com.quadalin.ui.wizard.WizardDlg;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.NamedElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Package;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.PrimitiveType;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.compositestructures.mdports.Port;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Profile;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The generic table's jobs, each run from the start through the plug-in's own classes. */
class GenericTableJobsTest
{
    /**
     * Column id of the element name property, used by several tests as the column to show, hide,
     * order or edit, and as the name column classTable adds.
     */
    private static final String NAME = "QPROPERTY:Element:name";

    /**
     * Runs after every test, so an answer a test preset but its action never used cannot answer a
     * dialog in a later test that reuses the same started host.
     */
    @AfterEach
    void resetAnswers()
    {
        WizardDlg.setAnswer(null);
        r.setAnswer(null, null);
        e.setAnswer(null);
        l.setAnswer(null);
        SelectPropertiesPanel.setAnswer(null);
        ElementFilterWithIncludeSubtypesDlg.setAnswer(null, false);
        ElementSelectionDlg.setAnswer(null);
        i.setNextAnswer(null);
        SelectPropertiesDlg.setNextAnswer(null);
        u.setAnswer(null, null, false, null);
        j.setNextAnswer(null, null, false, null);
    }

    /** Runs the table's toolbar action and clicks the item of that id in the menu it shows. */
    private static void clickMenuItem(Table table, String actionId, String itemId) throws Exception
    {
        // Matches menu items by their action's id; the predicate overload below does the work.
        clickMenuItem(table, actionId, action -> itemId.equals(action.getID()));
    }

    /**
     * Runs the toolbar action, takes the popup it opened as the first element of the current menu
     * selection path, hides it, then clicks every item whose action passes the predicate; two
     * matching items mean two clicks.
     */
    private static void clickMenuItem(Table table, String actionId, Predicate<NMAction> item) throws Exception
    {
        // Runs on the event thread and waits, so the popup is already open and selected when the
        // next line reads the selection path.
        TestHost.onEdt(() -> table.configureToolbarActions().getActionFor(actionId)
                .actionPerformed(new ActionEvent(table.getPropertyTable(), ActionEvent.ACTION_PERFORMED, actionId)));
        // If the action opened no menu, the selection path is empty and this indexing throws,
        // failing the test at this point.
        JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        // The popup is hidden before any item is clicked, so each item's action runs with no menu
        // showing; its sub-elements can still be read after hiding.
        TestHost.onEdt(() -> menu.setVisible(false));
        for(MenuElement element : menu.getSubElements())
        {
            // Separators and other non-item elements are skipped; each item's action is cast to
            // NMAction before the predicate sees it.
            if(element instanceof JMenuItem && item.test((NMAction) ((JMenuItem) element).getAction()))
            {
                // Clicked on the event thread so the item's action, and what it queues, finish
                // before the next item or the caller's asserts.
                TestHost.onEdt(((JMenuItem) element)::doClick);
            }
        }
    }

    /** The action of that kind in the column's header menu. */
    private static NMAction headerAction(Table table, String columnId, java.lang.Class<?> kind)
    {
        // Takes the first header action that is an instance of the given class, so a subclass
        // instance also matches; if none matches this throws NoSuchElementException.
        return TableActionsConfiguration.getColumnHeaderActions(table, columnId).getAllActions().stream().filter(kind::isInstance).findFirst().orElseThrow();
    }

    /** Opens the Specification window's editor of the diagram's tag and presses its button of that index. */
    private static AbstractButtonsPanelEditorRenderer pressEditorButton(Diagram diagram, String tag, int button) throws Exception
    {
        com.quadalin.magicdraw.properties.Property property = specProperty(diagram, tag);
        // The editor is the one the Specification window's property factory gives for this tag's
        // property, so the same buttons a user would press are used.
        AbstractButtonsPanelEditorRenderer editor = (AbstractButtonsPanelEditorRenderer) new QPropertiesRendererEditorFactory().getEditor(property);
        // Builds the editor's cell component for the property's value before any button is used;
        // the fresh JTable and cell 0, 0 only serve that call.
        editor.getTableCellEditorComponent(new JTable(), new PropertyValue(property), true, 0, 0);
        // A negative index only prepares the editor, for callers that drive it themselves, as the
        // column ids check does.
        if(button >= 0)
        {
            // The button is pressed through its action with a null event rather than by a click.
            TestHost.onEdt(() -> editor.getButtons().get(button).getAction().actionPerformed(null));
        }
        return editor;
    }

    /**
     * Builds the diagram's Specification properties anew on each call and picks the first
     * stereotype tag property whose tag name equals the given one; an unknown tag throws
     * NoSuchElementException.
     */
    private static com.quadalin.magicdraw.properties.Property specProperty(Diagram diagram, String tag)
    {
        PropertyManager specification = new QPropertiesCreator(Project.getProject(diagram), null).createProperties(diagram);
        return specification.getProperties().stream()
                .filter(p -> QPropertiesHelper.isStereotypeTagProperty(p.getID()) && tag.equals(QPropertiesHelper.getStereotypeTagPropertyName(p.getID())))
                .findFirst().orElseThrow();
    }

    /**
     * Looks only at diagrams the package owns directly; the first with that name wins, and none
     * throws, so a table that was not created fails the test here.
     */
    private static Diagram tableIn(Package owner, String name)
    {
        return owner.getOwnedElement().stream().filter(o -> o instanceof Diagram && name.equals(((Diagram) o).getName()))
                .map(Diagram.class::cast).findFirst().orElseThrow();
    }

    /**
     * Row element names in row order; every row element is cast to NamedElement.
     */
    private static List<String> rowNames(Table table)
    {
        return table.getRows().stream().map(row -> ((NamedElement) row.getElement()).getName()).collect(Collectors.toList());
    }

    @Test
    void createGenericTable() throws Exception
    {
        Project project = TestHost.start("create");
        // Q is a package inside P, offered to the wizard with the classes so the type filter can
        // be seen at work.
        Package pkg = TestHost.create(project, Package.class, project.getPrimaryModel(), "P");
        Class a = TestHost.create(project, Class.class, pkg, "A");
        Class b = TestHost.create(project, Class.class, pkg, "B");
        Package q = TestHost.create(project, Package.class, pkg, "Q");

        // the wizard from the main menu: name and owner, types, elements (the package is not of the types) and columns chosen
        WizardDlg.setAnswer(1);
        // These answers are consumed by the wizard run below; Q is in the offered list although it
        // is not a class.
        r.setAnswer("Wizard table", pkg);
        e.setAnswer(List.of(Class.class));
        l.setAnswer(List.of(a, b, q));
        SelectPropertiesPanel.setAnswer(List.of(NAME));
        ActionsManager menu = new ActionsManager();
        // A new ActionsManager is filled by the registered main-menu configurators, among them the
        // one TestHost.start adds that places the wizard action near NEWCDWIZARD.
        ActionsConfiguratorsManager.getInstance().configureMainMenu(menu);
        // The wizard action is looked up by its id in that menu and run with a null event.
        TestHost.onEdt(() -> menu.getActionFor("GENERIC_TABLE_WIZARD_ACTION").actionPerformed(null));
        Diagram wizardTable = tableIn(pkg, "Wizard table");
        // The type chosen as a Java class is stored on the diagram as a model element in the
        // rowElementType tag, so the first stored element's name must be Class.
        assertEquals("Class", ((NamedElement) TableSaveLoadManager.loadTagValue("rowElementType", wizardTable).get(0)).getName());
        assertTrue(TableSaveLoadManager.getColumnOrderingIds(wizardTable).contains(NAME));
        // Only A and B become rows: Q was offered but the Class row type keeps a package out.
        assertEquals(List.of("A", "B"), rowNames(TableManager.getExistingOrCreate(wizardTable)));

        // from selected elements: the wizard is pre-filled with their types and them
        e.setAnswer(null);
        // With these answers cleared, those wizard steps keep what the action pre-filled from the
        // selected class.
        l.setAnswer(null);
        SelectPropertiesPanel.setAnswer(null);
        r.setAnswer("Selection table", pkg);
        // The action is the first in the tools category built for A alone, so A is the only
        // selected element.
        TestHost.onEdt(() -> ToolsActionFactoryManager.getInstance().createToolsCategory(a).getActions().get(0).actionPerformed(null));
        Diagram selectionTable = tableIn(pkg, "Selection table");
        // Selecting a class yields the same stored row type as the wizard table, where Class was
        // chosen explicitly.
        assertEquals(TableSaveLoadManager.loadTagValue("rowElementType", wizardTable), TableSaveLoadManager.loadTagValue("rowElementType", selectionTable));
        assertTrue(TableSaveLoadManager.getColumnOrderingIds(selectionTable).contains(NAME));
        assertEquals(List.of("A"), rowNames(TableManager.getExistingOrCreate(selectionTable)));

        // through the API: in the primary model
        Diagram apiTable = GenericTableManager.createGenericTable(project, "Api table");
        // A table made through the API, which is given no owner, is placed in the primary model.
        assertEquals(project.getPrimaryModel(), apiTable.getOwner());
        assertEquals("Generic Table", apiTable.getDiagramTypeName());
        // The report tool's filter keeps the API table, so it counts as a diagram table for
        // reports.
        assertEquals(List.of(apiTable), new com.quadalin.reportwizard.tools.DiagramTableTool().filterDiagramTables(List.of(apiTable)));
    }

    @Test
    void rowTypesScopeAndQuery() throws Exception
    {
        Project project = TestHost.start("types");
        // P1 holds A with property p and port q; P2 holds B with property r and the package Inner,
        // so type, subtype and scope choices each change the rows.
        Package p1 = TestHost.create(project, Package.class, project.getPrimaryModel(), "P1");
        Package p2 = TestHost.create(project, Package.class, project.getPrimaryModel(), "P2");
        Class a = TestHost.create(project, Class.class, p1, "A");
        TestHost.create(project, Property.class, a, "p");
        TestHost.create(project, Port.class, a, "q");
        Class b = TestHost.create(project, Class.class, p2, "B");
        TestHost.create(project, Property.class, b, "r");
        TestHost.create(project, Package.class, p2, "Inner");
        Diagram diagram = GenericTableManager.createGenericTable(project, "Types");
        Table table = TestHost.open(project, diagram);
        // The upper component holds the scope, browse and type panels the rest of this test
        // clicks.
        GenericUpperComponent upper = GenericTableHelper.getTableUpperComponent(table);
        ElementSelectionDlg.setAnswer(List.of(p1, p2));
        // The scope panel is clicked with both packages preset as the answer, so both are
        // searched.
        TestHost.onEdt(() -> upper.getScopePanel().t().doClick());

        // With the second argument false the port q is left out, giving p and r; set to true
        // below, q, a kind of Property, joins them.
        ElementFilterWithIncludeSubtypesDlg.setAnswer(List.of(Property.class), false);
        TestHost.onEdt(() -> upper.getBrowsePanel().t().doClick());
        assertEquals(List.of("p", "r"), rowNames(table));
        ElementFilterWithIncludeSubtypesDlg.setAnswer(List.of(Property.class), true);
        TestHost.onEdt(() -> upper.getBrowsePanel().t().doClick());
        // q appears between p and r, following the model order of A's owned elements and then B's.
        assertEquals(List.of("p", "q", "r"), rowNames(table));

        ElementSelectionDlg.setAnswer(List.of(p2));
        // Narrowing the scope to P2 alone drops everything under P1, leaving r.
        TestHost.onEdt(() -> upper.getScopePanel().t().doClick());
        // The scope is stored on the table as exactly P2, not merged with the earlier choice.
        assertEquals(List.of(p2), List.copyOf(TableSaveLoadManager.getScope(table)));
        assertEquals(List.of("r"), rowNames(table));

        i.setNextAnswer(new ExpressionSpecification("owner"));
        // The query button is reached through the concrete scope panel class; its stored text is
        // the preset expression.
        TestHost.onEdt(() -> ((GenericTableScopePanel) upper.getScopePanel()).getQueryButton().doClick());
        // Only the stored query text is checked here; the rows are not asserted after the query.
        assertEquals("owner", TableSaveLoadManager.getQuery(table));

        // a class dropped on the type field adds its type
        DnDManager.getInstance().setDraggedData(List.of(b));
        // The dragged data is set on the DnD manager first; the drop itself is called with a null
        // event.
        TestHost.onEdt(() -> upper.getRowElementTypeField().getDropTarget().drop(null));
        // B is listed before r, and Property stays a row type, since r still shows.
        assertEquals(List.of("B", "r"), rowNames(table));

        // packages in the scope P2: the packages under it, not P2 itself; the type field follows
        ElementFilterWithIncludeSubtypesDlg.setAnswer(List.of(Package.class), false);
        TestHost.onEdt(() -> upper.getBrowsePanel().t().doClick());
        // Choosing Package alone replaces both earlier types, so neither B nor r remains.
        assertEquals(List.of("Inner"), rowNames(table));
        // The type field shows the single type name after the browse choice replaced Class and
        // Property.
        assertEquals("Package", upper.getRowElementTypeField().getText());
    }

    @Test
    void addNewAndNestedNewElement() throws Exception
    {
        Project project = TestHost.start("new");
        Class a = TestHost.create(project, Class.class, project.getPrimaryModel(), "A");
        Diagram diagram = GenericTableManager.createGenericTable(project, "New");
        // The table gets two row types, Class and Property, so either kind can be created below.
        GenericTableManager.setTableElementTypes(diagram, List.of("Class", "Property"));
        Table table = TestHost.open(project, diagram);
        // A is the only row before the toolbar action runs, so the new element's row is expected
        // at index 1.
        TestHost.onEdt(() -> table.addRowsByElements(List.of(a)));

        // the toolbar's add-new button, "Class" picked in its popup: a class in the table's owner, with its row
        b_.setNextChoice("NEW_Class");
        // Run with a null event; the next choice preset just above picks what is created.
        TestHost.onEdt(() -> table.configureToolbarActions().getActionFor("ADD_NEW_BUTTON").actionPerformed(null));
        // Index 1 relies on the new row being appended after A's row.
        Element created = table.getRows().get(1).getElement();
        assertTrue(created instanceof Class);
        assertEquals(project.getPrimaryModel(), created.getOwner());

        // in a tree, "add nested" on A's row, "Property" picked: a property owned by A, with its row
        TestHost.onEdt(() -> TableViewStateHandler.getInstance(table).setDisplayMode(table, "Compact tree"));
        // A's row is selected so the nested element gets A as its owner.
        TestHost.onEdt(() -> table.selectRows(List.of(table.getRows().get(0))));
        b_.setNextChoice("NEW_Property");
        TestHost.onEdt(() -> TableActionsConfiguration.getContextMenuActions(table).getActionFor("ADD_NESTED").actionPerformed(null));
        // Exactly one owned element, since A owned nothing before this step.
        assertEquals(1, a.getOwnedElement().size());
        Element nested = a.getOwnedElement().iterator().next();
        assertTrue(nested instanceof Property);
        // The table is looked up anew from the diagram and getAllRows is searched, so a row at any
        // depth of the tree counts.
        assertTrue(TableManager.getTable(diagram).getAllRows().stream().anyMatch(row -> row.getElement() == nested));
    }

    @Test
    void addExistingElements() throws Exception
    {
        Project project = TestHost.start("existing");
        Class a = TestHost.create(project, Class.class, project.getPrimaryModel(), "A");
        TestHost.create(project, Class.class, project.getPrimaryModel(), "B");
        Class c = TestHost.create(project, Class.class, project.getPrimaryModel(), "C");
        Package p = TestHost.create(project, Package.class, project.getPrimaryModel(), "P");
        Diagram diagram = GenericTableManager.createGenericTable(project, "Existing");
        // Class is the only row type, which the selection dialog checks picks against.
        GenericTableManager.setTableElementTypes(diagram, List.of("Class"));
        Table table = TestHost.open(project, diagram);

        // the package is not of the row type, so the dialog does not let it be picked
        ElementSelectionDlg.setAnswer(List.of(a, c, p));
        // The preset picks are A, C and P, in that order; the rows keep that order without P.
        TestHost.onEdt(() -> table.configureToolbarActions().getActionFor("ADD_EXISTING_BUTTON").actionPerformed(null));
        assertEquals(List.of("A", "C"), rowNames(table));
    }

    @Test
    void nestAndUnnest() throws Exception
    {
        Project project = TestHost.start("nest");
        Class a = TestHost.create(project, Class.class, project.getPrimaryModel(), "A");
        Class b = TestHost.create(project, Class.class, project.getPrimaryModel(), "B");
        Diagram diagram = GenericTableManager.createGenericTable(project, "Nest");
        GenericTableManager.setTableElementTypes(diagram, List.of("Class"));
        Table table = TestHost.open(project, diagram);
        // Both classes start as top-level rows, each owned by the primary model.
        TestHost.onEdt(() -> table.addRowsByElements(List.of(a, b)));
        // Nesting is run in the compact tree display mode, chosen by its display name.
        TestHost.onEdt(() -> TableViewStateHandler.getInstance(table).setDisplayMode(table, "Compact tree"));

        // B nested into the row above it
        TestHost.onEdt(() -> table.selectRows(List.of(table.getRows().get(1))));
        // The context menu's NEST action acts on the selection set just before it.
        TestHost.onEdt(() -> TableActionsConfiguration.getContextMenuActions(table).getActionFor("NEST").actionPerformed(null));
        assertEquals(a, b.getOwner());

        // and back out to A's owner
        TestHost.onEdt(() -> table.selectRows(List.of(table.getAllRows().stream().filter(row -> row.getElement() == b).findFirst().orElseThrow())));
        // B's row is found among all rows at any depth, since after nesting it sits under A;
        // UNNEST then gives B the owner A has, the primary model.
        TestHost.onEdt(() -> TableActionsConfiguration.getContextMenuActions(table).getActionFor("UNNEST").actionPerformed(null));
        assertEquals(project.getPrimaryModel(), b.getOwner());
    }

    @Test
    void showHideAndSelectColumns() throws Exception
    {
        Project project = TestHost.start("columns");
        // The table has the name column and no rows; no row is needed to toggle columns.
        Diagram diagram = TestHost.classTable(project, "Columns");
        Table table = TestHost.open(project, diagram);

        // The menu item with the column's id toggles it: this first click hides the name column,
        // storing its id among the hidden columns and removing it from the grid.
        clickMenuItem(table, "SHOW_COLUMNS", NAME);
        assertEquals(List.of(NAME), TableSaveLoadManager.getHiddenColumns(diagram));
        assertNull(TableUtils.getColumn(table.getPropertyTable(), NAME));
        // A second click on the same item reverses this, leaving the hidden list empty rather than
        // absent.
        clickMenuItem(table, "SHOW_COLUMNS", NAME);
        assertEquals(List.of(), TableSaveLoadManager.getHiddenColumns(diagram));
        assertNotNull(TableUtils.getColumn(table.getPropertyTable(), NAME));

        // The id of the documentation property is derived by the manager rather than written out
        // by hand.
        String documentation = GenericTableManager.getColumnIDByPropertyName("documentation");
        SelectPropertiesDlg.setNextAnswer(List.of(NAME, documentation));
        // SELECT_COLUMNS takes the preset answer; both ids end up in the stored column order and
        // the documentation column appears in the grid.
        clickMenuItem(table, "SHOW_COLUMNS", "SELECT_COLUMNS");
        assertTrue(TableSaveLoadManager.getColumnOrderingIds(diagram).containsAll(List.of(NAME, documentation)));
        assertNotNull(TableUtils.getColumn(table.getPropertyTable(), documentation));
    }

    @Test
    void derivedPropertyColumns() throws Exception
    {
        Project project = TestHost.start("derived");
        Class a = TestHost.create(project, Class.class, project.getPrimaryModel(), "A");
        Diagram diagram = TestHost.classTable(project, "Derived");
        Table table = TestHost.open(project, diagram);
        TestHost.onEdt(() -> table.addRowsByElements(List.of(a)));
        // The rowElementType tag holds the Class metaclass element; the derived property is later
        // looked for among its owned elements.
        Class metaclass = (Class) TableSaveLoadManager.loadTagValue("rowElementType", diagram).get(0);

        // created from the columns menu: a property on the row type, and its column
        u.setAnswer("weight", null, false, (UnionExpressionSpecification) ExpressionSpecificationUtil.convertToSpecification("owner"));
        // The item with id create in the SHOW_COLUMNS menu runs with the preset answer holding the
        // name weight and the expression owner.
        clickMenuItem(table, "SHOW_COLUMNS", "create");
        // The column id of the new property is derived from its name by the manager, as for
        // built-in properties.
        String weight = GenericTableManager.getColumnIDByPropertyName("weight");
        assertTrue(table.getColumns().contains(weight));
        assertNotNull(TableUtils.getColumn(table.getPropertyTable(), weight));
        // The first Property owned by the metaclass is taken as the one just created.
        Property property = (Property) metaclass.getOwnedElement().stream().filter(o -> o instanceof Property).findFirst().orElseThrow();

        // edited from the column's header menu: renamed, so the column follows
        u.setAnswer("mass", null, true, (UnionExpressionSpecification) ExpressionSpecificationUtil.convertToSpecification("owner"));
        // The header action is looked up under the weight column's id; after it runs that id is
        // gone and the mass id takes its place.
        TestHost.onEdt(() -> TableActionsConfiguration.getColumnHeaderActions(table, weight).getActionFor("EDIT_EXPRESSION").actionPerformed(null));
        String mass = GenericTableManager.getColumnIDByPropertyName("mass");
        assertEquals("mass", property.getName());
        // Besides the rename, this edit also makes the property multivalued.
        assertTrue(property.isMultivalued());
        assertTrue(table.getColumns().contains(mass) && !table.getColumns().contains(weight));

        // its type changed elsewhere: the synchronizer rebuilds the table
        SwingUtilities.invokeAndWait(() -> { });
        // The row object is kept so that identity, not content, shows whether rows were rebuilt;
        // the empty invokeAndWait above first lets pending event-thread work settle.
        DiagramTableRow row = table.getRows().get(0);
        // The type is set inside a session, as a model change made outside the table; the
        // primitive type Real is created on the way.
        TestHost.onEdt(() -> SessionManager.getInstance().executeInsideSession(project, "type",
                () -> property.setType(TestHost.create(project, PrimitiveType.class, project.getPrimaryModel(), "Real"))));
        // An empty invokeAndWait lets work the change queued on the event thread run before the
        // row is compared.
        SwingUtilities.invokeAndWait(() -> { });
        // A different row object at index 0 shows the table was rebuilt, not just repainted.
        assertNotSame(row, table.getRows().get(0));

        // deleted from the column's header menu: the property and its column go
        TestHost.onEdt(() -> TableActionsConfiguration.getColumnHeaderActions(table, mass).getActionFor("DELETE_EXPRESSION").actionPerformed(null));
        // Deleting removes the model property itself, not just the column: the property is invalid
        // afterwards.
        assertTrue(property.isInvalid());
        assertFalse(table.getColumns().contains(mass));
    }

    @Test
    void customColumns() throws Exception
    {
        Project project = TestHost.start("custom");
        Class a = TestHost.create(project, Class.class, project.getPrimaryModel(), "A");
        Diagram diagram = TestHost.classTable(project, "Custom");
        Table table = TestHost.open(project, diagram);
        TestHost.onEdt(() -> table.addRowsByElements(List.of(a)));
        // The same owner expression is reused for the create and the edit answers.
        UnionExpressionSpecification owner = (UnionExpressionSpecification) ExpressionSpecificationUtil.convertToSpecification("owner");

        j.setNextAnswer("Holder", owner, false, null);
        // The create item is matched by its action's class rather than by an id.
        clickMenuItem(table, "SHOW_COLUMNS", CreateCustomColumnTableAction.class::isInstance);
        assertEquals(List.of("Holder"), List.copyOf(CustomColumnUtil.getCustomColumnsNames(table)));
        // Custom column ids are CUSTOM_COLUMN: followed by the column's name, so a rename also
        // changes the id.
        assertTrue(table.getColumns().contains("CUSTOM_COLUMN:Holder"));
        assertNotNull(TableUtils.getColumn(table.getPropertyTable(), "CUSTOM_COLUMN:Holder"));

        j.setNextAnswer("Owner", owner, true, null);
        // The edit action is found by type in the header menu of the old id; after it the name
        // list holds only Owner and the Holder id is gone.
        TestHost.onEdt(() -> headerAction(table, "CUSTOM_COLUMN:Holder", EditCustomColumnTableAction.class).actionPerformed(null));
        assertEquals(List.of("Owner"), List.copyOf(CustomColumnUtil.getCustomColumnsNames(table)));
        assertTrue(table.getColumns().contains("CUSTOM_COLUMN:Owner") && !table.getColumns().contains("CUSTOM_COLUMN:Holder"));

        // Deleting the only custom column leaves an empty name list and drops its id from the
        // columns.
        TestHost.onEdt(() -> headerAction(table, "CUSTOM_COLUMN:Owner", DeleteCustomColumnTableAction.class).actionPerformed(null));
        assertTrue(CustomColumnUtil.getCustomColumnsNames(table).isEmpty());
        assertFalse(table.getColumns().contains("CUSTOM_COLUMN:Owner"));
    }

    @Test
    void refreshDetailedColumnNamesAndColumnIcons() throws Exception
    {
        Project project = TestHost.start("refresh");
        Profile profile = TestHost.create(project, Profile.class, project.getPrimaryModel(), "Pr");
        // A profile with stereotype S carrying the tag cost, applied to A below, makes A an
        // element of the stereotype row type.
        Stereotype stereotype = TestHost.create(project, Stereotype.class, profile, "S");
        TestHost.create(project, Property.class, stereotype, "cost");
        Class a = TestHost.create(project, Class.class, project.getPrimaryModel(), "A");
        SessionManager.getInstance().executeInsideSession(project, "apply", () -> StereotypesHelper.addStereotype(a, stereotype));
        Diagram diagram = GenericTableManager.createGenericTable(project, "Refresh");
        // The row type is given as the stereotype element itself rather than as a metaclass name.
        GenericTableManager.setTableElementTypes(diagram, List.of(stereotype));
        // A tag column's id is derived from both the tag name and its stereotype.
        String cost = GenericTableManager.getColumnIDByTag("cost", stereotype);
        GenericTableManager.addColumnsById(diagram, List.of(cost));
        Table table = TestHost.open(project, diagram);
        TestHost.onEdt(() -> table.addRowsByElements(List.of(a)));
        ActionsManager toolbar = table.configureToolbarActions();

        // refresh: the rows are made anew
        SwingUtilities.invokeAndWait(() -> { });
        // The row is captured after pending event-thread work, so a different object after
        // BUILD_TABLE shows a rebuild.
        DiagramTableRow row = table.getRows().get(0);
        TestHost.onEdt(() -> toolbar.getActionFor("BUILD_TABLE").actionPerformed(null));
        assertNotSame(row, table.getRows().get(0));
        // The rebuilt rows still hold only A.
        assertEquals(List.of("A"), rowNames(table));

        // detailed column names: the tag column is named with its stereotype
        assertEquals("cost", TableUtils.getColumn(table.getPropertyTable(), cost).getColumnName());
        // Before the toggle the header shows just the tag name; after it the option is stored on
        // the diagram and the header gains the stereotype.
        TestHost.onEdt(() -> toolbar.getActionFor("SHOW_DETAILED_COLUMN_NAME_ACTION_ID").actionPerformed(null));
        assertTrue(TableSaveLoadManager.isShowDetailedColumnName(diagram));
        String detailed = TableUtils.getColumn(table.getPropertyTable(), cost).getColumnName();
        // Only that S appears and that the name ends with a space and cost is checked, so the
        // exact prefix is left open.
        assertTrue(detailed.contains("S") && detailed.endsWith(" cost"), detailed);

        // column icons, shown by default, turned off
        NMAction icons = toolbar.getActionFor("SHOW_COLUMN_ICONS");
        // The action's state is updated before it is read, so the check uses its current
        // enablement.
        icons.updateState();
        assertTrue(icons.isEnabled());
        // Run once from its default on state, the action stores the option as off on the diagram.
        TestHost.onEdt(() -> icons.actionPerformed(null));
        assertFalse(TableSaveLoadManager.isShowColumnIcons(diagram));
    }

    @Test
    void editCell() throws Exception
    {
        Project project = TestHost.start("edit");
        Package p = TestHost.create(project, Package.class, project.getPrimaryModel(), "P");
        Class a = TestHost.create(project, Class.class, p, "A");
        Diagram diagram = GenericTableManager.createGenericTable(project, "Edit");
        GenericTableManager.setTableElementTypes(diagram, List.of("Class"));
        String qualifiedName = GenericTableManager.getColumnIDByPropertyName("qualifiedName");
        GenericTableManager.addColumnsById(diagram, List.of(NAME, qualifiedName));
        Table table = TestHost.open(project, diagram);
        TestHost.onEdt(() -> table.addRowsByElements(List.of(a)));
        // The single row, A's, is reused for both edits below.
        DiagramTableRow row = table.getRows().get(0);

        // The current command is kept to see whether the edit adds one to the history.
        Object command = project.getCommandHistory().getCurrentCommand();
        // The value is set through the name column object found by id in the grid, on the event
        // thread.
        TestHost.onEdt(() -> ((QPropertyColumn<?>) TableUtils.getColumn(table.getPropertyTable(), NAME)).setValue("B", row));
        assertEquals("B", a.getName());
        // the edit is one command of the history
        assertNotSame(command, project.getCommandHistory().getCurrentCommand());

        // the qualified name cannot be set: the element keeps its name and the cell shows it again
        QPropertyColumn<?> column = (QPropertyColumn<?>) TableUtils.getColumn(table.getPropertyTable(), qualifiedName);
        // Setting P::C would rename A; the assert shows the name stays B.
        TestHost.onEdt(() -> column.setValue("P::C", row));
        assertEquals("B", a.getName());
        // The cell value is read back through the row's wrapper for this column: P::B, from A's
        // owner P and its current name B.
        assertEquals("P::B", row.getColumnWrapper(column).getValue());
    }

    @Test
    void specificationEditorsAndRenderersOfTableTags() throws Exception
    {
        Project project = TestHost.start("specification");
        Class a = TestHost.create(project, Class.class, project.getPrimaryModel(), "A");
        Diagram diagram = GenericTableManager.createGenericTable(project, "Specification");
        GenericTableManager.setTableElementTypes(diagram, List.of("Class"));
        String qualifiedName = GenericTableManager.getColumnIDByPropertyName("qualifiedName");
        GenericTableManager.addColumnsById(diagram, List.of(NAME, qualifiedName));
        Table table = TestHost.open(project, diagram);
        TestHost.onEdt(() -> table.addRowsByElements(List.of(a)));

        // column ids: moved up; rendered by their names
        int index = TableSaveLoadManager.getColumnOrderingIds(diagram).indexOf(qualifiedName);
        // Passing -1 prepares the column ids editor without pressing any button, so a row can be
        // selected first.
        AbstractButtonsPanelEditorRenderer columnIds = pressEditorButton(diagram, "columnIds", -1);
        // Selects the qualifiedName row, relying on the editor's rows following the stored column
        // order.
        TestHost.onEdt(() -> ((TableColumnIdsRendererEditor) columnIds).getJIDEPropertyTable().setRowSelectionInterval(index, index));
        // Button 0 of this editor moves the selected id up one place, so an id at index 2 ends up
        // at 1.
        TestHost.onEdt(() -> columnIds.getButtons().get(0).getAction().actionPerformed(null));
        assertEquals(index - 1, TableSaveLoadManager.getColumnOrderingIds(diagram).indexOf(qualifiedName));
        // The property is fetched anew after the move, so the renderer reads the current column
        // order.
        com.quadalin.magicdraw.properties.Property ids = specProperty(diagram, "columnIds");
        String shown = ((JTextArea) new QPropertiesRendererEditorFactory().getRenderer(ids)
                .getTableCellRendererComponent(new JTable(), new PropertyValue(ids), false, false, 0, 0)).getText();
        // The renderer shows the property name qualifiedName rather than the full column id.
        assertTrue(shown.contains("qualifiedName") && !shown.contains(qualifiedName), shown);

        // hidden columns picked in the dialog
        SelectPropertiesDlg.setNextAnswer(List.of(qualifiedName));
        // Button 0 of the hidden columns editor takes the preset selection, which becomes the
        // stored hidden list.
        pressEditorButton(diagram, "hideColumns", 0);
        assertEquals(List.of(qualifiedName), TableSaveLoadManager.getHiddenColumns(diagram));

        // a custom column added
        j.setNextAnswer("Holder", (UnionExpressionSpecification) ExpressionSpecificationUtil.convertToSpecification("owner"), false, null);
        // A custom column added through the tag editor shows on the open table, whose columns list
        // its new id.
        pressEditorButton(diagram, "customColumns", 0);
        assertEquals(List.of("Holder"), List.copyOf(CustomColumnUtil.getCustomColumnsNames(table)));
        assertTrue(table.getColumns().contains("CUSTOM_COLUMN:Holder"));

        // row element types chosen
        ElementFilterWithIncludeSubtypesDlg.setAnswer(List.of(Package.class), false);
        // The chosen type replaces Class, so the stored row types are exactly Package.
        pressEditorButton(diagram, "rowElementType", 0);
        assertEquals(List.of("Package"), TableSaveLoadManager.<NamedElement>loadTagValue("rowElementType", diagram).stream()
                .map(NamedElement::getName).collect(Collectors.toList()));
    }
}
