/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.usagesdependencies;

import java.util.*;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.impl.ElementImpl;
import com.quadalin.uml2.impl.ModelRepository;

public class UsagesDependenciesFinderHelper {
    /** For each element, the elements whose attributes refer to it. */
    public static Map<Element, List<Element>> getUsages(Project project, List<? extends Element> elements, UsagesDependenciesInfo info) {
        Map<Element, List<Element>> r = new LinkedHashMap<>();
        Collection<Element> all = ModelRepository.of(project).getAllElements();
        for (Element target : elements) {
            List<Element> users = new ArrayList<>();
            for (Element e : all) if (((ElementImpl) e).refersTo(target)) users.add(e);
            r.put(target, users);
        }
        return r;
    }
}
