/* Stand-in for the host's actions framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.actions;

/** Menu-building context handed to actions that create their own menu item. */
public class h {
}
