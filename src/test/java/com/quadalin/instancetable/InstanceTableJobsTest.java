/*
 * Drives each instance-table job through the plug-in's own actions, dialogs, drop targets and cell
 * editors, then checks the model and the saved table settings. Each test builds the same small
 * model with model(), makes and opens a table, and then acts on it. Model changes run through
 * session(), which performs them inside a host session on the event thread and then waits for the
 * table's queued updates. Dialog answers are preset as static state before the action that opens
 * the dialog, so a test must set them before it invokes that action.
 */
package com.quadalin.instancetable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;
import com.quadalin.awt.checktree.CheckTree;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.TestHost;
import com.quadalin.diagramtable.annotations.TableCellAnnotationProvider;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.annotation.Annotation;
import com.quadalin.magicdraw.annotation.AnnotationManager;
import com.quadalin.magicdraw.annotation.DiagramAnnotationTarget;
import com.quadalin.magicdraw.copypaste.MDBaseElements;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.ModelElementsManager;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.properties.qproperties.ui.SelectPropertiesDlg;
import com.quadalin.magicdraw.ui.dialogs.selection.ElementSelectionDlg;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.PrimitiveType;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.EnumerationLiteral;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceSpecification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Namespace;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Type;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyValue;
import com.quadalin.magicdraw.uml.AdditionalTextConfigurator;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The instance table's jobs, each run from the start through the plug-in's own classes. */
class InstanceTableJobsTest
{
    /**
     * Set afresh by model() at the start of each test, and read by the helpers that create
     * elements and open sessions.
     */
    private Project project;
    private PrimitiveType real;
    private Class car;
    private Class wheel;
    private Property mass;
    private Property wheels;
    private Property radius;

    /**
     * The preset dialog answers are static and shared across tests, so each is cleared after every
     * test so that one test's answer is not left for the next.
     */
    @AfterEach
    void resetAnswers()
    {
        ElementSelectionDlg.setAnswer(null);
        SelectPropertiesDlg.setNextAnswer(null);
        CheckTree.setAnswer(null);
    }

    /** Car: mass (Real), wheel (Wheel, composite, up to 2); Wheel: radius (Real). */
    private void model(String name) throws Exception
    {
        // The host project has to exist first, because every create call below and every session()
        // call uses it.
        project = TestHost.start(name);
        real = TestHost.create(project, PrimitiveType.class, project.getPrimaryModel(), "Real");
        wheel = TestHost.create(project, Class.class, project.getPrimaryModel(), "Wheel");
        car = TestHost.create(project, Class.class, project.getPrimaryModel(), "Car");
        radius = attribute(wheel, "radius", real, 1);
        mass = attribute(car, "mass", real, 1);
        // An upper bound of 2 on the wheel attribute is why the nested-add and clone tests expect
        // two wheel parts.
        wheels = attribute(car, "wheel", wheel, 2);
        // Set in a separate session after the attribute exists; the composite aggregation is what
        // makes the wheels count as parts for the with-parts clone and remove jobs.
        session(() -> wheels.set("aggregation", "composite"));
    }

    /**
     * Creates the property under the owner, then sets its type and upper bound together in a
     * single session.
     */
    private Property attribute(Classifier owner, String name, Type type, int upper)
    {
        Property p = TestHost.create(project, Property.class, owner, name);
        session(() -> {
            p.setType(type);
            p.setUpper(upper);
        });
        return p;
    }

    private InstanceSpecification instance(String name, Classifier classifier)
    {
        // Each instance is owned by the primary model, whatever table it later appears in.
        InstanceSpecification i = TestHost.create(project, InstanceSpecification.class, project.getPrimaryModel(), name);
        session(() -> ModelHelper.setClassifierForInstanceSpecification(List.of(classifier), i, false));
        return i;
    }

    private void value(InstanceSpecification instance, Property property, Object value)
    {
        // The slot is looked up for the instance and property before the value is written, all
        // within one session; a List value fills a multi-valued slot such as the wheels.
        session(() -> StereotypesHelper.setSlotValue(ModelHelper.getSlot(instance, property, true), value, false, false));
    }

