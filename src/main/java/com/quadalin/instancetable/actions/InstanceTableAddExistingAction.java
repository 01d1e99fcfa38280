/*
 * Adds chosen existing elements to an instance table, first warning about instances whose owning
 * instances are excluded from the table. addElementsToTable runs that warning check, then wraps
 * the inherited add between TableImplUtils.beginUpdate and endUpdate. If the table has no saved
 * classifiers, it derives them from the added instances and saves them. getElementFilters depends
 * on that state: while no classifiers are saved it allows any InstanceSpecification, so the first
 * add sets the classifiers that later filtering uses.
 */
package com.quadalin.instancetable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.DefaultTableElementFilter;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableElementFilter;
import com.quadalin.diagramtable.actions.TableAddExistingAction;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.instancetable.InstanceTableHelper;
import com.quadalin.instancetable.InstanceTableSaveLoadManager;
import com.quadalin.magicdraw.ui.notification.HRefRunnable;
import com.quadalin.magicdraw.ui.notification.Notification;
import com.quadalin.magicdraw.ui.notification.NotificationManager;
import com.quadalin.magicdraw.ui.notification.NotificationSeverity;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.jmi.helpers.InstanceSpecificationHierarchyHelper;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceSpecification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableAddExistingAction extends TableAddExistingAction {
    
    /**
     * Reads the table's "excludedElements" stereotype value, keeps the added instances that have
     * an excluded parent or ancestor, and shows one notification listing them, only when at least
     * one is found.
     */
    private static void displayMessageIfParentIsHidden(Table table, List<? extends BaseElement> elementsToAdd) {
        List excludedElements = (List) StereotypesHelper.getStereotypePropertyValue(table.getDiagramElement(),
                MagicDrawProfile.getInstance(table.getDiagramElement()).getDiagramTable(), "excludedElements");
        // One wasChecked list is shared by the checks of all added elements, so each instance is
        // visited at most once during this call.
        List<Element> wasChecked = new ArrayList<>();
        List<InstanceSpecification> nestedOnes = elementsToAdd.stream()
                .filter(el -> el instanceof InstanceSpecification)
                .map(el -> (InstanceSpecification) el)
                .filter(instSpec -> isParentHidden(excludedElements, wasChecked, instSpec))
                .collect(Collectors.toList());
        
        if (!nestedOnes.isEmpty()) {
            Notification notification = createViewNotification(nestedOnes);
            NotificationManager.getInstance().showNotification(notification);
        }
    }
    
    /**
     * Climbs through owning instances and returns true when any parent is excluded or has an
     * excluded ancestor. Example: A owns B and B owns C, with only A excluded; checking C gets
     * parents [B], B is not excluded, recursing on B gets [A], and A is excluded, so C counts. An
     * instance already in wasChecked returns false, which also ends cycles.
     */
    private static boolean isParentHidden(List excludedElements, List<Element> wasChecked, InstanceSpecification instSpec) {
        if (wasChecked.contains(instSpec)) {
            return false;
        }
        wasChecked.add(instSpec);
        // Instances not owned by another instance have no parent to hide them, so they fall
        // through to false.
        if (InstanceSpecificationHierarchyHelper.isInstanceOwnedByOtherInstance(instSpec)) {
            List<InstanceSpecification> parents = InstanceSpecificationHierarchyHelper.getParents(instSpec);
            return parents.stream().anyMatch(p -> {
                return excludedElements.contains(p) || isParentHidden(excludedElements, wasChecked, p);
            });
        }
        
        return false;
    }
    
    /**
     * Builds the message as HTML: the resource body, two line breaks, then one anchor per instance
     * made from its HRefRunnable's href and the element name, each followed by a break.
     */
    private static Notification createViewNotification(List<InstanceSpecification> parentAddedInstances) {
        String expOption = TablesResources.getString("ADD_EXISTING_INSTANCE_TITLE");
        String vBody = TablesResources.getString("ADD_EXISTING_INSTANCE");
        StringBuilder messageDescription = new StringBuilder();
        messageDescription.append(vBody);
        messageDescription.append("<br>").append("<br>");
        List nestedOnesNotificationEntities = new ArrayList();
        
        for (InstanceSpecification instance : parentAddedInstances) {
            HRefRunnable hRef = HRefRunnable.createHRefRunnableForElement(instance);
            // The runnables are set invisible and handed to the notification in an array matching
            // the links written into the description.
            hRef.setVisible(false);
            nestedOnesNotificationEntities.add(hRef);
            messageDescription.append("<a href=\"").append(hRef.getHref()).append("\">").append(HRefRunnable.getElementName(instance)).append("</a>");
            messageDescription.append("<br>");
        }
        
        Notification notification = new Notification(
                "ADD_EXISTING_INSTANCE_TITLE",
                expOption,
                vBody,
                messageDescription.toString(),
                (HRefRunnable[]) nestedOnesNotificationEntities.toArray(new HRefRunnable[0]),
                NotificationSeverity.INFO);
        // Project context ties the notification to the project rather than the whole application.
        notification.setContext(Notification.Context.PROJECT);
        return notification;
    }
    
    /**
     * With no classifiers yet, any instance can be picked; the added ones then give the classifiers.
     */
    @Override
    protected List<? extends TableElementFilter> getElementFilters(Table table) {
        return InstanceTableSaveLoadManager.getTableClassifiers(table).isEmpty()
                ? Collections.singletonList(new DefaultTableElementFilter(InstanceSpecification.class))
                : super.getElementFilters(table);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void addElementsToTable(Table table, List<? extends BaseElement> elementsToAdd) {
        // The warning is computed from the requested elements before the table changes.
        displayMessageIfParentIsHidden(table, elementsToAdd);
        // TableImplUtils.beginUpdate returns a flag that is restored at the end, so that state is kept unchanged around
        // the add.
        boolean compatibleTable = TableImplUtils.beginUpdate(table, TablesResources.getString("ROW_CHANGED"));
        super.addElementsToTable(table, elementsToAdd);
        // Classifiers are derived only after the inherited add, and only when none are saved; an
        // empty result saves nothing, so the unfiltered picker stays in use for the next add.
        if (InstanceTableSaveLoadManager.getTableClassifiers(table).isEmpty()) {
            List classifiers = InstanceTableHelper.getClassifiers(table,
                    InstanceTableHelper.toInstanceSpecifications(elementsToAdd));
            if (!classifiers.isEmpty()) {
                InstanceTableSaveLoadManager.saveTableClassifiers(table, classifiers);
            }
        }
        
        TableImplUtils.endUpdate(table, compatibleTable);
    }
}
