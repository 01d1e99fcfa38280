/* Stand-in for the host's model helpers (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.helpers;

import java.util.*;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.*;

public class StructureHelperInternal {
    /** Attributes of the classifier (its parts and plain ones alike), inherited ones too when asked. */
    public static List<Property> getAllParts(Classifier c, boolean inherited, boolean withoutRedefined) {
        List<Property> all = new ArrayList<>();
        if (inherited) all.addAll(withoutRedefined ? ModelHelper.getPropertiesWithoutRedefined(c) : allAttributes(c));
        else all.addAll(c.getAttribute());
        return all;
    }

    private static List<Property> allAttributes(Classifier c) {
        List<Property> r = new ArrayList<>();
        ModelHelper.collectAttributes(c, r, new HashSet<>());
        return r;
    }
}
