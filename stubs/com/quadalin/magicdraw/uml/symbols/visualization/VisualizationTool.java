/* Stand-in for the host's model visualization tool base (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.symbols.visualization;

import com.quadalin.magicdraw.uml.BaseElement;

import java.util.Collection;

import javax.swing.Icon;

public abstract class VisualizationTool {
    private final String name;
    private final String description;
    private final Icon icon;

    protected VisualizationTool(String name, String description, Icon icon) {
        this.name = name;
        this.description = description;
        this.icon = icon;
    }

    public String getName() { return name; }
    public String getDescription() { return description; }
    public Icon getIcon() { return icon; }

    /** Whether the tool can run on the given elements (null: without context). */
    public boolean canBeExecuted(Collection<? extends BaseElement> elements) { return true; }

    public abstract boolean execute(Collection<? extends BaseElement> elements, String stereotypeName, boolean considerDiagrams);
}
