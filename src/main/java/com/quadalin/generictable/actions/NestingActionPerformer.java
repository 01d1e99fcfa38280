package com.quadalin.generictable.actions;

import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.Node;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.actions.TableActionUtils;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.RowHierarchy;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.derivedproperty.impl.f;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.resources.DialogResource;
import com.quadalin.magicdraw.ui.ElementModificationUtils;
import com.quadalin.magicdraw.ui.dialogs.specifications.panels.list.ElementMultipleProperty;
import com.quadalin.magicdraw.ui.notification.Notification;
import com.quadalin.magicdraw.ui.notification.NotificationManager;
import com.quadalin.magicdraw.valuesetters.ElementValueSetter;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.jmi.reflect.CollectionValueSetter;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.CheckForNull;

/**
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public abstract class NestingActionPerformer {
    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public abstract boolean isValid(List<DiagramTableRow> selectedRows, Supplier<ElementValueSetter> containmentQueriesProvider);

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public boolean canPerform(List<DiagramTableRow> selectedRows, Supplier<ElementValueSetter> containmentQueriesProvider) {
        // An empty selection returns false before get(0) is reached, so isValid implementations
        // may assume at least one row; list display mode is excluded because nesting needs a tree.
        return !selectedRows.isEmpty() &&
                TableActionUtils.isDisplayModeNotList(selectedRows.get(0).getTable())
                && isValid(selectedRows, containmentQueriesProvider);
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public void perform(List<DiagramTableRow> selectedRows, Supplier<ElementValueSetter> containmentQueriesProvider, Table table) {
        // Rows whose new parent is null are dropped here, so they end up in the notification as
        // not performed.
        Map<DiagramTableRow, Collection<DiagramTableRow>> rows = mapRowsByNewParentRow(selectedRows, containmentQueriesProvider);
        // The localized name is resolved once and used both as the session name and in the
        // notification text.
        String sessionName = DialogResource.getString(getSessionName());
        // With nothing to move no session is opened, but the notification below still runs and
        // reports every selected row.
        if (!rows.isEmpty()) {
            Project project = Project.getProject(selectedRows.get(0).getElement());
            SessionManager.getInstance().executeInsideSession(project, sessionName,
                () -> {
                    // Records each group's first moved row and its new parent so later RowHierarchy.moveRows calls
                    // see moves made earlier in this session.
                    Map<DiagramTableRow, DiagramTableRow> movedChildWithParent = new HashMap<>();
                    rows.forEach((newParent, movedChildren) -> {
                        // The model value is changed for every child before the table rows are
                        // rearranged, so the row move reflects an already updated model.
                        movedChildren.forEach(changeValue(containmentQueriesProvider, newParent));
                        // Each group is non-empty because mapRowsByNewParentRow only creates a
                        // list when adding a row, so next() cannot fail.
                        DiagramTableRow movedRow = movedChildren.iterator().next();
                        DiagramTableRow changedRowParent = getNewParentRow(newParent);
                        // The old parent is taken from the first moved row only; the group is
                        // assumed to share it.
                        RowHierarchy.moveRows(table, movedChildren, getRowParent(movedRow), changedRowParent, movedChildWithParent);
                        movedChildWithParent.put(movedRow, changedRowParent);
                    });
                });
        }
        List<DiagramTableRow> changedRows = new ArrayList<>();
        // Rows are collected from the grouping, not from what the session actually achieved, so a
        // row counts as performed once it had a new parent.
        rows.values().forEach(changedRows::addAll);
        showNotification(selectedRows, changedRows, sessionName);
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    protected abstract Consumer<? super DiagramTableRow> changeValue(Supplier<ElementValueSetter> containmentQueriesProvider, DiagramTableRow newParent);

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public abstract String getSessionName();

    /**
     * LinkedHashMap keeps groups in the order their first row appears in the selection, so moves
     * run in a stable order. Example: rows A, B, C with parents P, Q, P give P=[A, C] then Q=[B].
     */
    private Map<DiagramTableRow, Collection<DiagramTableRow>> mapRowsByNewParentRow(Collection<DiagramTableRow> rows, Supplier<ElementValueSetter> containmentQueriesProvider) {
        Map<DiagramTableRow, Collection<DiagramTableRow>> rowsByParentRow = new LinkedHashMap<>();
        for (DiagramTableRow row : rows) {
            // The whole selection is passed so an implementation can choose a parent relative to
            // other selected rows.
            DiagramTableRow newParent = getNewParentRow(containmentQueriesProvider, row, rows);
            if (newParent != null) {
                rowsByParentRow.computeIfAbsent(newParent, k -> new ArrayList<>()).add(row);
            }
        }
        return rowsByParentRow;
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    protected abstract DiagramTableRow getNewParentRow(Supplier<ElementValueSetter> containmentQueriesProvider, DiagramTableRow selectedRow, Collection<DiagramTableRow> selectedRows);

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    protected abstract DiagramTableRow getNewParentRow(DiagramTableRow currentParent);

    /**
     * Only rows missing from performedRows are reported; when none are missing createNotification
     * may return null and nothing is shown.
     */
    private static void showNotification(Collection<DiagramTableRow> inputRows, Collection<DiagramTableRow> performedRows, String actionName) {
        Notification notification = ElementModificationUtils.createNotification(
            inputRows.stream().filter(row -> !performedRows.contains(row)),
            DialogResource.getString("CANCELED_OR_INCOMPLETE", DialogResource.getString("OPERATION")),
            ElementMultipleProperty::getElement,
            getReasonBuilder(actionName),
            n -> DialogResource.getString("TOTAL_ELEMENTS_NUMBER", n));
        if (notification != null) {
            NotificationManager.getInstance().showNotification(notification);
        }
    }

    private static ElementModificationUtils.ReasonBuilder<DiagramTableRow> getReasonBuilder(String sessionName) {
        // Reasons are checked in order: a read-only element first, then a root row, otherwise the
        // hierarchy criterion could not be applied.
        return (row, modifiedElement, elementName) -> {
            if (!modifiedElement.isEditable()) {
                return DialogResource.getString("CANNOT_MODIFY", elementName);
            }
            if (isRowFirstLevel(row)) {
                // The session name is lower-cased to fit inside the sentence of the message.
                return TablesResources.getStringFor("CANNOT_PERFORM_ACTION_ON_ROOT_ELEMENT", sessionName.toLowerCase(), elementName);
            }
            return TablesResources.getStringFor("CANNOT_APPLY_HIERARCHY_CRITERION", elementName);
        };
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    protected static boolean isRowFirstLevel(Node row) {
        return row.getLevel() == 0;
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @CheckForNull
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    protected static DiagramTableRow getRowParent(Node row) {
        Expandable parent = row.getParent();
        // Top-level rows have a non-row parent such as the table root, so null is returned for
        // them.
        return parent instanceof DiagramTableRow ? (DiagramTableRow) parent : null;
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public static boolean isValidParentForNesting(CollectionValueSetter collectionValueSetter, Element movedRowElement, Node movedRow, @CheckForNull DiagramTableRow targetRow) {
        if (targetRow != null) {
            Element targetRowElement = targetRow.getElement();
            // The target must accept the element, and either a containment move must be possible
            // or the element must be removable from the moved row's own element.
            return collectionValueSetter.canSetValue(targetRowElement, movedRowElement) && (
                canMoveChildInto(collectionValueSetter, targetRowElement, movedRowElement) ||
                    collectionValueSetter.canRemoveValue(((DiagramTableRow) movedRow).getElement(), movedRowElement));
        } else {
            // No target row means there is nowhere to nest into.
            return false;
        }
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public static boolean canMoveChildInto(CollectionValueSetter collectionValueSetter, Element parent, Element movedRowElement) {
        // ModelHelper is consulted only for the f setter type; any other setter can never move the
        // child this way.
        return collectionValueSetter instanceof f &&
            ModelHelper.canMoveChildInto(parent, movedRowElement);
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    abstract static class ContainmentActionPerformer extends NestingActionPerformer {
        /**
         * @deprecated No Magic internal API. This code can change without any notification.
         */
        @Deprecated
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Override
        public boolean isValid(List<DiagramTableRow> selectedRows, Supplier<ElementValueSetter> columnValueSetter) {
            // Only the first row's table is checked; all selected rows are taken to share one
            // table.
            return TableActionUtils.isContainmentQuery(selectedRows.get(0).getTable());
        }
    }

    /**
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    abstract static class CustomHierarchyActionPerformer extends NestingActionPerformer {
        /**
         * @deprecated No Magic internal API. This code can change without any notification.
         */
        @Deprecated
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Override
        public boolean isValid(List<DiagramTableRow> selectedRows, Supplier<ElementValueSetter> columnValueSetter) {
            // Validity depends on the column's setter rather than the selection, so the supplier
            // is called on every check.
            return TableActionUtils.isNestingSupported(columnValueSetter.get());
        }
    }
}
