/* Stand-in for the host's model helpers (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.helpers;

import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.*;

public class ModelHelperInternal {
    public static Element getElement(BaseElement b) { return b instanceof Element ? (Element) b : null; }

    /** The attribute of the instance's classifiers that redefines the property, or the property itself. */
    public static Property getRedefiningOrSame(Property property, InstanceSpecification instance) {
        for (Classifier c : instance.getClassifier())
            for (Property p : ModelHelper.getPropertiesWithoutRedefined(c)) if (p.getRedefinedProperty().contains(property)) return p;
        return property;
    }
}
