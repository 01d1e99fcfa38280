/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.actions;

import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;
import java.util.ArrayList;
import java.util.List;

/** Keeps the globally registered actions and the managers refreshed on action updates. */
public class ActionsProvider {
    private static final ActionsProvider INSTANCE = new ActionsProvider();
    private final List<NMAction> actions = new ArrayList<>();
    private final List<ActionsManager> managers = new ArrayList<>();

    public static ActionsProvider getInstance() { return INSTANCE; }
    public void registerAction(NMAction a) { actions.add(a); }
    public void addManagerToUpdateList(ActionsManager m) { managers.add(m); }
    public void removeManagerFromUpdateList(ActionsManager m) { managers.remove(m); }
}
