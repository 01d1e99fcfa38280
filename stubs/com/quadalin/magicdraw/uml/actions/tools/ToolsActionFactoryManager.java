/* Stand-in for the host's element actions (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.actions.tools;

import com.quadalin.magicdraw.uml.BaseElement;
import java.util.ArrayList;
import java.util.List;

/** Keeps the registered factories and builds the tools category for a selection. */
public class ToolsActionFactoryManager {
    private static final ToolsActionFactoryManager INSTANCE = new ToolsActionFactoryManager();
    private final List<ToolsActionFactory> factories = new ArrayList<>();

    public static ToolsActionFactoryManager getInstance() { return INSTANCE; }
    public void register(ToolsActionFactory f) { factories.add(f); }

    public ToolsCategory createToolsCategory(BaseElement... elements) {
        ToolsCategory c = new ToolsCategory();
        for (ToolsActionFactory f : factories) if (f.isAvailable(elements)) f.addActions(c, elements);
        return c;
    }
}
