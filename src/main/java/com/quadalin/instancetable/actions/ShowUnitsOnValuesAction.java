/*
 * Toggles showing units on table cell values, kept as a flag on the diagram. setTable fills in a
 * missing flag from the table's default option value, and getState treats a missing flag as false.
 */
package com.quadalin.instancetable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.actions.base.DefaultTableStateAction;
import com.quadalin.diagramtable.providers.DefaultTableOptionValueProvider;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;

import java.awt.event.ActionEvent;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ShowUnitsOnValuesAction extends DefaultTableStateAction {

    public ShowUnitsOnValuesAction() {
        super("SHOW_UNITS_ON_VALUES", TablesResources.getString("SHOW_UNITS_ON_VALUES"));
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void actionPerformed(final ActionEvent arg0, final Table table) {
        Diagram umlDiagram = table.getDiagramElement();
        // The state is flipped before the session, so getState() inside it writes the new value.
        setState(!getState());
        SessionManager.getInstance().executeInsideSession(Project.getProject(umlDiagram), getName(), () -> {
            TableSaveLoadManager.setShowUnitsOnValues(umlDiagram, getState());
        });
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setTable(final Table table) {
        super.setTable(table);

        Boolean showUnitsOnValues = TableSaveLoadManager.isShowUnitsOnValues(table.getDiagramElement());
        // The default is consulted only when the diagram has no stored value. A stored true or
        // false is left as it is. If no default exists either, the flag stays unset and getState
        // reports false.
        if (showUnitsOnValues == null) {
            Boolean showUnits = DefaultTableOptionValueProvider.getDefaultOptionValue("SHOW_UNITS_ON_VALUES", table);
            if (showUnits != null) {
                setState(showUnits);
                // The default is written to the diagram, so later reads find a stored value and
                // skip this lookup.
                TableSaveLoadManager.setShowUnitsOnValues(table.getDiagramElement(), getState());
            }
        }
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean getState(final Table table) {
        Boolean showUnits = TableSaveLoadManager.isShowUnitsOnValues(table.getDiagramElement());
        // An absent flag (null) reads as false.
        return showUnits != null ? showUnits.booleanValue() : false;
    }
}
