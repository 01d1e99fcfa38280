/* Stand-in for the host's used-elements providers registry (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core.diagram;

import java.util.HashMap;
import java.util.Map;

/** The used-elements provider of each diagram type. */
public class DiagramUsedElementsProvidersRegistry {
    private static final DiagramUsedElementsProvidersRegistry INSTANCE = new DiagramUsedElementsProvidersRegistry();
    private final Map<String, DiagramUsedElementsProvider> providers = new HashMap<>();

    public static DiagramUsedElementsProvidersRegistry getInstance() { return INSTANCE; }

    public void addProvider(String diagramType, DiagramUsedElementsProvider provider) { providers.put(diagramType, provider); }

    public DiagramUsedElementsProvider getProvider(String diagramType) { return providers.get(diagramType); }
}
