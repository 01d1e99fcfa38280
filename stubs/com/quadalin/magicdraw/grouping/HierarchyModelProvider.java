/* Stand-in for the host's row grouping framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.grouping;

/** Gives the hierarchy model rows are grouped by. */
public interface HierarchyModelProvider
{
    HierarchyModel getHierarchyModel();
}
