/*
 * Delete action for a derived property. It is a menu category whose inner action deletes the
 * property from the context classifiers. The number of sub actions the inner action reports
 * decides whether the table column is removed as well. The base constructor builds the inner
 * action, names every level through setNameAndIcon and calls one count hook, which sets the flag.
 * Later, the inner doChanges deletes the property and, if the flag is set, removes the column, all
 * in one progress-monitored update section.
 */
package com.quadalin.generictable.actions;

import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.magicdraw.expressions.ui.a.b;
import com.quadalin.magicdraw.ui.Icons;
import com.quadalin.magicdraw.ui.ProgressMonitor;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Default derived property delete table action.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DeleteDerivedPropertyTableAction extends AbstractDerivedPropertyTableAction {

    /**
     * Whether the column is removed after the property is deleted. It is true with zero or one sub
     * action and false with more. For example, with three sub actions manyActionsFound runs, so
     * the property change is made but the column stays.
     */
    private boolean mIsColumnNeedToBeRemoved;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DeleteDerivedPropertyTableAction(Table table,

                                            Collection<Classifier> allContextElements,
                                            String columnID,
                                            Supplier<String> errorMessageSupplier) {
        // Before returning, the base constructor builds the inner action, applies setNameAndIcon
        // and calls one of the three count hooks.
        super(table, allContextElements, columnID, errorMessageSupplier);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected NMAction createInnerAction(Collection<Classifier> allContextElements,
                                         Supplier<String> errorMessageSupplier) {
        // An inner-class instance, so its doChanges and updateState can reach this action's table,
        // name and column ID through DeleteDerivedPropertyTableAction.this.
        return new InnerDeleteExpressionAction(allContextElements, errorMessageSupplier);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void zeroActionFound() {
        // The base constructor calls this hook before field initialisers run, so the field has no
        // initialiser and the value is set here.
        mIsColumnNeedToBeRemoved = true;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void oneActionFound() {
        // A single sub action also removes the column along with the property.
        mIsColumnNeedToBeRemoved = true;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void manyActionsFound() {
        // The field has no initialiser, so this value set during the base constructor is kept and
        // the column stays in the many-actions case.
        mIsColumnNeedToBeRemoved = false;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void setNameAndIcon(NMAction action) {
        // Applied to the outer category and to whichever action appendActions adds, so every level
        // shows the same remove label and delete icon.
        action.setName(TablesResources.getString("REMOVE_DERIVED_PROPERTY"));
        action.setSmallIcon(Icons.DELETE_MENU);
    }

    private boolean isColumnNeedToBeRemoved() {
        return mIsColumnNeedToBeRemoved;
    }

    /**
     * Inner internal derived property delete action.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private class InnerDeleteExpressionAction extends b {

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public InnerDeleteExpressionAction(Collection<Classifier> allContextElements,
                                           Supplier<String> errorMessageSupplier) {
            super(allContextElements, errorMessageSupplier);
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        protected void superDoChanges(String derivedPropertyName,
                                      Map.Entry<List<String>, List<Property>> propertyURIsAndPropertiesEntry,
                                      List<Classifier> contextElements) {
            // Calls the inherited doChanges directly, bypassing the override below; that override
            // uses it for the actual property change.
            super.doChanges(derivedPropertyName, propertyURIsAndPropertiesEntry, contextElements);
        }

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        protected void doChanges(String derivedPropertyName,
                                 Map.Entry<List<String>, List<Property>> propertyURIsAndPropertiesEntry,
                                 List<Classifier> contextElements) {
            // Wraps the inherited change in a progress monitor and a table update section, so the
            // property deletion and any column removal count as one update.
            ProgressMonitor.executeWithProgress(progressMonitor -> {
                progressMonitor.setIndeterminate(true);
                progressMonitor.setDescription(TablesResources.getString("REMOVING_COLUMN"));
                // Uses the outer action's table and name, so the progress title and the TableImplUtils.beginUpdate call
                // match the menu entry.
                Table table = DeleteDerivedPropertyTableAction.this.getTable();
                boolean previousState = TableImplUtils.beginUpdate(table, DeleteDerivedPropertyTableAction.this.getName());
                superDoChanges(derivedPropertyName, propertyURIsAndPropertiesEntry, contextElements);
                // The column is removed only after the property change, and not at all in the
                // many-actions case.
                if (DeleteDerivedPropertyTableAction.this.isColumnNeedToBeRemoved()) {
                    table.removeColumn(DeleteDerivedPropertyTableAction.this.getColumnID());
                }
                // Passes back the state that beginUpdate returned.
                TableImplUtils.endUpdate(table, previousState);
            }, DeleteDerivedPropertyTableAction.this.getName(), false);
        }

        /**
         * Disables the given action when the table is not editable.
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        protected void updateState(NMAction t) {
            // Only ever disables: an action that is already disabled is left as is, and an enabled
            // one is turned off when the outer table cannot be edited.
            if (t.isEnabled() && !TableUtils.isTableEditable(DeleteDerivedPropertyTableAction.this.getTable())) {
                t.setEnabled(false);
            }
        }
    }
}
