/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.actions;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ActionsCategory extends NMAction {
    private final List<NMAction> actions = new ArrayList<>();
    private boolean nested;

    public ActionsCategory() { this(null, null); }
    public ActionsCategory(String id, String name) { super(id, name, null); }

    public void addAction(NMAction a) { if (a != null) actions.add(a); }
    @Override public List<NMAction> getActions() { return actions; }
    public void setActions(List<? extends NMAction> list) { actions.clear(); actions.addAll(list); }
    public boolean isEmpty() { return actions.isEmpty(); }
    public boolean isNested() { return nested; }
    public void setNested(boolean nested) { this.nested = nested; }

    /** All actions below this category; nested categories themselves are listed when includeCategories. */
    public List<NMAction> getActionsRecursively(boolean includeCategories) {
        List<NMAction> out = new ArrayList<>();
        for (NMAction a : actions) {
            if (a instanceof ActionsCategory) {
                if (includeCategories) out.add(a);
                out.addAll(((ActionsCategory) a).getActionsRecursively(includeCategories));
            } else {
                out.add(a);
            }
        }
        return out;
    }

    /** Adds the actions to the category (sorted by name if asked), shortening names longer than maxLength. */
    public static void breakActions(ActionsCategory category, List<NMAction> list, int maxLength, String ellipsis, boolean sort) {
        List<NMAction> copy = new ArrayList<>(list);
        if (sort) copy.sort(Comparator.comparing(a -> String.valueOf(a.getName())));
        for (NMAction a : copy) {
            String n = a.getName();
            if (n != null && maxLength > 0 && n.length() > maxLength) a.setName(n.substring(0, maxLength) + ellipsis);
            category.addAction(a);
        }
    }
}