    /** A session on the event thread, where the host changes the model of an open table. */
    private void session(Runnable body)
    {
        com.quadalin.utils.Utilities.invokeAndWaitOnDispatcher(() -> SessionManager.getInstance().executeInsideSession(project, "test", body));
        // then the table's updates that the session's events queued
        com.quadalin.utils.Utilities.invokeAndWaitOnDispatcher(() -> { });
    }

    /** A new instance table owned by the namespace, made by the host's creator in a session. */
    private Diagram newTable(Namespace owner)
    {
        // A one-element array lets the lambda hand the diagram back out, because a lambda cannot
        // assign to a local variable.
        Diagram[] d = new Diagram[1];
        session(() -> {
            try
            {
                d[0] = ModelElementsManager.getInstance().createDiagram("Instance Table", owner);
            }
            catch(Exception e)
            {
                // Runnable cannot throw checked exceptions, so any failure in diagram creation is
                // rethrown unchecked and surfaces in the test.
                throw new RuntimeException(e);
            }
        });
        return d[0];
    }

    /** The table's scope set to the model, as picked in its scope field. */
    private Diagram scoped(Diagram diagram)
    {
        // Getting the Table for the diagram may create it; the scope is saved as a one-element
        // list holding the primary model.
        session(() -> TableSaveLoadManager.setScope(TableManager.getExistingOrCreate(diagram), List.of(project.getPrimaryModel())));
        return diagram;
    }

