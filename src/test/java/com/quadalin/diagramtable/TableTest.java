/*
 * Checks that a generic table built through the plug-in's API from three classes, once its window
 * is opened, lists the classes as rows in the order they were added, has the name column and one
 * grid row per class, and reports a name cell through the manager.
 */
package com.quadalin.diagramtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.generictable.GenericTableManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.NamedElement;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;

class TableTest
{
    @Test
    void genericTableOpensWithRowsForItsElementsAndColumnsForItsIds() throws Exception
    {
        Project project = TestHost.start("table");
        List<Element> classes = new ArrayList<>();
        for(String name : new String[]{"A", "B", "C"})
        {
            classes.add(TestHost.create(project, com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class.class, project.getPrimaryModel(), name));
        }
        // The name column and the three rows are set on the diagram before its window opens, so
        // the opened table must load them from the diagram.
        Diagram diagram = TestHost.classTable(project, "Classes", classes.toArray(new Element[0]));

        Table table = TestHost.open(project, diagram);

        // Rows are compared by element name as a list, so the order A, B, C is checked, not just
        // membership.
        assertEquals(List.of("A", "B", "C"), table.getRows().stream()
                .map(row -> ((NamedElement) row.getElement()).getName()).collect(Collectors.toList()));
        assertTrue(table.getColumns().contains("QPROPERTY:Element:name"));
        // The Swing model behind the grid must hold the same three rows as the row list.
        assertEquals(3, table.getPropertyTable().getModel().getRowCount());
        // The cell is read from the diagram and element through the manager, not through the
        // opened window.
        assertEquals("A", GenericTableManager.getCellValue(diagram, classes.get(0), "QPROPERTY:Element:name").getValue());
    }
}
