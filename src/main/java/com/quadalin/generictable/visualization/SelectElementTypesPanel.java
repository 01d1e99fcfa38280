/*
 * A wizard step where the user picks the element types for the Generic Table, kept as the
 * selectable types on the shared wizard information. On activation the types panel is loaded from
 * the current selectable types. On leaving, the two lists read back from the types panel are
 * merged into the new selectable types. If no columns have been chosen yet, it then proposes the
 * name column when the standard properties of those types include it. Later steps, element
 * selection and column selection, read these types.
 */
package com.quadalin.generictable.visualization;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.generictable.GenericTableHelper;
import com.quadalin.generictable.GenericTableManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.ui.dialogs.elementfilter.e;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.ui.Cachable;
import com.quadalin.ui.ExtendedPanel;
import com.quadalin.ui.wizard.WizardPanel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * This panel is designed to select element types for Generic Table.
 * 
 * @deprecated no API content (internal API).
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class SelectElementTypesPanel extends ExtendedPanel implements WizardPanel, Cachable
{
  private e mTypesPanel;
  /**
   * Shared with the other wizard steps, so the types written here are seen by the steps that
   * follow.
   */
  private GenericTableWizardInformation mData;

  /**
   * Constructor, fully high-level UI creation.
   *
   * @deprecated no API content (internal API).
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public SelectElementTypesPanel(@Nonnull GenericTableWizardInformation data)
  {
    mData = data;
    setName(TablesResources.getString("WIZARD_GENERIC_TABLE_SELECT_ELEMENTS_TYPE_BANNER_TITLE"));
    setLayout(new BorderLayout());
    mTypesPanel = new e(GenericTableHelper.constructElementTypeFilterInfo());
    mTypesPanel.c(false);
    add(mTypesPanel, BorderLayout.CENTER);
  }

  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Override
  public String getDescription()
  {
    return TablesResources.getString("WIZARD_GENERIC_TABLE_SELECT_ELEMENTS_TYPE_DESCRIPTION");
  }

  /**
   * Nothing is cleared here. The types panel is refilled from the shared information on each
   * activation.
   */
  @Override
  public void reset()
  {
    
  }

  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Override
  public void activate()
  {
    // The current selectable types are passed twice as separate list copies, with an empty list
    // between them, so the panel never holds the shared set itself.
    mTypesPanel.a(new ArrayList<>(mData.getSelectableTypes()), Collections.emptyList(), new ArrayList<>(mData.getSelectableTypes()));
  }

  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Override
  public void deactivate()
  {
    // The first list is extended in place with the second. When the second is null, only the first
    // is used.
    final List classLikeObjectTypes = mTypesPanel.x();
    final List appliedStereotypesTypes = mTypesPanel.w();
    if (appliedStereotypesTypes != null)
    {
      classLikeObjectTypes.addAll(appliedStereotypesTypes);
    }
    // This replaces the previous selectable types entirely, so types removed here also disappear
    // from the element and column steps.
    mData.setSelectableTypes(classLikeObjectTypes);
    // Columns are suggested only while none are set, so a column choice made on a later step
    // survives a return to this step.
    if (mData.getColumns().isEmpty())
    {
      Project project = Project.getProject(mData.getParent());
      // The suggestion uses the standard property set of the chosen types, resolved in the project
      // of the parent namespace.
      List<String> suggestedValue = GenericTableHelper.getPropertiesIDs(GenericTableHelper.getTablePropertyManager(ClassTypes.getTypeElements(new ArrayList<>(mData.getSelectableTypes()), project), "STANDARD"));
      String nameColumn = GenericTableManager.getColumnIDByPropertyName("name");
      // For example, if the chosen types have a name property, the columns become the single name
      // column. Otherwise they stay empty.
      if (suggestedValue.contains(nameColumn))
      {
        mData.setColumns(Collections.singletonList(nameColumn));
      }
    }
  }

  /**
   * This wizard panel has no restrictions.
   *
   * @return <code>true</code> for all inputs. 
   */
  @Deprecated
  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public boolean validateForNext()
  {
    // Leaving this step is never blocked, even with no types selected.
    return true;
  } 
}
