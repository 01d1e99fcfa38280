/* Stand-in for the host's model helpers (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.helpers;

import java.util.List;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.*;

public class InstanceSpecificationHelper {
    /** The slot defined by the property (or by a property it redefines). */
    public static Slot findSlot(InstanceSpecification instance, Property property) {
        for (Slot s : instance.getSlot()) {
            StructuralFeature f = s.getDefiningFeature();
            if (f == property || f instanceof Property && property != null && property.getRedefinedProperty().contains(f)) return s;
        }
        return null;
    }

    /** Follows path[index..] through instance values of the slots, then finds the slot of the property. */
    public static Slot getNestedSlot(InstanceSpecification instance, Property property, List<Property> path, int index) {
        InstanceSpecification current = instance;
        for (int i = index; path != null && i < path.size(); i++) {
            Slot s = findSlot(current, path.get(i));
            Object v = s == null ? null : ModelHelper.getValueBySlot(s);
            if (!(v instanceof InstanceSpecification)) return null;
            current = (InstanceSpecification) v;
        }
        return findSlot(current, property);
    }
}
