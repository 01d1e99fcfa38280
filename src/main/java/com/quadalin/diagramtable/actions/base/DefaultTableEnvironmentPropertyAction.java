/*
 * Adapts an environment-option toggle action so it also acts on a table. The table given to
 * setTable is stored, and the enabled state is refreshed at once. A performed action runs the
 * inherited option toggle only while that table is set and not disposed. The two-argument
 * actionPerformed ignores its table argument and goes straight to the superclass toggle.
 */
package com.quadalin.diagramtable.actions.base;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.magicdraw.actions.EnvironmentPropertyAction;
import com.quadalin.magicdraw.core.options.AbstractPropertyOptionsGroup;

import java.awt.event.ActionEvent;

import javax.annotation.CheckForNull;

/**
 * A table action toggling a boolean environment option.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class DefaultTableEnvironmentPropertyAction extends EnvironmentPropertyAction implements TableAction
{
    /**
     * Null until setTable is called, and also while the superclass constructor runs.
     */
    @CheckForNull
    private Table mTable;

    public DefaultTableEnvironmentPropertyAction(AbstractPropertyOptionsGroup manager, String propertyID)
    {
        super(manager, propertyID);
    }

    @Override
    public void setTable(@CheckForNull Table table)
    {
        mTable = table;
        // Refreshes the state right away, so the enabled flag matches the new table without
        // waiting for the next update.
        updateState();
    }

    @CheckForNull
    public Table getTable()
    {
        return mTable;
    }

    @Override
    public void actionPerformed(@CheckForNull ActionEvent e, Table table)
    {
        // Calls the superclass toggle directly. Calling this class's one-argument override instead
        // would come back here and recurse without end.
        super.actionPerformed(e);
    }

    @Override
    public boolean isEnabled(Table table)
    {
        return !table.isDisposed();
    }

    @Override
    public void actionPerformed(@CheckForNull ActionEvent e)
    {
        Table table = mTable;
        // With no table, or a disposed one, the event is dropped and the option stays as it was.
        if (table != null && isEnabled(table))
        {
            actionPerformed(e, table);
        }
    }

    @Override
    public void updateState()
    {
        super.updateState();
        // No table yet (also while being constructed): the option state only.
        if (mTable != null)
        {
            // Overrides the enabled value the superclass computed, so a disposed table always
            // disables the action.
            setEnabled(isEnabled(mTable));
        }
    }

    @Override
    public DefaultTableEnvironmentPropertyAction clone()
    {
        return (DefaultTableEnvironmentPropertyAction) super.clone();
    }
}
