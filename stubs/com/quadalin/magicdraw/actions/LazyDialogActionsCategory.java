/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.actions;

public class LazyDialogActionsCategory extends MDActionsCategory {
    public LazyDialogActionsCategory(String id, String name) { super(id, name); }
}
