/*
 * Moves the elements of the selected table rows one level up in the table's hierarchy. The action
 * holds an ordered list of two strategies: containment first, then custom hierarchy. Both run and
 * enablement query the strategies with the current selection and a lazily resolved value setter.
 * The first strategy that accepts the selection performs the change, and the action is enabled
 * when any strategy accepts. The custom-hierarchy strategy calls back into setValue and
 * isValidParentToUnnest, so subclasses overriding those change how that strategy moves elements.
 */
package com.quadalin.generictable.actions;

import com.jidesoft.grid.Node;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSelectionManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.generictable.GenericTableHelper;
import com.quadalin.generictable.GenericTableSettings;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.valuesetters.ElementValueSetter;
import com.quadalin.uml2.ext.jmi.reflect.CollectionValueSetter;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GenericTableUnnestElementAction extends DefaultTableAction {
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String UNNEST = "UNNEST";
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ELEMENT = DialogResource.getString("ELEMENT");

    /**
     * The order of insertion decides precedence, because actionPerformed uses the first performer
     * that accepts the selection.
     */
    private Collection<NestingActionPerformer> unnestActionPerformers = new ArrayList<>();

    public GenericTableUnnestElementAction() {
        this(ELEMENT);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GenericTableUnnestElementAction(String unnestElementName) {
        super(UNNEST, DialogResource.getString(UNNEST));
        // The icon is looked up by the lowercased id "unnest", and the description is formatted
        // with the lowercased element name.
        setSmallIcon(TableUtils.getIconByString(GenericTableSettings.class, UNNEST.toLowerCase()));
        setDescription(DialogResource.getString("UNNEST_ELEMENT", new Object[]{unnestElementName.toLowerCase()}));

        // Containment is tried before the custom hierarchy, so a selection valid for both is
        // unnested by changing ownership.
        unnestActionPerformers.add(new ContainmentUnnestActionPerformer());
        unnestActionPerformers.add(new CustomHierarchyUnnestActionPerformer());
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void actionPerformed(@CheckForNull ActionEvent ev, Table table) {
        List<DiagramTableRow> selectedRows = TableSelectionManager.getSelectedRows(table);
        // A supplier is passed instead of a setter, so the expression value setter is only
        // resolved when a performer actually needs it.
        Supplier<ElementValueSetter> supplier = getElementValueSetter(table);

        // If no performer accepts the selected rows, nothing happens.
        unnestActionPerformers.stream()
                .filter(performer -> performer.canPerform(selectedRows, supplier))
                .findFirst()
                .ifPresent(performer -> performer.perform(selectedRows, supplier, table));
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isEnabled(Table table) {
        List<DiagramTableRow> selectedRows = TableSelectionManager.getSelectedRows(table);
        Supplier<ElementValueSetter> supplier = getElementValueSetter(table);

        // Uses the same test as actionPerformed, so the action is enabled exactly when a performer
        // would run.
        return unnestActionPerformers.stream().anyMatch(performer -> performer.canPerform(selectedRows, supplier));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setValue(ElementValueSetter setter, Element elementToUnnest, DiagramTableRow rowToUnnest) {
        // Removes the element from the value held by rowToUnnest's element, then adds it to the
        // element of rowToUnnest's parent row. If there is no parent row, or the setter refuses,
        // the element is only removed.
        setter.removeValue(rowToUnnest.getElement(), elementToUnnest);

        DiagramTableRow parentRow = getRowParent(rowToUnnest);
        if (parentRow != null) {
            Element newParent = parentRow.getElement();
            if (setter.canSetValue(newParent, elementToUnnest)) {
                setter.setValue(newParent, elementToUnnest);
            }
        }
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected DiagramTableRow getRowParent(Node row) {
        return NestingActionPerformer.getRowParent(row);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean isValidParentToUnnest(CollectionValueSetter setter, Element elementToUnnest,
                                            DiagramTableRow selectedRow,
                                            @CheckForNull DiagramTableRow parentRow) {
        // Valid when the parent exists and the element can both be moved into it and be set there,
        // or when the element can simply be removed from the selected row's element; a missing
        // parent still passes through that removal branch.
        return (parentRow != null
                    && NestingActionPerformer.canMoveChildInto(setter, parentRow.getElement(), elementToUnnest)
                    && setter.canSetValue(parentRow.getElement(), elementToUnnest))
                || setter.canRemoveValue(selectedRow.getElement(), elementToUnnest);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Supplier<ElementValueSetter> getElementValueSetter(Table table) {
        // The setter is looked up on each get() call rather than captured once.
        return () -> GenericTableHelper.getExpressionValueSetter(table);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private static class ContainmentUnnestActionPerformer extends NestingActionPerformer.ContainmentActionPerformer {
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        @Override
        public String getSessionName() {
            return UNNEST;
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        @CheckForNull
        @Override
        protected DiagramTableRow getNewParentRow(Supplier<ElementValueSetter> setter, DiagramTableRow selectedRow,
                                                  Collection<DiagramTableRow> siblingsToBeNested) {
            // A first-level row has nowhere higher to go, so it gets no new parent.
            if (!isRowFirstLevel(selectedRow)) {
                Element element = selectedRow.getElement();
                if (element.isEditable()) {
                    // The group-node parent is used here, not the hierarchy parent used by the
                    // other overload.
                    DiagramTableRow parentRow = selectedRow.getGroupNodeParent();
                    if (parentRow != null) {
                        Element newParent = parentRow.getOwner();
                        // A row is only accepted if the group parent's owner exists and can take
                        // this element as an owned element.
                        if (newParent != null && newParent.canAdd(element)) {
                            return parentRow;
                        }
                    }
                }
            }
            return null;
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        @Override
        @CheckForNull
        protected DiagramTableRow getNewParentRow(DiagramTableRow row) {
            return getRowParent(row);
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        @Override
        protected Consumer<? super DiagramTableRow> changeValue(Supplier<ElementValueSetter> setter,
                                                                DiagramTableRow selectedRow) {
            return row -> {
                Element element = row.getElement();
                // Containment unnesting changes the owner directly to the owner of the row given
                // as selectedRow, without using the value setter.
                element.setOwner(selectedRow.getOwner());
            };
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private class CustomHierarchyUnnestActionPerformer extends NestingActionPerformer.CustomHierarchyActionPerformer {
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        @Override
        public String getSessionName() {
            return UNNEST;
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        @Override
        protected Consumer<? super DiagramTableRow> changeValue(
            Supplier<ElementValueSetter> setter, DiagramTableRow selectedRow) {
            // Each moved row is handled by the outer setValue, so removing and re-adding follow
            // the table's expression setter.
            return row -> GenericTableUnnestElementAction.this.setValue(setter.get(), row.getElement(), selectedRow);
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        @Override
        @CheckForNull
        protected DiagramTableRow getNewParentRow(Supplier<ElementValueSetter> setter,
                                                  DiagramTableRow selectedRow,
                                                  Collection<DiagramTableRow> siblingsToBeNested) {
            // The returned row is the current parent. Validity is checked one level higher: for
            // row C under B under A, it tests whether C can move from B into A or be removed from
            // B.
            DiagramTableRow parentRow = getRowParent(selectedRow);
            return parentRow != null
                    && GenericTableUnnestElementAction.this.isValidParentToUnnest(setter.get(), selectedRow.getElement(),
                            parentRow, getRowParent(parentRow))
                    ? parentRow : null;
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        @Override
        @CheckForNull
        protected DiagramTableRow getNewParentRow(DiagramTableRow row) {
            return getRowParent(row);
        }
    }
}
