package com.quadalin.diagramtable.actions.base;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;

import java.awt.event.ActionEvent;

import javax.annotation.CheckForNull;

/**
 * A table action: performed on, and enabled by the state of, the table it receives.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public interface TableAction extends TableReceiver
{
    /**
     * The action works on the given table; the event may be null.
     */
    void actionPerformed(@CheckForNull ActionEvent e, Table table);

    /**
     * The table must not be null; isTableCreatedAndEditable is the check that accepts null.
     */
    boolean isEnabled(Table table);

    /**
     * @return whether the table is open with its property table created and, when checkEditable, editable.
     */
    static boolean isTableCreatedAndEditable(@CheckForNull Table table, boolean checkEditable)
    {
        // Short-circuit order matters: a null or disposed table is never asked about its property
        // table or editability.
        return table != null && !table.isDisposed() && table.isPropertyTableCreated()
               && (!checkEditable || TableUtils.isTableEditable(table));
    }
}
