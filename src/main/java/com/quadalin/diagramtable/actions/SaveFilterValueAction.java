package com.quadalin.diagramtable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.actions.base.DefaultTableStateAction;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.TableOptionsManager;

import java.awt.event.ActionEvent;

/**
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class SaveFilterValueAction extends DefaultTableStateAction {

    public SaveFilterValueAction() {
        super("SAVE_FILTER_VALUE", TablesResources.getString("SAVE_FILTER_VALUE"));
    }

    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void actionPerformed(ActionEvent e, Table receiver) {
        // The button state flips first, then the stored option is set to the negation of its
        // current value, so both stay in step only if they agreed before the click.
        setState(!getState());
        TableOptionsManager optionsManager = receiver.getOptionsManager();
        optionsManager.getProperty("SAVE_FILTER_VALUE")
                      .setValue(!optionsManager.isSaveFilterValue());
        // Applies the changed option to the table's filter handling.
        optionsManager.updateFilterOptions();

    }

    /** @deprecated No Magic internal API. This code can change without any notification.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean getState(Table table) {
        // False when the property table is not created or no diagram is found for the table, so
        // the option is read only from a live table.
        return table.isPropertyTableCreated() && TableManager.getDiagram(table) != null &&
               table.getOptionsManager().isSaveFilterValue();
    }
}
