/*
 * Context-menu form of the generic table wizard action for one or more targeted elements. A single
 * tool instance serves both updateState, which asks whether it can run with no context, and
 * actionPerformed, which runs it on the targets.
 */
package com.quadalin.generictable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.generictable.visualization.GenericTableVisualizationTool;
import com.quadalin.magicdraw.uml.actions.MultiTargetAction;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.HashSet;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GenericTableWizardContextAction extends MultiTargetAction {

    private static final String ID = "GENERIC_TABLE_WIZARD_ACTION";
    /**
     * Created once per action, so the enablement check and execution use the same tool instance.
     */
    private GenericTableVisualizationTool mTool = new GenericTableVisualizationTool();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GenericTableWizardContextAction(Element... targetedElements) {
        super(false, ID, TablesResources.getString(ID), targetedElements);
    }

    @Override
    public void actionPerformed(ActionEvent ev) {
        // Targets are collected into a set, so an element targeted twice is passed to the tool
        // only once.
        mTool.execute(null, new HashSet<>(Arrays.asList(getTargetAsElements())));
    }

    @Override
    public void updateState() {
        setEnabled(mTool.canBeExecuted(null));
    }
}
