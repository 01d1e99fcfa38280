/*
 * Edit action for a derived property, shown as a table menu entry. The base constructor wraps an
 * inner action that opens a dialog preloaded with the property's name, type, multiplicity and
 * current URIs. When the dialog result is 1 and any of those values changed, the property is
 * updated inside a table update section under a progress monitor. If the name changed beyond
 * letter case, the column is moved to the ID for the new name. A table rebuild is then requested.
 */
package com.quadalin.generictable.actions;

import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.generictable.GenericTableManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.expressions.specification.ExpressionSpecificationUtil;
import com.quadalin.magicdraw.expressions.ui.a.c;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.ProgressMonitor;
import com.quadalin.magicdraw.ui.dsl.n;
import com.quadalin.magicdraw.ui.dsl.u;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Type;
import com.quadalin.utils.Utilities;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Default derived property edit action inside the table.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class EditDerivedPropertyTableAction extends AbstractDerivedPropertyTableAction {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public EditDerivedPropertyTableAction(Table table,
                                          Collection<Classifier> allContextElements,
                                          String columnID,
                                          Supplier<String> errorMessageSupplier) {
        // The base constructor calls createInnerAction after storing the table, so the inner
        // action can already read getTable().
        super(table, allContextElements, columnID, errorMessageSupplier);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void setNameAndIcon(NMAction action) {
        action.setName(TablesResources.getString("EDIT_DERIVED_PROPERTY"));
        // Clears any icon, so the edit entries show text only at every level.
        action.setSmallIcon(null);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected NMAction createInnerAction(Collection<Classifier> allContextElements,
                                         Supplier<String> errorMessageSupplier) {
        return new InnerEditExpressionAction(allContextElements, errorMessageSupplier);
    }

    /**
     * Default inner edit action, which implements custom updates to table during operation.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private class InnerEditExpressionAction extends c {

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public InnerEditExpressionAction(Collection<Classifier> allContextElements,
                                         Supplier<String> errorMessageSupplier) {
            // The project is looked up from the table's diagram element while the base constructor
            // runs, when the table field is already set.
            super(Project.getProject(EditDerivedPropertyTableAction.this.getTable().getDiagramElement()),
                    allContextElements, errorMessageSupplier);
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        protected void editExpression(String derivedPropertyName2,
                                      Map.Entry<List<String>, List<Property>> propertyURIsAndPropertiesEntry,
                                      List<Classifier> allContextElements) {
            Project project = s();
            // Kept as the starting URIs: it is compared with the new specifications and passed to
            // the update below.
            List<String> currentUris = n.d(propertyURIsAndPropertiesEntry.getKey());
            u dialog = n.a(allContextElements,
                n.d(propertyURIsAndPropertiesEntry.getKey()));
            Type derivedType = n.f(propertyURIsAndPropertiesEntry.getValue());
            dialog.a(derivedType);
            boolean isMulti = n.e(propertyURIsAndPropertiesEntry.getValue());
            dialog.c(derivedPropertyName2);
            dialog.d(isMulti);
            dialog.setVisible(true);
            // Any result other than 1 leaves the property and the table unchanged.
            if (dialog.getResult() == 1) {
                String derivedPropertyName = dialog.C();
                Type derivedPropertyType = (Type) dialog.z();
                boolean derivedPropertyIsMultivalued = dialog.B();
                List filteredSpecifications = ExpressionSpecificationUtil.getSpecifications(project, dialog.getSpecification());
                // The work is skipped only when all four match: name ignoring case, specifications
                // against currentUris, multiplicity and type. For example, renaming "cost" to
                // "Cost" with nothing else changed does nothing.
                if (derivedPropertyName.equalsIgnoreCase(derivedPropertyName2) &&
                        n.b(filteredSpecifications, currentUris) &&
                        isMulti == derivedPropertyIsMultivalued &&
                        Utilities.isEqual(derivedType, derivedPropertyType)) {
                    // do nothing
                } else {
                    // The action's name is used as a resource key; the looked-up text serves as
                    // the progress title, the description and the update-section name.
                    String description = DialogResource.getString(EditDerivedPropertyTableAction.this.getName());
                    ProgressMonitor.executeWithProgress(monitor -> {
                        monitor.setIndeterminate(true);
                        setDescription(description);
                        Table table = EditDerivedPropertyTableAction.this.getTable();
                        boolean previousState = TableImplUtils.beginUpdate(table, description);
                        n.a(project,
                            propertyURIsAndPropertiesEntry.getValue(),
                            derivedPropertyName2,
                            derivedPropertyName, derivedType, derivedPropertyType, isMulti, derivedPropertyIsMultivalued,
                            currentUris,
                            filteredSpecifications,
                            monitor);
                        // A case-only rename keeps the old column ID. Renaming "cost" to "total"
                        // moves the column to the ID that GenericTableManager derives from
                        // "total".
                        if (!derivedPropertyName.equalsIgnoreCase(derivedPropertyName2)) {
                            String nextColumnId = GenericTableManager.getColumnIDByPropertyName(derivedPropertyName);
                            TableUtils.replaceColumnId(table, EditDerivedPropertyTableAction.this.getColumnID(), nextColumnId);
                        }
                        // Passes back the state that beginUpdate returned.
                        TableImplUtils.endUpdate(table, previousState);
                        // Requested after the section is closed, so the table is rebuilt with the
                        // changed property and column ID.
                        table.requestRebuild();
                    }, description, false);
                }
            }
        }

        /**
         * Disables the given action when the table is not editable.
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        protected void updateState(NMAction t) {
            // Only ever disables: an already disabled action stays so, and an enabled one is
            // turned off when the outer table cannot be edited.
            if (t.isEnabled() && !TableUtils.isTableEditable(EditDerivedPropertyTableAction.this.getTable())) {
                t.setEnabled(false);
            }
        }
    }
}
