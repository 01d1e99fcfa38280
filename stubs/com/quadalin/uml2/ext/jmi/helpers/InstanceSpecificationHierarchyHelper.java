/* Stand-in for the host's model helpers (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.helpers;

import java.util.*;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.*;
import com.quadalin.uml2.impl.ModelRepository;

/** Instance trees: a parent holds the child as an instance value in a slot of a composite property. */
public class InstanceSpecificationHierarchyHelper {
    public static boolean isCompositeSlot(Slot slot) {
        return slot.getDefiningFeature() instanceof Property && ((Property) slot.getDefiningFeature()).isComposite();
    }

    public static List<InstanceSpecification> getParents(InstanceSpecification instance) {
        List<InstanceSpecification> r = new ArrayList<>();
        for (Element e : ModelRepository.of(instance).getAllElements())
            if (e instanceof InstanceValue && ((InstanceValue) e).getInstance() == instance) {
                Slot s = ((InstanceValue) e).getOwningSlot();
                if (s != null && isCompositeSlot(s) && s.getOwningInstance() != null && !r.contains(s.getOwningInstance())) r.add(s.getOwningInstance());
            }
        return r;
    }

    public static boolean isInstanceOwnedByOtherInstance(InstanceSpecification instance) { return !getParents(instance).isEmpty(); }
}
