package com.quadalin.diagramtableimpl;

import com.quadalin.actions.ActionsManager;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.ui.DiagramWindowPanel;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;

import java.awt.BorderLayout;

/**
 * Window panel of a table diagram: shows the diagram's table, the one the project's {@link TableManager}
 * keeps for the diagram (made when the panel is made).
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class TableWindowPanel extends DiagramWindowPanel
{
    private final DiagramTableImpl mTable;

    public TableWindowPanel(DiagramPresentationElement diagram)
    {
        // The defaults are full false and lazyLoading true.
        this(diagram, false, true);
    }

    public TableWindowPanel(DiagramPresentationElement diagram, boolean full, boolean lazyLoading)
    {
        super(diagram);
        // The manager's table for the diagram is asked for first, so an existing table is reused.
        Table table = TableManager.getInstance(Project.getProject(diagram)).getBuildEnabledDiagram(diagram.getDiagram(), true);
        // Otherwise the table is fetched or created from the diagram. It must be a
        // DiagramTableImpl, or the cast fails.
        mTable = table instanceof DiagramTableImpl ? (DiagramTableImpl) table : (DiagramTableImpl) TableManager.getExistingOrCreate(diagram.getDiagram(), diagram);
        add(mTable.createPanel(), BorderLayout.CENTER);
    }

    /**
     * @return the window's command bar: the table's toolbar actions.
     */
    @Override
    protected ActionsManager createCommandBarActions()
    {
        return mTable.configureToolbarActions();
    }

    /**
     * @return the table shown in the panel.
     */
    public Table getTable()
    {
        return mTable;
    }
}
