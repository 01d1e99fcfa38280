/*
 * Adapts a diagram Table to the ScopeSettings interface, answering most queries by reading the
 * table's stored settings through TableSaveLoadManager and TableTypesManager on each call, with
 * nothing cached. A few answers are fixed: the property filter is always empty, and both
 * isElementTypesDefined and isRemoveChildrenOfRemovedElements return false.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.ui.diagrams.scope.ScopeSettings;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Scope settings of a Diagram Table
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableScopeSettings implements ScopeSettings
{
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public static final String TABLE_SCOPE = "Table Scope";
  /**
   * The only state; it is set by the constructor and every lookup reads through it.
   */
  private Table table;

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String getName()
  {
    // The same constant is returned for every table.
    return TABLE_SCOPE;
  }
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public TableScopeSettings(Table table)
  {
    this.table = table;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Collection<Element> getScopeRoots()
  {
    return TableSaveLoadManager.getScope(table);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public List<Element> getElementTypes()
  {
    return TableTypesManager.getTableElementTypes(table);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public boolean isElementTypesDefined()
  {
    // Fixed at false, whatever getElementTypes returns.
    return false;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public boolean isTypesIncludeSubtypes()
  {
    return TableTypesManager.isIncludeSubtypesInScope(table);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public List<String> getPropertyFilter()
  {
    // Always an empty list, so no property filter is applied through these settings.
    return Collections.emptyList();
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Collection<Element> getRemovedElements()
  {
    return TableSaveLoadManager.getExcludedElements(table);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public boolean isRemoveChildrenOfRemovedElements()
  {
    return false;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Collection<Element> getAdditionalElements()
  {
    return TableSaveLoadManager.getAdditionalElements(table);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public Project getProject()
  {
    // The project is resolved from the table's diagram element on each call.
    return Project.getProject(table.getDiagramElement());
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public boolean isScopeDefined()
  {
    // Goes through getScopeRoots, so each check reloads the stored scope; it is true as soon as
    // one root is saved.
    return !getScopeRoots().isEmpty();
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @CheckForNull
  @Deprecated
  public String getQueryExpression()
  {
    // The result may be null, as @CheckForNull states, so callers must handle that case.
    return TableSaveLoadManager.getQuery(table);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public boolean isShowScopeAsRoot()
  {
    return TableSaveLoadManager.isShowScopeAsRoot(table);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public final Table getTable()
  {
    return table;
  }
}
