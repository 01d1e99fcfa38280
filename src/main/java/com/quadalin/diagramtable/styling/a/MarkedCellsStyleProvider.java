/*
 * Supplies cell styling for tables whose diagram type the MarkedCellsProvidersManager allows marks
 * in. accept gates the provider per table, and both background getters ask the same manager,
 * through isMarked, whether the row and column are marked, returning a darker form of the property
 * table's own background or selection background. A getter returns null to leave a property
 * unstyled: an unmarked cell, a table without a property table, and the border in every case.
 */
package com.quadalin.diagramtable.styling.a;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.cellmarking.MarkedCellsProvidersManager;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.styling.TableCellStyleProvider;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.ui.ColorUtils;

import java.awt.Color;

import javax.annotation.CheckForNull;
import javax.swing.border.Border;

/**
 * Adornments of cells marked by the registered {@link com.quadalin.diagramtable.cellmarking.MarkedCellsProvider}s:
 * a darker background and selection background.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class MarkedCellsStyleProvider implements TableCellStyleProvider
{
    @Override
    public boolean accept(Table table)
    {
        // Decided by the table's diagram type ID alone, not by any cell.
        return MarkedCellsProvidersManager.getInstance().allowMarksInDiagram(table.getSettings().getDiagramTypeId());
    }

    @Override
    @CheckForNull
    public Color getBackground(Table table, DiagramTableRow row, PropertyColumn column)
    {
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        // The null check runs first, so the manager is not asked about cells of a table that has
        // no property table; the colour is derived from the table's current background.
        return propertyTable != null && isMarked(table, row, column) ? ColorUtils.darker(propertyTable.getBackground()) : null;
    }

    @Override
    @CheckForNull
    public Color getSelectionBackground(Table table, DiagramTableRow row, PropertyColumn column)
    {
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        // Darkening the selection colour too keeps marked cells distinct while selected.
        return propertyTable != null && isMarked(table, row, column)
                ? ColorUtils.darker(propertyTable.getSelectionBackground()) : null;
    }

    @Override
    @CheckForNull
    public Border getBorder(Table table, DiagramTableRow row, PropertyColumn column)
    {
        // Marking changes only colours, never the border.
        return null;
    }

    private static boolean isMarked(Table table, DiagramTableRow row, PropertyColumn column)
    {
        // The mark is looked up by diagram type ID together with the row and column.
        return MarkedCellsProvidersManager.getInstance().isCellMarked(table.getSettings().getDiagramTypeId(), row, column);
    }
}
