package com.quadalin.diagramtable.actions.base;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;

import javax.swing.Action;

/**
 * A check-box table action mirroring a per-table option: its state follows {@link #getState(Table)} of the
 * received table whenever the action state is updated.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public abstract class DefaultTableStateAction extends DefaultTableAction
{
    public DefaultTableStateAction(String id, String name)
    {
        super(id, name);
        // Starts unchecked, so getState() reads false before any table is received.
        setState(false);
    }

    public boolean getState()
    {
        // A missing or non-Boolean SELECTED_KEY value reads as false.
        return Boolean.TRUE.equals(getValue(Action.SELECTED_KEY));
    }

    public void setState(boolean state)
    {
        putValue(Action.SELECTED_KEY, state);
    }

    /**
     * @return the option value of the table.
     */
    protected abstract boolean getState(Table table);

    @Override
    public void updateState()
    {
        super.updateState();
        Table table = getTable();
        // Without a table, or with a disposed one, the last check-box state stays as it was.
        if (table != null && !table.isDisposed())
        {
            setState(getState(table));
        }
    }

    @Override
    public DefaultTableStateAction clone()
    {
        return (DefaultTableStateAction) super.clone();
    }
}