    /** Performs the enabled action on the event thread, as a click does. */
    private static void invoke(ActionsManager manager, String id, Table table) throws Exception
    {
        // updateState() has to run before isEnabled() so the enabled flag reflects the table's
        // current selection and rows; the assertion message is the action id, so a disabled action
        // shows which one failed.
        NMAction action = manager.getActionFor(id);
        action.updateState();
        assertTrue(action.isEnabled(), id);
        // The event's source is the table's property grid, which is the component a real click
        // would come from.
        SwingUtilities.invokeAndWait(() -> action.actionPerformed(new ActionEvent(table.getPropertyTable(), ActionEvent.ACTION_PERFORMED, id)));
        // what the action queued on the event thread (a rebuild) runs before the test reads the table
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static List<Element> rows(Table table)
    {
        // The elements behind the rows, in display order, so tests can compare them with the
        // instances they created.
        return table.getRows().stream().map(DiagramTableRow::getElement).collect(Collectors.toList());
    }

    private static Object slotValue(InstanceSpecification instance, Property property)
    {
        // Returns null when the instance has no slot for the property; otherwise the value is
        // either a single object or, for multi-valued slots such as wheels, a list that the
        // callers cast.
        Slot slot = InstanceTableHelper.getSlot(instance, property);
        return slot == null ? null : ModelHelper.getValueBySlot(slot);
    }

    private static String columnName(Table table, String id)
    {
        // Reads the header text from the grid column with that id, including any type or unit
        // suffix that the table adds.
        return TableUtils.getColumn(table.getPropertyTable(), id).getColumnName();
    }

    @Test
    void createTableSetsClassifiersColumnsRowsAndName() throws Exception
    {
        model("create");
        // Seven more Real attributes, p1 to p7, bring Car up to nine attributes, so that the limit
        // on initially shown columns can be seen.
        List<Property> more = new ArrayList<>();
        for(int n = 1; n <= 7; n++)
        {
            more.add(attribute(car, "p" + n, real, 1));
        }
        InstanceSpecification c1 = instance("c1", car);
        InstanceSpecification w1 = instance("w1", wheel);
        // Owned by Car, the table takes Car as its classifier; scoping it to the model lets c1
        // show up as a row.
        Diagram diagram = scoped(newTable(car));

        // The table's name is built from the owning classifier's name, so here Car gives "Car
        // Instance Table".
        assertEquals("Car Instance Table", diagram.getName());
        assertEquals(List.of(car), TableSaveLoadManager.loadTagValue("classifiers", diagram));
        Table table = TestHost.open(project, diagram);
        // The ids line up as index 0 mass, 1 wheel, 2 p6, 3 p7; the hidden-column checks below
        // pick them out by these indexes.
        List<String> ids = InstanceTableHelper.toInstanceColumnIDs(List.of(mass, wheels, more.get(5), more.get(6)));
        assertTrue(table.getColumns().containsAll(ids), table.getColumns().toString());
        List<String> hidden = TableSaveLoadManager.getHiddenColumns(diagram);
        // mass and p1..p6 make seven shown attribute columns; p7 is beyond them, wheel is no data type
        assertFalse(hidden.contains(ids.get(0)));
        assertFalse(hidden.contains(ids.get(2)));
        assertTrue(hidden.containsAll(List.of(ids.get(1), ids.get(3))), hidden.toString());
        // w1 is not a Car, so the only row is c1.
        assertEquals(List.of(c1), rows(table));

        // classifiers picked in the field's dialog: the field, columns and rows follow at once
        InstanceTableUpperComponent upper = (InstanceTableUpperComponent) ((com.quadalin.diagramtableimpl.DiagramTableImpl) table).getUpperComponent();
        // The dialog opened by the click below returns this preset selection of Wheel, in place of
        // the user's choice.
        ElementSelectionDlg.setAnswer(List.of(wheel));
        TestHost.onEdt(((com.quadalin.magicdraw.ui.b_) upper.getClassifiersField().getParent()).t()::doClick);
        assertEquals("Wheel", upper.getClassifiersField().getText());
        // The field has to be wide enough for its whole text once it is updated.
        assertTrue(TestHost.showsAllText(upper.getClassifiersField()), upper.getClassifiersField().getBounds().toString());
        assertTrue(table.getColumns().contains(InstanceTableHelper.toInstanceColumnID(radius)), table.getColumns().toString());
        // After the switch to Wheel, rows and columns both follow: c1 drops out and w1 appears.
        assertEquals(List.of(w1), rows(table));
    }

    @Test
    void addNewInstanceAndOneWithItsParts() throws Exception
    {
        model("add new");
        // This table is not scoped; its rows come only from the instances that the actions below
        // add.
        Diagram diagram = newTable(car);
        // every column shown, so the new instance's parts are made for the wheel column too
        session(() -> TableSaveLoadManager.saveHideColumnsValues(diagram, List.of()));
        Table table = TestHost.open(project, diagram);
        ActionsManager toolbar = table.configureToolbarActions();

        invoke(toolbar, "CREATE_NEW_BUTTON", table);
        // The new instance becomes the only row.
        assertEquals(1, table.getRows().size());
        InstanceSpecification plain = (InstanceSpecification) rows(table).get(0);
        assertEquals(List.of(car), plain.getClassifier());
        assertFalse(plain.getName().isEmpty());
        // The table itself is owned by Car, yet the new instance is placed in the primary model.
        assertEquals(project.getPrimaryModel(), plain.getOwner());
        // One slot for each attribute of Car, in attribute order: mass, then wheel.
        assertEquals(List.of(mass, wheels), plain.getSlot().stream().map(Slot::getDefiningFeature).collect(Collectors.toList()));
        // The plain create leaves the wheel slot empty; only the nested add fills it.
        assertNull(slotValue(plain, wheels));

        invoke(toolbar, "ADD_NEW_NESTED_BUTTON", table);
        assertEquals(2, table.getRows().size());
        InstanceSpecification nested = (InstanceSpecification) rows(table).get(1);
        List<?> parts = (List<?>) slotValue(nested, wheels);
        // The nested add makes one part for each allowed wheel, up to the upper bound of 2, and
        // each part is a Wheel instance.
        assertEquals(2, parts.size());
        assertEquals(List.of(wheel), ((InstanceSpecification) parts.get(0)).getClassifier());
    }

    @Test
    void addExistingInstancesAlsoToATableWithoutClassifiers() throws Exception
    {
        model("add existing");
        InstanceSpecification c1 = instance("c1", car);
        InstanceSpecification c2 = instance("c2", car);
        InstanceSpecification w1 = instance("w1", wheel);
        Table table = TestHost.open(project, newTable(car));
        // The table is not scoped, so no existing instance shows until it is added.
        assertTrue(table.getRows().isEmpty());

        // only instances of the table's classifiers can be picked
        ElementSelectionDlg.setAnswer(List.of(c2, w1, c1));
        invoke(table.configureToolbarActions(), "ADD_EXISTING_BUTTON", table);
        // w1 is not a Car and is left out; the comparison uses sets because the order of the added
        // rows is not checked here.
        assertEquals(Set.of(c1, c2), Set.copyOf(rows(table)));
        // The added rows are saved in the diagram in the same order as the table displays them.
        assertEquals(rows(table), TableSaveLoadManager.getRowElements(table.getDiagramElement()));

        // a table with no classifiers takes them from the added instances
        Table empty = TestHost.open(project, newTable(project.getPrimaryModel()));
        ElementSelectionDlg.setAnswer(List.of(w1));
        invoke(empty.configureToolbarActions(), "ADD_EXISTING_BUTTON", empty);
        assertEquals(List.of(w1), rows(empty));
        assertEquals(List.of(wheel), InstanceTableSaveLoadManager.getTableClassifiers(empty));
        // Taking Wheel from w1 also brings in its radius column.
        assertTrue(empty.getColumns().contains(InstanceTableHelper.toInstanceColumnID(radius)), empty.getColumns().toString());
    }

    @Test
    void cloneWithPartsCopiesInstancesAndCompositeParts() throws Exception
    {
        model("clone");
        InstanceSpecification c1 = instance("c1", car);
        InstanceSpecification w1 = instance("w1", wheel);
        InstanceSpecification w2 = instance("w2", wheel);
        value(c1, mass, "5");
        value(c1, wheels, List.of(w1, w2));
        Table table = TestHost.open(project, scoped(newTable(car)));
        // Row 0 is c1, the only Car instance in scope, and it is the row that gets cloned.
        TestHost.onEdt(() -> table.selectRows(List.of(table.getRows().get(0))));

        // The primary model's direct children are counted before the clone so the elements it adds
        // can be counted afterwards.
        int elements = project.getPrimaryModel().getOwnedElement().size();
        invoke(table.configureToolbarActions(), "CLONE_WITH_PARTS", table);
        // Three new elements: the Car clone and one copy for each of its two wheels, all placed in
        // the primary model.
        assertEquals(elements + 3, project.getPrimaryModel().getOwnedElement().size());
        InstanceSpecification clone = (InstanceSpecification) rows(table).get(1);
        assertEquals(List.of(car), clone.getClassifier());
        assertEquals(project.getPrimaryModel(), clone.getOwner());
        // The mass value is copied; String.valueOf compares it whatever object the slot returns.
        assertEquals("5", String.valueOf(slotValue(clone, mass)));
        List<?> parts = (List<?>) slotValue(clone, wheels);
        assertEquals(2, parts.size());
        // The clone's wheel slot holds new copies, not the original w1 and w2, so the parts are
        // not shared with c1.
        assertFalse(parts.contains(w1) || parts.contains(w2));
        assertEquals(project.getPrimaryModel(), ((Element) parts.get(0)).getOwner());
    }

    @Test
    void removeFromModelWithPartsRemovesPartsUsedOnlyByIt() throws Exception
    {
        model("remove");
        InstanceSpecification c1 = instance("c1", car);
        InstanceSpecification c2 = instance("c2", car);
        InstanceSpecification c3 = instance("c3", car);
        InstanceSpecification own = instance("own", wheel);
        InstanceSpecification shared = instance("shared", wheel);
        value(c1, wheels, own);
        value(c2, wheels, shared);
        value(c3, wheels, shared);
        Table table = TestHost.open(project, scoped(newTable(car)));
        // Rows 0 and 1 are c1 and c2; c3 is left unselected and still refers to shared.
        TestHost.onEdt(() -> table.selectRows(List.of(table.getRows().get(0), table.getRows().get(1))));

        invoke(table.configureToolbarActions(), "REMOVE_FROM_MODEL_WITH_PARTS_BUTTON", table);
        // rows of deleted elements leave on the table's queued update
        SwingUtilities.invokeAndWait(() -> { });
        // A null owner means the element was removed from the model.
        assertNull(c1.getOwner());
        assertNull(c2.getOwner());
        // own was a part of c1 only, so it is removed with c1.
        assertNull(own.getOwner());
        // shared stays, because c3, which is not deleted, still holds it, even though c2 also used
        // it.
        assertNotNull(shared.getOwner());
        assertEquals(List.of(c3), rows(table));
    }

    @Test
    void columnsWithNestedPartsTypesAndUnits() throws Exception
    {
        model("columns");
        Property colour = attribute(car, "colour", real, 1);
        // The unit provider gives "kg" for every property typed Real and no unit for any other.
        UnitsRepresentationConfigurator.addProvider(p -> p.getType() == real ? "kg" : null);
        value(instance("c1", car), mass, "5");
        Diagram diagram = scoped(newTable(car));
        Table table = TestHost.open(project, diagram);
        ActionsManager toolbar = table.configureToolbarActions();
        String massId = InstanceTableHelper.toInstanceColumnID(mass);
        // radius is reached through the wheel part, so its column id carries the path [wheels].
        String radiusId = InstanceTableHelper.toInstanceNestedColumnID(radius, List.of(wheels));

        // in the dialog's tree: a nested part column ticked, mass kept, colour unticked
        SelectPropertiesDlg.setNextAnswer(table.getColumns());
        // Ticking radius, which is reached only through wheel, adds the nested column; colour is
        // not in the list, so it ends up unticked.
        CheckTree.setAnswer(List.of(mass, radius));
        invoke(toolbar, "SHOW_COLUMNS", table);
        // SHOW_COLUMNS opens a popup; the first entry of the selected menu path is taken to be
        // that popup.
        JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        for(MenuElement item : menu.getSubElements())
        {
            // Only the item whose action id is SELECT_COLUMNS is clicked; it opens the dialogs
            // whose answers were preset above.
            if(item instanceof JMenuItem && ((JMenuItem) item).getAction() instanceof NMAction
                    && "SELECT_COLUMNS".equals(((NMAction) ((JMenuItem) item).getAction()).getID()))
            {
                SwingUtilities.invokeAndWait(((JMenuItem) item)::doClick);
            }
        }
        // The popup is hidden so that it does not stay open through the later actions.
        SwingUtilities.invokeAndWait(() -> menu.setVisible(false));
        assertTrue(table.getColumns().containsAll(List.of(massId, radiusId)), table.getColumns().toString());
        List<String> hidden = TableSaveLoadManager.getHiddenColumns(diagram);
        assertTrue(!hidden.contains(radiusId) && !hidden.contains(massId) && hidden.contains(InstanceTableHelper.toInstanceColumnID(colour)), hidden.toString());

        // column types shown by default, then hidden
        String typed = columnName(table, massId);
        invoke(toolbar, "SHOW_COLUMN_TYPE_ACTION_ID", table);
        assertFalse(InstanceTableHelper.isShowColumnType(table));
        // With types on, the mass header names its type Real; after the toggle it no longer does.
        assertTrue(typed.contains("Real") && !columnName(table, massId).contains("Real"), typed);

        // units on the column header and on values
        invoke(toolbar, "SHOW_UNITS_ON_COLUMN", table);
        assertTrue(InstanceTableSaveLoadManager.isShowUnitsOnColumn(diagram));
        // With units on the header, the mass column ends in the unit from the provider, in
        // brackets.
        assertTrue(columnName(table, massId).endsWith("(kg)"), columnName(table, massId));
        // The saved setting may be unset; Boolean.TRUE.equals counts null as off, so the toggle's
        // result can be predicted.
        boolean onValues = Boolean.TRUE.equals(TableSaveLoadManager.isShowUnitsOnValues(diagram));
        invoke(toolbar, "SHOW_UNITS_ON_VALUES", table);
        assertEquals(!onValues, TableSaveLoadManager.isShowUnitsOnValues(diagram));
        javax.swing.JTable grid = table.getPropertyTable();
        // Cell at row 0 in the mass column; the view index found by header name is converted to a
        // model index, because the model is addressed by model columns.
        PropertyValue cell = (PropertyValue) grid.getModel().getValueAt(0, grid.convertColumnIndexToModel(grid.getColumnModel().getColumnIndex(columnName(table, massId))));
        // The cell's text configurator reports whether units are shown on values, and after the
        // toggle that has to match the flipped setting.
        assertEquals(!onValues, ((AdditionalTextConfigurator.DataProvider) cell.getProperty().getAdditionalProperty("PROPERTY_ADDITIONAL_TEXT_CONFIGURATOR_DATA_PROVIDER")).configure());
    }

    @Test
    void editSlotValuesInCells() throws Exception
    {
        model("edit");
        InstanceSpecification c1 = instance("c1", car);
        InstanceSpecification w1 = instance("w1", wheel);
        value(c1, wheels, w1);
        Diagram diagram = scoped(newTable(car));
        // every column shown, the wheel part column too
        session(() -> TableSaveLoadManager.saveHideColumnsValues(diagram, List.of()));
        Table table = TestHost.open(project, diagram);
        String massId = InstanceTableHelper.toInstanceColumnID(mass);
        String radiusId = InstanceTableHelper.toInstanceNestedColumnID(radius, List.of(wheels));
        List<String> columns = new ArrayList<>(table.getColumns());
        columns.add(radiusId);
        // Added in a session, the nested radius column gives row 0 a cell that writes into c1's
        // wheel.
        session(() -> table.setColumns(columns));
        javax.swing.JTable grid = table.getPropertyTable();
        // editCellAt takes a view index, while setValueAt on the model needs the model index, so
        // both are kept.
        int massView = grid.getColumnModel().getColumnIndex(columnName(table, massId));
        int massColumn = grid.convertColumnIndexToModel(massView);
        // The table is painted first so that the grid's editors and layout are set up before cells
        // are edited.
        TestHost.paint(table);

        // a value typed in the cell's text editor
        assertNull(InstanceTableHelper.getSlot(c1, mass));
        TestHost.onEdt(() -> {
            grid.editCellAt(0, massView);
            ((javax.swing.text.JTextComponent) ((javax.swing.JScrollPane) grid.getEditorComponent()).getViewport().getView()).setText("5");
            grid.getCellEditor().stopCellEditing();
        });
        assertEquals("5", String.valueOf(slotValue(c1, mass)));
        // Writing straight to the model with null clears the slot's value.
        TestHost.onEdt(() -> grid.getModel().setValueAt(null, 0, massColumn));
        assertNull(slotValue(c1, mass));
        TestHost.onEdt(() -> grid.getModel().setValueAt("7", 0, massColumn));
        assertEquals("7", String.valueOf(slotValue(c1, mass)));
        // an empty text clears the slot too
        TestHost.onEdt(() -> grid.getModel().setValueAt("", 0, massColumn));
        assertNull(slotValue(c1, mass));

        int radiusColumn = grid.convertColumnIndexToModel(grid.getColumnModel().getColumnIndex(columnName(table, radiusId)));
        TestHost.onEdt(() -> grid.getModel().setValueAt("3", 0, radiusColumn));
        // Row 0 is c1, whose wheel is w1, so the nested radius cell writes w1's radius slot and
        // not a slot on c1.
        assertEquals("3", String.valueOf(slotValue(w1, radius)));
    }

    @Test
    void dropInstancesAndClassifiersOnATable() throws Exception
    {
        model("drop");
        InstanceSpecification c1 = instance("c1", car);
        Table table = TestHost.open(project, newTable(project.getPrimaryModel()));
        javax.swing.JTable grid = table.getPropertyTable();
        // The drop point lies 5 pixels below the last row; with no rows yet that is y = 0 ×
        // rowHeight + 5 = 5, the grid's empty area.
        drop(grid, new java.awt.Point(2, grid.getRowCount() * grid.getRowHeight() + 5), List.of(c1), java.awt.dnd.DnDConstants.ACTION_COPY);
        // The table had no classifiers, so the dropped c1 brings in its classifier Car and also
        // becomes a row.
        assertEquals(List.of(car), InstanceTableSaveLoadManager.getTableClassifiers(table));
        assertEquals(List.of(c1), rows(table));

        // a classifier dropped on the classifiers field replaces them
        InstanceTableUpperComponent upper = (InstanceTableUpperComponent) ((com.quadalin.diagramtableimpl.DiagramTableImpl) table).getUpperComponent();
        drop(upper.getClassifiersField(), new java.awt.Point(1, 1), List.of(wheel), java.awt.dnd.DnDConstants.ACTION_MOVE);
        assertEquals(List.of(wheel), InstanceTableSaveLoadManager.getTableClassifiers(table));
        assertTrue(table.getColumns().contains(InstanceTableHelper.toInstanceColumnID(radius)), table.getColumns().toString());
        // a drop that carries no classifier leaves them as they are
        drop(upper.getClassifiersField(), new java.awt.Point(1, 1), List.of(c1), java.awt.dnd.DnDConstants.ACTION_MOVE);
        assertEquals(List.of(wheel), InstanceTableSaveLoadManager.getTableClassifiers(table));
    }

    /** Drags the elements over the component's point and drops them there with the drop action. */
    private static void drop(java.awt.Component component, java.awt.Point at, List<Element> elements, int action) throws Exception
    {
        // Copied because convertPointToScreen changes its argument, and the events below still
        // need the component-relative point.
        java.awt.Point point = new java.awt.Point(at);
        SwingUtilities.convertPointToScreen(point, component);
        // The real pointer is moved to the same screen spot before the drag events are sent.
        new java.awt.Robot().mouseMove(point.x, point.y);
        java.awt.dnd.DropTarget target = component.getDropTarget();
        // The elements are wrapped as the transfer data that a drag of model elements carries.
        MDBaseElements data = new MDBaseElements(elements);
        TestHost.onEdt(() ->
        {
            // dragOver comes before drop, in the same order as a real drag; both events return the
            // same data.
            target.dragOver(new java.awt.dnd.DropTargetDragEvent(target.getDropTargetContext(), at, action, action)
            {
                @Override
                public java.awt.datatransfer.Transferable getTransferable()
                {
                    return data;
                }
            });
            target.drop(new java.awt.dnd.DropTargetDropEvent(target.getDropTargetContext(), at, action, action)
            {
                @Override
                public java.awt.datatransfer.Transferable getTransferable()
                {
                    return data;
                }
            });
        });
        // Lets the updates that the drop queued on the event thread run before the caller reads
        // the table.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void annotationOnASlotCell() throws Exception
    {
        model("annotation");
        InstanceSpecification c1 = instance("c1", car);
        value(c1, mass, "5");
        Table table = TestHost.open(project, scoped(newTable(car)));
        // A literal created with no owner, passed to the Annotation constructor along with the
        // target and the text.
        EnumerationLiteral error = TestHost.create(project, EnumerationLiteral.class, null, "error");
        // The target is c1's mass slot inside this table's diagram, so the annotation belongs to
        // that one cell.
        Annotation annotation = new Annotation(new DiagramAnnotationTarget(InstanceTableHelper.getSlot(c1, mass), TableManager.getDiagram(table)), error, "bad mass");
        TestHost.onEdt(() -> AnnotationManager.getInstance().add(annotation));
        try
        {
            PropertyColumn column = TableUtils.getColumn(table.getPropertyTable(), InstanceTableHelper.toInstanceColumnID(mass));
            // Row 0's mass cell is styled by the annotation.
            assertEquals(annotation, TableCellAnnotationProvider.getInstance().getAnnotationForStyle(table, table.getRows().get(0), column));
            PropertyColumn name = TableUtils.getColumn(table.getPropertyTable(), InstanceTableHelper.getNameColumnID());
            // The name cell of the same row has no annotation, because the annotation is tied to
            // the slot and not to the row.
            assertNull(TableCellAnnotationProvider.getInstance().getAnnotationForStyle(table, table.getRows().get(0), name));
        }
        finally
        {
            // Removed in finally because the annotation manager is a shared singleton, and the
            // annotation would otherwise stay in it after a failed assertion.
            TestHost.onEdt(() -> AnnotationManager.getInstance().remove(annotation));
        }
    }
}
