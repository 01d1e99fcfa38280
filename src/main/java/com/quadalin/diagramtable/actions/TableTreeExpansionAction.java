/*
 * Shared base for the actions that expand or collapse the whole row tree. The subclass supplies
 * the operation, and performing the action applies it to the table's property table. The
 * editability check is turned off, so these actions also work on read-only tables.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;

import java.awt.event.ActionEvent;
import java.util.function.Consumer;

import javax.annotation.CheckForNull;
import javax.swing.Icon;

/**
 * Base of the actions expanding or collapsing the whole row tree: applies its operation to the property table.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public abstract class TableTreeExpansionAction extends DefaultTableAction
{
    private final Consumer<? super MultiplePropertyTable> mOperation;

    public TableTreeExpansionAction(String id, String name, Icon icon, Consumer<? super MultiplePropertyTable> operation)
    {
        super(id, name);
        setSmallIcon(icon);
        setCheckEditState(false);
        mOperation = operation;
    }

    @Override
    public void actionPerformed(@CheckForNull ActionEvent e, Table table)
    {
        mOperation.accept(table.getPropertyTable());
    }

    @Override
    public boolean isEnabled(Table table)
    {
        // Enabled while the property table reports at least one row; an empty table disables it.
        return table.getPropertyTable().getRowCount() > 0;
    }
}
