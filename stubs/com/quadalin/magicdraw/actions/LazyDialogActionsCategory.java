/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.actions;

/** A category whose actions are built when first shown. */
public class LazyDialogActionsCategory extends MDActionsCategory {
}
