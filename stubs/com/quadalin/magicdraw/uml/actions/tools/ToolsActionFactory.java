/* Stand-in for the host's element actions (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.actions.tools;

import com.quadalin.magicdraw.uml.BaseElement;

/** Adds tool actions for a selection. */
public interface ToolsActionFactory {
    boolean isAvailable(BaseElement... elements);
    void addActions(ToolsCategory category, BaseElement... elements);
}
