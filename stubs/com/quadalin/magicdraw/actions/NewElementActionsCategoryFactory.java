/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.actions;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import java.util.Collection;

/** The host's new-diagram / new-relation menus: empty categories here (no diagram or relation kinds are known). */
public class NewElementActionsCategoryFactory {
    public static LazyDialogActionsCategory createNewDiagramActionsCategory(Element element, Object location) {
        return new LazyDialogActionsCategory("NEW_DIAGRAM", "New Diagram");
    }

    public static LazyDialogActionsCategory createNewRelationActionsCategory(Collection<Element> elements, Object location) {
        return new LazyDialogActionsCategory("NEW_RELATION", "New Relation");
    }
}
