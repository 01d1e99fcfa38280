/* Stand-in for the host's table scope UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams.scope;

import java.util.Collection;
import java.util.List;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/** What a scope-driven diagram collects: roots, element types, query, removed and added elements. */
public interface ScopeSettings {
    String getName();
    Collection<Element> getScopeRoots();
    List<Element> getElementTypes();
    boolean isElementTypesDefined();
    boolean isTypesIncludeSubtypes();
    List<String> getPropertyFilter();
    Collection<Element> getRemovedElements();
    boolean isRemoveChildrenOfRemovedElements();
    Collection<Element> getAdditionalElements();
    Project getProject();
    boolean isScopeDefined();
    String getQueryExpression();
    boolean isShowScopeAsRoot();
}
