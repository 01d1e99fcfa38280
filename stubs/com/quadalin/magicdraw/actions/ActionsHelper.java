/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.actions;

import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.magicdraw.ui.ElementSelection;
import com.quadalin.magicdraw.ui.WeakElementSelectionProvider;
import com.quadalin.magicdraw.uml.actions.ISingleModelElementAction;
import com.quadalin.magicdraw.uml.actions.SingleModelElementAction;
import java.util.List;
import java.util.Objects;

public class ActionsHelper {
    private static com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element openedSpecification;
    public static final String TOP_CATEGORY = "TOP";
    public static final String NEW_ELEMENT_CATEGORY = "NEW_ELEMENT";

    /** Makes sure the default top and new-element categories exist. */
    public static void fillDefaultElementCategories(ActionsManager m, boolean withSpecification, boolean withNew) {
        ActionsCategory top = getTopPopupCategory(m);
        if (withSpecification) top.addAction(new SingleModelElementAction("SPECIFICATION", "Specification", null, null) {
            @Override public void actionPerformed(java.awt.event.ActionEvent e) { openedSpecification = getProvider().getElement(); }
        });
        if (withNew) getNewElementPopupCategory(m);
    }

    /** The element whose Specification window the "SPECIFICATION" action opened last (there are no windows here). */
    public static com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element getOpenedSpecification() { return openedSpecification; }

    public static ActionsCategory getTopPopupCategory(ActionsManager m) { return category(m, TOP_CATEGORY, 0); }
    public static ActionsCategory getNewElementPopupCategory(ActionsManager m) { return category(m, NEW_ELEMENT_CATEGORY, -1); }

    private static ActionsCategory category(ActionsManager m, String id, int index) {
        ActionsCategory c = m.getCategory(id);
        if (c == null) {
            c = new ActionsCategory(id, "");
            if (index < 0) m.addCategory(c); else m.addCategory(index, c);
        }
        return c;
    }

    /** Gives element-bound actions a provider of the first element of the (fixed) selection. */
    public static void setModelElementProviders(Object target, WeakElementSelectionProvider selection, WeakElementSelectionProvider secondary, boolean onlyMissing) {
        if (!(target instanceof ISingleModelElementAction)) return;
        ISingleModelElementAction a = (ISingleModelElementAction) target;
        if (onlyMissing && a.getProvider() != null) return;
        List<ElementSelection> elements = selection.getSelection();
        a.setProvider(() -> elements.stream().map(ElementSelection::getElement).filter(Objects::nonNull).findFirst().orElse(null));
    }
}
