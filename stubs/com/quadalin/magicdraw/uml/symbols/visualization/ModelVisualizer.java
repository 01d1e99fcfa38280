/* Stand-in for the host's model visualizer (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.symbols.visualization;

import java.util.ArrayList;
import java.util.List;

/** Keeps the visualization tools. */
public class ModelVisualizer {
    private static final ModelVisualizer INSTANCE = new ModelVisualizer();
    private final List<VisualizationTool> tools = new ArrayList<>();

    public static ModelVisualizer getModelVisualizer() { return INSTANCE; }

    public void addTool(VisualizationTool tool) { tools.add(tool); }

}
