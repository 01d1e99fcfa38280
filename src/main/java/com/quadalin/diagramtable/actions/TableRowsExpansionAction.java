/*
 * Shared base for the actions that expand or collapse selected rows. The constructor turns off the
 * editability check, so the action also works on read-only tables. isEnabled looks only at the
 * current selection, and the subclass's expansionAction does the actual work.
 */
package com.quadalin.diagramtable.actions;

import com.jidesoft.grid.ExpandableRow;
import com.jidesoft.grid.Row;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.swing.Icon;

/**
 * Base of the actions expanding or collapsing the selected rows; enabled when a selected row has sub rows.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public abstract class TableRowsExpansionAction extends DefaultTableAction
{
    public TableRowsExpansionAction(String id, String name, Icon icon)
    {
        super(id, name);
        setSmallIcon(icon);
        setCheckEditState(false);
    }

    protected abstract void expansionAction(@CheckForNull ActionEvent e, Table table);

    @Override
    public void actionPerformed(@CheckForNull ActionEvent e, Table table)
    {
        // When called through DefaultTableAction.actionPerformed(ActionEvent), the table has
        // already passed the ready checks and any cell edit has been stopped.
        expansionAction(e, table);
    }

    @Override
    public boolean isEnabled(Table table)
    {
        // Enabled once a single selected row is expandable and has children. A selection of leaf
        // rows only, or no selection, leaves it disabled.
        return getSelectedRows(table.getPropertyTable()).stream()
                .anyMatch(row -> row instanceof ExpandableRow && ((ExpandableRow) row).hasChildren());
    }

    /**
     * @return the selected rows, in view order.
     */
    protected static Collection<Row> getSelectedRows(MultiplePropertyTable table)
    {
        List<Row> rows = new ArrayList<>();
        for (int index : table.getSelectedRows())
        {
            // getRowAt can give null for a selected index, so such indexes are dropped rather than
            // added as null rows.
            Row row = table.getRowAt(index);
            if (row != null)
            {
                rows.add(row);
            }
        }
        return rows;
    }
}
