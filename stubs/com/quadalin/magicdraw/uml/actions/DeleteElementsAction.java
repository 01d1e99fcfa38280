/* Stand-in for the host's element actions (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.actions;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DeleteElementsAction {
    public static boolean canBeDeleted(Collection<Element> elements) {
        return !elements.isEmpty() && elements.stream().allMatch(Element::isEditable);
    }

    /** Deletes the elements from the model in one session (synchronously). */
    public static void deleteOnTask(String name, Collection<Element> elements) {
        List<Element> list = new ArrayList<>(elements);
        if (list.isEmpty()) return;
        Project project = Project.getProject(list.get(0));
        SessionManager.getInstance().executeInsideSession(project, name, () -> list.forEach(Element::dispose));
    }
}
