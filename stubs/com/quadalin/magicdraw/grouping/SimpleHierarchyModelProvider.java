/* Stand-in for the host's row grouping framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.grouping;

public class SimpleHierarchyModelProvider implements HierarchyModelProvider
{
    private final HierarchyModel model;

    public SimpleHierarchyModelProvider(HierarchyModel model) { this.model = model; }

    @Override
    public HierarchyModel getHierarchyModel() { return model; }
}
