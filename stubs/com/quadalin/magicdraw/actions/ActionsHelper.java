/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.actions;

import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.magicdraw.uml.ModelElementProvider;
import com.quadalin.magicdraw.uml.actions.ISingleModelElementAction;

public class ActionsHelper {
    public static final String TOP_CATEGORY = "TOP";
    public static final String NEW_ELEMENT_CATEGORY = "NEW_ELEMENT";

    /** Makes sure the default top and new-element categories exist. */
    public static void fillDefaultElementCategories(ActionsManager m, boolean withSpecification, boolean withNew) {
        getTopPopupCategory(m);
        if (withNew) getNewElementPopupCategory(m);
    }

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

    /** Gives element-bound actions the provider of their element. */
    public static void setModelElementProviders(Object target, Object provider, Object secondary, boolean onlyMissing) {
        if (target instanceof ISingleModelElementAction && provider instanceof ModelElementProvider) {
            ISingleModelElementAction a = (ISingleModelElementAction) target;
            if (!onlyMissing || a.getProvider() == null) a.setProvider((ModelElementProvider) provider);
        }
    }
}
