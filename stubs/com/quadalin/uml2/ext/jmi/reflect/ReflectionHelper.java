/* Stand-in for the host's reflective model API (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.ext.jmi.reflect;

import java.util.*;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.impl.ElementsFactory;

public class ReflectionHelper {
    /** Concrete metaclasses whose elements may own an element of the type. */
    @SuppressWarnings("rawtypes")
    public static List<Class> getContainerTypes(Project project, Class<?> type) {
        List<Class> r = new ArrayList<>();
        for (Class<? extends Element> c : ElementsFactory.METACLASSES) if (ElementsFactory.isConcrete(c) && ModelHelper.canOwn(c, type)) r.add(c);
        return r;
    }
}
