/*
 * Base for the deprecated custom-column table actions. A subclass gets the target table and, if it
 * acts on an existing column, that column's ID. It reads both back through the protected getters
 * when the action runs. The enabled state follows only whether the table can be edited, so a
 * subclass that needs more conditions must override updateState.
 */
package com.quadalin.generictable.actions;

import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class AbstractCustomColumnTableAction extends NMAction {

    private Table table;
    /**
     * May be null: the create action passes null because its column does not exist until
     * actionPerformed adds it.
     */
    private String columnID;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public AbstractCustomColumnTableAction(@CheckForNull String actionID, String name, Table table, String columnID) {
        // Passes no icon arguments, so a subclass that wants an icon sets one after super returns,
        // as the delete action does.
        super(actionID, name, null, null);
        this.table = table;
        this.columnID = columnID;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected Table getTable() {
        return table;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String getColumnID() {
        return columnID;
    }

    @Override
    public void updateState() {
        setEnabled(TableUtils.isTableEditable(table));
    }
}
