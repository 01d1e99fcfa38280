/*
 * Routes legend moves and deletions on table diagrams down one of two paths. When TableManager has
 * a table object for the diagram, the change goes through TableUtils so the table handles it.
 * Otherwise moveInTag edits the stored tag directly. isForDiagram limits the participant to
 * diagrams that TableManager recognizes as tables.
 */
package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.magicdraw.legend.ui.DiagramLegendHelper;
import com.quadalin.magicdraw.legend.ui.actions.DiagramLegendActionParticipant;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.MagicDrawProfile;

/**
 * Legend actions on table diagrams: the legends a table displays are kept in its "legends" tag. An open
 * table also updates its legend panel.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class TableLegendActionParticipant implements DiagramLegendActionParticipant
{
    @Override
    public boolean isForDiagram(DiagramPresentationElement diagram)
    {
        return TableManager.isTable(diagram);
    }

    @Override
    public void moveLegend(DiagramPresentationElement diagram, Object legend, boolean toDisplayed)
    {
        // A null table means TableManager keeps no table object for this diagram, so the stored
        // tag is the only thing that can be changed.
        Table table = TableManager.getTable(diagram);
        if (table != null)
        {
            TableUtils.moveTableLegend(table, legend, toDisplayed);
        }
        else
        {
            moveInTag(diagram, legend, toDisplayed);
        }
    }

    @Override
    public void deleteLegend(DiagramPresentationElement diagram, Object legend)
    {
        Table table = TableManager.getTable(diagram);
        if (table != null)
        {
            TableUtils.deleteDisplayedLegend(table, legend);
        }
        else
        {
            // Without a table, a delete is carried out as a move out of the displayed set
            // (toDisplayed false), the same tag edit that moving a legend to hidden makes.
            moveInTag(diagram, legend, false);
        }
    }

    /**
     * Changes the "legends" tag of a table that has no window.
     */
    private static void moveInTag(DiagramPresentationElement diagram, Object legend, boolean toDisplayed)
    {
        DiagramLegendHelper.moveLegend(diagram.getDiagram(), legend, toDisplayed,
                MagicDrawProfile.getInstance(diagram).getDiagramTable(), "legends");
    }
}
