package com.quadalin.instancetable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSelectionManager;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.actions.ShortcutsSchema;
import com.quadalin.magicdraw.copypaste.CopyPasteManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.ui.Icons;
import com.quadalin.magicdraw.ui.MagicDrawProgressStatusRunner;
import com.quadalin.magicdraw.ui.notification.Notification;
import com.quadalin.magicdraw.ui.notification.NotificationManager;
import com.quadalin.magicdraw.ui.notification.NotificationSeverity;
import com.quadalin.magicdraw.uml.ModelElementWrapper;
import com.quadalin.uml2.ext.jmi.helpers.InstanceSpecificationHierarchyHelper;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceSpecification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.ValueSpecification;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.swing.KeyStroke;

import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Creates clones of selected instances with their parts in selected parent.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public final class CloneWithPartsAction extends DefaultTableAction {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ID = "CLONE_WITH_PARTS";

    static {
        // The shortcut is registered once, when the class is loaded, so it exists before any
        // instance of the action is built.
        ShortcutsSchema.getInstance().registerShortcuts(ID, Collections.singletonList(
                KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.SHIFT_MASK | ActionEvent.ALT_MASK)));
    }

    /**
     * Creates new Clone with parts action.
     */
    public CloneWithPartsAction() {
        super(ID, TablesResources.getString(ID));
        // The action shows only its small icon in the UI and not its name.
        putValue("doNotShowActionNameInUI", true);
        setSmallIcon(Icons.COPY);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void actionPerformed(ActionEvent e, Table table) {
        Project project = Project.getProject(table.getDiagramElement());
        if (project == null) {
            return;
        }

        // Without a property table there are no rows to clone into, so the action does nothing.
        if (table.getPropertyTable() == null) {
            return;
        }

        List<DiagramTableRow> selectedRows = TableSelectionManager.getSelectedRows(table);
        // Every selected instance must resolve to one shared parent; if it doesn't, findParent has
        // already shown a warning and nothing is cloned.
        Element destinationPlace = findParent(table, selectedRows);
        if (destinationPlace == null) {
            return;
        }


        // Cloning and adding rows run in one session, so the whole operation can be undone as a
        // single step.
        MagicDrawProgressStatusRunner.runWithProgressStatus(progressStatus -> SessionManager.getInstance()
                        .executeInsideSession(project, getName(), () -> {
                            progressStatus.setIndeterminate(true);
                            progressStatus.setDescription(TablesResources.getString("CLONING"));
                            // Parts reached through composite slots are cloned together with the
                            // selected instances.
                            Collection<InstanceSpecification> elementsToClone = getInstancesForClone(selectedRows);

                            // time to clone selected instances
                            CopyPasteManager copyPasteManager = new CopyPasteManager();
                            // The flag passed as true and the progress monitor come from the call
                            // itself; the clones are created in destinationPlace.
                            copyPasteManager.copyPasteElements(elementsToClone, destinationPlace, true,
                                    new NullProgressMonitor());

                            // Only clones of the selected instances become new rows, not clones of
                            // their parts. A selection with no clone is dropped.
                            List<Element> elementsToAdd = selectedRows.stream()
                                    .map(row -> (Element) copyPasteManager.getClone(row.getElement()))
                                    .filter(Objects::nonNull)
                                    .collect(Collectors.toList());

                            progressStatus.setDescription(TablesResources.getString("ADDING_ELEMENTS_TO_TABLE"));
                            table.addRowsByElements(elementsToAdd);
                        })
                , getName(), false, 0);
    }

    /**
     * Get all instances that should be cloned.
     *
     * @param selectedRows selected rows
     * @return collection of elements to clone
     */
    private static Collection<InstanceSpecification> getInstancesForClone(Collection<DiagramTableRow> selectedRows) {
        // A LinkedHashSet keeps the selection order and stores an instance shared by several
        // selected rows only once.
        Set<InstanceSpecification> elementsToClone = new LinkedHashSet<>();
        selectedRows.stream()
                .map(row -> (InstanceSpecification) row.getElement())
                .forEach(instanceSpecification -> collectInstances(instanceSpecification, elementsToClone));
        return elementsToClone;
    }

    /**
     * Finds common parent for instance specifications represented by selected rows. If table has no such parent or
     * elements have more than one parent, this clone with parts operation will not be performed.
     *
     * @param table        table
     * @param selectedRows selected rows
     * @return common parent or null if one can't be found
     */
    @CheckForNull
    private static Element findParent(Table table, Collection<DiagramTableRow> selectedRows) {
        // A set removes duplicate parents, so rows that share a parent count as one. A row with no
        // parent adds null to the set.
        Collection<Element> possibleParents = selectedRows.stream()
                .map(row -> findParent(table, row.getElement()))
                .collect(Collectors.toSet());
        Element destinationPlace;
        // All selected instances should be cloned to their parent. It is possible only if there is only one parent element.
        if (possibleParents.size() > 1) {
            NotificationManager.getInstance().showNotification(new Notification(
                    "CLONE_WITH_PARTS_NO_SINGLE_PARENT_FOUND",
                    TablesResources.getString(ID),
                    TablesResources.getString("NO_SINGLE_PARENT_FOR_CLONE_WITH_PARTS"),
                    (String) null,
                    NotificationSeverity.WARNING)
            );
            return null;
        } else if (possibleParents.isEmpty() || (destinationPlace = possibleParents.iterator().next()) == null) {
            NotificationManager.getInstance().showNotification(new Notification(
                    "CLONE_WITH_PARTS_NO_PARENT_FOUND",
                    TablesResources.getString(ID),
                    TablesResources.getString("NO_PARENT_FOR_CLONE_WITH_PARTS"),
                    (String) null,
                    NotificationSeverity.WARNING)
            );
            return null;
        }
        return destinationPlace;
    }

    /**
     * Finds parent of given element using owner relationship.
     *
     * @param table   search starts from the table diagram element and goes up through its owners
     * @param element starting element
     * @return parent for given element from wrapper
     */
    @CheckForNull
    private static Element findParent(Table table, Element element) {
        // With no wrapper there is no way to test where the element may be created, so there is no
        // parent.
        ModelElementWrapper elementWrapper = ModelElementWrapper.getWrapperOfElement(element);
        if (elementWrapper == null) {
            return null;
        }

        Element parent = table.getDiagramElement();
        // The walk starts at the table's diagram element and moves up through owners until it
        // finds one that allows creating this element. It ends with null at the root.
        while (parent != null && !elementWrapper.canBeCreatedIn(parent)) {
            parent = parent.getOwner();
        }

        return parent;
    }


    /**
     * Collects all instances that are part of given instance specification start. Such are found by traversing all
     * composite (part) slots.
     *
     * @param start    starting instance specification
     * @param instance storage of all instances
     */
    private static void collectInstances(InstanceSpecification start, Collection<InstanceSpecification> instance) {
        // This check stops cycles and shared parts from being visited twice, and keeps recursion
        // finite when composite slots point back to an earlier instance.
        if (instance.contains(start)) {
            return;
        }
        instance.add(start);
        for (Slot slot : start.getSlot()) {
            // only composite slots represent the "part" -> "whole" relationship, other slots are not traversed
            if (InstanceSpecificationHierarchyHelper.isCompositeSlot(slot)) {
                for (ValueSpecification value : slot.getValue()) {
                    Object valueSpecificationValue = ModelHelper.getValueSpecificationValue(value);
                    if (valueSpecificationValue instanceof InstanceSpecification) {
                        collectInstances((InstanceSpecification) valueSpecificationValue, instance);
                    }
                }
            }
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public boolean isEnabled(Table table) {
        List<DiagramTableRow> selectedRows = TableSelectionManager.getSelectedRows(table);
        // The action is enabled only when the selection is non-empty and every selected row is
        // real.
        return !selectedRows.isEmpty() && selectedRows.stream().allMatch(DiagramTableRow::isReal);
    }
}
