/* Stand-in for the host's element actions (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.actions.tools;

import com.quadalin.actions.ActionsCategory;

public class ToolsCategory extends ActionsCategory {
    public ToolsCategory() { super("TOOLS", "Tools"); }
}
