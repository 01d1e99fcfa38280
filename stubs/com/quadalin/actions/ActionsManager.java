/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Keeps the categories (and through them the actions) that configurators put in. */
public class ActionsManager {
    private final List<ActionsCategory> categories = new ArrayList<>();

    public ActionsManager() { }
    public ActionsManager(Object owner) { }

    public void addCategory(ActionsCategory c) { categories.add(c); }
    public void addCategory(int index, ActionsCategory c) { categories.add(index, c); }
    public List<ActionsCategory> getCategories() { return categories; }
    public ActionsCategory getLastActionsCategory() { return categories.isEmpty() ? null : categories.get(categories.size() - 1); }

    public ActionsCategory getCategory(String id) {
        for (NMAction a : getAllActions()) if (a instanceof ActionsCategory && id.equals(a.getID())) return (ActionsCategory) a;
        return null;
    }

    /** Every category and action, depth first. */
    public List<NMAction> getAllActions() {
        List<NMAction> out = new ArrayList<>();
        for (ActionsCategory c : categories) { out.add(c); out.addAll(c.getActionsRecursively(true)); }
        return out;
    }

    public NMAction getActionFor(String id) {
        for (NMAction a : getAllActions()) if (id != null && id.equals(a.getID())) return a;
        return null;
    }

    /** Removes the action (or category) with the id; actions inside nested (drop-down) categories stay. */
    public void removeAction(String id) {
        for (NMAction a : getAllActions()) {
            if (a instanceof ActionsCategory && !((ActionsCategory) a).isNested()) ((ActionsCategory) a).getActions().removeIf(x -> id.equals(x.getID()));
        }
        categories.removeIf(c -> id.equals(c.getID()));
    }

    /** Puts the action after (or before) the action with the given id; at the end of the last category if none has it. */
    public void addActionNearTheGiven(String givenId, boolean after, NMAction action) {
        for (NMAction a : getAllActions()) {
            if (!(a instanceof ActionsCategory)) continue;
            List<NMAction> list = a.getActions();
            for (int i = 0; i < list.size(); i++) {
                if (givenId.equals(list.get(i).getID())) { list.add(after ? i + 1 : i, action); return; }
            }
        }
        if (categories.isEmpty()) categories.add(new ActionsCategory());
        getLastActionsCategory().addAction(action);
    }

    public void updateStateForAllActions() { getAllActions().forEach(NMAction::updateState); }

    /** Runs the consumer for this manager and for every category and action in it. */
    public void forEachIncludingSelf(Consumer<Object> consumer) {
        consumer.accept(this);
        getAllActions().forEach(consumer);
    }
}
