/*
 * Common base of the table actions. A table is bound through setTable, which refreshes the enabled
 * state at once. actionPerformed(ActionEvent) checks the bound table again, stops any cell edit
 * and calls the subclass's actionPerformed(ActionEvent, Table). Three flags can switch off the
 * created check, the editable check and the edit stop.
 */
package com.quadalin.diagramtable.actions.base;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.magicdraw.actions.MDAction;

import java.awt.event.ActionEvent;

import javax.annotation.CheckForNull;
import javax.swing.KeyStroke;

/**
 * Base of the table actions: performed on the received table when the table is created (unless turned off),
 * editable (unless turned off) and the action is enabled for it; a cell edit in progress is stopped first
 * (unless turned off).
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public abstract class DefaultTableAction extends MDAction implements TableAction
{
    @CheckForNull
    private Table mTable;
    /**
     * All three flags start as true, so every check and the edit stop run unless a subclass turns
     * them off.
     */
    private boolean mCheckEditState = true;
    private boolean mCheckIsCreated = true;
    private boolean mStopEditing = true;

    public DefaultTableAction(@CheckForNull String id, String name)
    {
        this(id, name, null);
    }

    public DefaultTableAction(@CheckForNull String id, String name, @CheckForNull KeyStroke key)
    {
        this(id, name, key, null);
    }

    public DefaultTableAction(@CheckForNull String id, String name, @CheckForNull KeyStroke key, @CheckForNull String group)
    {
        super(id, name, key, group);
    }

    @Override
    public void setTable(@CheckForNull Table table)
    {
        mTable = table;
        // Binding null leaves the action disabled, because updateState requires a table.
        updateState();
    }

    @CheckForNull
    public Table getTable()
    {
        return mTable;
    }

    public void setCheckEditState(boolean check)
    {
        mCheckEditState = check;
    }

    public void setCheckIsCreated(boolean check)
    {
        mCheckIsCreated = check;
    }

    public void setStopEditingBeforeActionPerform(boolean stop)
    {
        mStopEditing = stop;
    }

    /**
     * @return whether the table passes the created and editable checks of this action.
     */
    protected boolean isTableReady(Table table)
    {
        // With the created check on, TableAction decides both checks. With it off, only a disposed
        // table fails, plus the editable check when that is on.
        return mCheckIsCreated ? TableAction.isTableCreatedAndEditable(table, mCheckEditState)
                : !table.isDisposed() && (!mCheckEditState || TableUtils.isTableEditable(table));
    }

    @Override
    public boolean isEnabled(Table table)
    {
        // Default: enabled for any ready table; subclasses narrow it.
        return true;
    }

    @Override
    public void updateState()
    {
        // Reads the field once into a local so the null check and the later use see the same
        // table.
        Table table = mTable;
        setEnabled(table != null && isTableReady(table) && isEnabled(table));
    }

    @Override
    public void actionPerformed(@CheckForNull ActionEvent e)
    {
        Table table = mTable;
        // The checks are repeated at perform time because the bound table may have changed state
        // since the last updateState.
        if (table == null || !isTableReady(table))
        {
            return;
        }
        if (mStopEditing)
        {
            // Ends any open cell editor before the subclass action runs.
            TableUtils.stopEditing(table.getPropertyTable());
        }
        // isEnabled is asked after the edit stop, so the subclass judges the table with the editor
        // already closed.
        if (isEnabled(table))
        {
            actionPerformed(e, table);
        }
    }

    @Override
    public DefaultTableAction clone()
    {
        // Narrows the return type; the cast relies on super.clone() returning an instance of this
        // class.
        return (DefaultTableAction) super.clone();
    }
}
