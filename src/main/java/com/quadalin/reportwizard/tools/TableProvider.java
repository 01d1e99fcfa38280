/*
 * Supplies a Table for a diagram. If a table is already open, it is rebuilt when dirty and then
 * returned. Otherwise a FakePanel is created on the dispatcher thread and supplies the table, or
 * TableManager.getExistingOrCreate is used when the project has no presentation element for the
 * diagram. Fake panels are kept per diagram, so repeated requests reuse one panel until dispose
 * removes it.
 */
package com.quadalin.reportwizard.tools;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtableimpl.FakePanel;
import com.quadalin.diagramtableimpl.FakePanelFactory;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.utils.Utilities;

import java.util.HashMap;
import java.util.Map;

@InternalApi(reason="No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableProvider {
    /**
     * Keyed by Diagram, and dispose looks up entries by the table's diagram element.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    Map<Diagram, FakePanel> fakePanels = new HashMap<>();

    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableProvider(){

    }

    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean isTableOpened(final Diagram diagram){
        // A table counts as opened when TableManager already holds one for the diagram.
        return TableManager.getTable(diagram) != null;
    }

    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Table getTable(final Diagram diagram) {
        Table table;
        table = TableManager.getTable(diagram);
        if (table != null) {
            // An open table may be stale, so it is rebuilt first if marked dirty.
            table.buildIfDirty();
            return table;
        } else {
            return createTableWithFakePanel(diagram);
        }
    }

    private Table createTableWithFakePanel(Diagram diagram) {
        DiagramPresentationElement pe = Project.getProject(diagram).getDiagram(diagram);
        // computeIfAbsent makes a second request for the same diagram reuse its panel instead of
        // creating another.
        if (pe != null) {
            // The map keeps track of created fake panels so that they can be disposed later.
            return fakePanels.computeIfAbsent(diagram, key -> createFakePanel(pe)).getTable();
        }else{
            // No panel is recorded on this path, so dispose finds nothing to release for such a
            // table.
            return  TableManager.getExistingOrCreate(diagram);
        }
    }

    private FakePanel createFakePanel(DiagramPresentationElement pe) {
        final FakePanel[] panel = new FakePanel[1];
        // The one-element array lets the lambda hand back the panel, and invokeAndWait returns
        // only after the dispatcher has run it.
        Utilities.invokeAndWaitOnDispatcher(() -> panel[0] = FakePanelFactory.createPanel(pe));
        return  panel[0];
    }

    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void dispose(Table table) {
        // Removing the entry means a later getTable for that diagram creates a fresh panel. A
        // table with no recorded panel makes this call do nothing.
        FakePanel fakePanel = fakePanels.remove(table.getDiagramElement());
        if(fakePanel != null){
            fakePanel.dispose();
        }
    }
}
