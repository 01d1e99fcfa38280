package com.quadalin.generictable.actions;

import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.magicdraw.actions.MDActionsCategory;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

/**
 * Abstract tree style action which allows customise name and behaviour when action contains one, zero or more sub
 * actions.
 * identify whether performed operation is valid and if table column should be removed in table actions
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class AbstractDerivedPropertyTableAction extends MDActionsCategory {

    /**
     * The table and column ID are fixed at construction; subclasses read them through the getters.
     */
    private Table table;
    private NMAction innerAction;
    private String columnID;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public AbstractDerivedPropertyTableAction(Table table,
                                              Collection<Classifier> allContextElements,
                                              String columnID,
                                              Supplier<String> errorMessageSupplier) {
        // The name and icon start empty and are filled in by setNameAndIcon on the next line.
        super("", "");
        this.table = table;
        this.columnID = columnID;
        // Subclasses must not rely on their own fields in setNameAndIcon or createInnerAction,
        // because both are called from this constructor before those fields are initialised.
        setNameAndIcon(this);
        innerAction = createInnerAction(allContextElements, errorMessageSupplier);
        // Must run after createInnerAction, since it reads the inner action's sub actions.
        appendActions();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected abstract NMAction createInnerAction(Collection<Classifier> allContextElements,
                                                  Supplier<String> errorMessageSupplier);

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected abstract void setNameAndIcon(NMAction action);

    /**
     * Adds one child depending on how many sub actions the inner action has, then calls the
     * matching hook. Each child gets this action's name and icon.
     */
    private void appendActions() {
        List<NMAction> innerActionActions = innerAction.getActions();
        if (innerActionActions.size() == 0) {
            // A category with no sub actions is replaced by a disabled placeholder that keeps its
            // ID. Any other action is added as it is.
            NMAction action = innerAction instanceof ActionsCategory ? new InnerCategoryAction(innerAction) : innerAction;
            setNameAndIcon(action);
            addAction(action);
            zeroActionFound();
        } else if (innerActionActions.size() == 1) {
            NMAction action = innerActionActions.get(0);
            setNameAndIcon(action);
            addAction(action);
            oneActionFound();
        } else {
            // Two or more sub actions are grouped under one nested category, so the menu shows a
            // single entry.
            MDActionsCategory similarActions = new MDActionsCategory();
            similarActions.setNested(true);
            setNameAndIcon(similarActions);
            innerActionActions.forEach(similarActions::addAction);
            addAction(similarActions);
            manyActionsFound();
        }
    }

    /**
     * This method is called if zero actions were found in inner action.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void zeroActionFound() {
        // extension point
    }

    /**
     * This method is called if one action was found in inner action.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void oneActionFound() {
        // extension point
    }

    /**
     * This method is called if many actions were found in inner action.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void manyActionsFound() {
        // extension point
    }

    @Override
    public void updateState() {
        // The inner action's state is consulted only when the table is editable and this category
        // has children.
        if (!TableUtils.isTableEditable(table) || isEmpty()) {
            setEnabled(false);
        } else {
            innerAction.updateState();
            setEnabled(innerAction.isEnabled());
        }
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

    /**
     * This class serves as adapter to show non default icons and names by implementing logic when
     * {@link NMAction#getActions()} method has zero sub actions.
     */
    private static class InnerCategoryAction extends NMAction {
        /**
         * Keeps only the inner action's ID; the name and icon are set later by setNameAndIcon.
         */
        public InnerCategoryAction(NMAction inner) {
            super(inner.getID(), null, 0);
        }

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            // do nothing
        }

        @Override
        public void updateState() {
            setEnabled(false);
        }
    }
}
