/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.actions;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.magicdraw.ui.LocationInTool;
import java.util.Collection;

/** The host's new-diagram / new-relation menus. No diagram or relation kinds are known here, so there is none (null). */
public class NewElementActionsCategoryFactory {
    public static LazyDialogActionsCategory createNewDiagramActionsCategory(Element element, LocationInTool location) { return null; }
    public static LazyDialogActionsCategory createNewRelationActionsCategory(Collection<Element> elements, LocationInTool location) { return null; }
}
