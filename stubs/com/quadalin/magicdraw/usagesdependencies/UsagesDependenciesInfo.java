/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.usagesdependencies;

public class UsagesDependenciesInfo {
    public boolean filterRelationships;
    public boolean ignoreDerivedProperties;
    public boolean loadNotLoaded;
    public boolean searchOuter;
    public boolean searchRecursively;
}
