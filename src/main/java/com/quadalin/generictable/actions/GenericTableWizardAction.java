/*
 * Menu action that opens the generic table wizard with no preset context: it runs the
 * visualization tool with both inputs null and false as the third argument.
 */
package com.quadalin.generictable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.generictable.visualization.GenericTableVisualizationTool;
import com.quadalin.magicdraw.actions.MDAction;

import java.awt.event.ActionEvent;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GenericTableWizardAction extends MDAction {
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ID = "GENERIC_TABLE_WIZARD_ACTION";

    public GenericTableWizardAction() {
        super(ID, TablesResources.getString(ID), null, "Project_Edit_Related");
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        new GenericTableVisualizationTool().execute(null, null, false);
    }
}
