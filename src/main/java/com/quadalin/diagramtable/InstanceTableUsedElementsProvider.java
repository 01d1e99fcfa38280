/*
 * Extends the used-element set of a diagram table with the slots its instance columns show.
 * calculateUsedModelElements takes the inherited set and, for any policy other than PERSISTENT,
 * picks the InstanceSpecification elements out of it and hands them to getUsedSlots. That method
 * reads column IDs from the built table, or from the diagram's saved column order when no property
 * table exists, and calls findSlots for each instance or nested-instance column. findSlots turns
 * the column ID into a property and collects each instance's slot, falling back to the nested
 * instance's slot through addSlots.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.instancetable.InstanceTableHelper;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.core.diagram.UsedElementPolicy;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.magicdraw.uml.symbols.ViewHelper;
import com.quadalin.uml2.ext.jmi.helpers.InstanceSpecificationHelper;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelperInternal;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceSpecification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Used elements provider for instance tables.
 *
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableUsedElementsProvider extends DiagramTableUsedElementsProvider {
  @SuppressWarnings("CdiInjectionPointsInspection")
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public InstanceTableUsedElementsProvider() {
    super();
  }

  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Override
  protected Set<Element> calculateUsedModelElements(DiagramPresentationElement dpe, UsedElementPolicy policy) {
    Set<Element> usedElements = super.calculateUsedModelElements(dpe, policy);
    // Under the PERSISTENT policy the inherited set is returned as it is; under any other policy
    // slots are added to that same set.
    if (policy != UsedElementPolicy.PERSISTENT) {
      Collection<InstanceSpecification> ins = ViewHelper.filterObjects(usedElements,
          InstanceSpecification.class, true);
      // With no instance specifications in the set, nothing is added.
      usedElements.addAll(getUsedSlots(dpe, ins));
    }
    return usedElements;
  }

  private static Collection<Slot> getUsedSlots(DiagramPresentationElement dpe, Collection<InstanceSpecification> ins) {
    Collection<Slot> result = new ArrayList<>();
    Project project = Project.getProject(dpe);
    Table table = TableManager.getTable(dpe);
    List<String> columnIDs;
    // A table that exists but has no property table yet is treated like a missing table.
    if (table != null && table.getPropertyTable() != null) {
      columnIDs = TableUtils.getColumnIds(table);
    } else {
      // Without a built property table, the column order saved with the diagram is used instead.
      columnIDs = TableSaveLoadManager.getColumnOrderingIds(dpe.getDiagram());
    }
    // With columns [c1, c2] where only c2 is an instance column, findSlots runs once, for c2.
    columnIDs.stream()
        .filter(id -> InstanceTableHelper.isInstanceColumnID(id) || InstanceTableHelper.isInstanceNestedColumnID(id))
        .forEach(columnID -> findSlots(dpe, ins, result, project, columnID));
    return result;
  }

  private static void findSlots(DiagramPresentationElement dpe, Iterable<InstanceSpecification> ins, Collection<Slot> result, Project project, String columnID) {
    // A null property means the column ID maps to no property, and the whole column is skipped.
    Property proto = InstanceTableHelper.toProperty(project, columnID);
    if (proto != null) {
      for (InstanceSpecification instanceSpec : ins) {
        // Since ArrayList.add always returns true, addSlots returns false only when the instance
        // has no slot for proto; only then is the nested instance searched.
        if (!addSlots(result, proto, instanceSpec)) {
          InstanceSpecification nested = InstanceTableHelper.getNestedInstanceSpecification(Project.getProject(dpe),
              instanceSpec, columnID, false);
          // The nested instance's slot is looked up by the property that redefines proto for
          // instanceSpec, or by proto itself.
          Property property = ModelHelperInternal.getRedefiningOrSame(proto, instanceSpec);
          if (nested != null) {
            addSlots(result, property, nested);
          }
        }
      }
    }
  }

  private static boolean addSlots(Collection<Slot> result, Property property, InstanceSpecification is) {
    Slot slot = InstanceSpecificationHelper.findSlot(is, property);
    return slot != null && result.add(slot);
  }
}
