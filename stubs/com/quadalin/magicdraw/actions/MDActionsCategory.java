/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.actions;

import com.quadalin.actions.ActionsCategory;

public class MDActionsCategory extends ActionsCategory {
    public MDActionsCategory() { }
    public MDActionsCategory(String id, String name) { super(id, name); }
}
