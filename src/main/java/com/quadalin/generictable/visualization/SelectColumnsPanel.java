package com.quadalin.generictable.visualization;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.generictable.GenericTableHelper;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.qproperties.ui.SelectPropertiesPanel;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.ui.Cachable;
import com.quadalin.ui.ExtendedPanel;
import com.quadalin.ui.wizard.WizardPanel;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.annotation.Nonnull;

/**
 * This panel is designed to select columns for Generic Table.
 *
 * @deprecated no API content (internal API).
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class SelectColumnsPanel extends ExtendedPanel implements WizardPanel, Cachable
{
  private SelectPropertiesPanel mPanel;
  private GenericTableWizardInformation mData;

  /**
   * Constructor, fully high-level UI creation.
   *
   * @deprecated no API content (internal API).
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public SelectColumnsPanel(@Nonnull GenericTableWizardInformation data)
  {
    mData = data;
    setName(TablesResources.getString("WIZARD_GENERIC_TABLE_SELECT_COLUMNS_BANNER_TITLE"));
    setLayout(new BorderLayout());
    // Starts with an empty manager; real properties are loaded in activate, once the types are
    // known.
    mPanel = new SelectPropertiesPanel(new PropertyManager(), mData.getColumns());
    add(mPanel, BorderLayout.CENTER);
  }

  /**
   * @deprecated no API content (internal API).
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Override
  public String getDescription()
  {
    return TablesResources.getString("WIZARD_GENERIC_TABLE_SELECT_COLUMNS_DESCRIPTION");
  }

  @Override
  public void reset()
  {
    mPanel.setManager(new PropertyManager());
  }

  /**
   * @deprecated no API content (internal API).
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Override
  public void activate()
  {
    // The project is taken from the chosen parent, so a parent must be set before this page is
    // shown.
    final Project project = Project.getProject(mData.getParent());
    // "ALL" offers every property of the selected types, unlike the "STANDARD" set used for the
    // default suggestion.
    PropertyManager manager = GenericTableHelper.getTablePropertyManager(ClassTypes.getTypeElements(new ArrayList<>(mData.getSelectableTypes()), project), "ALL");
    mPanel.setManager(manager);
    // Restores the columns stored earlier, including the name column suggested by the type page.
    mPanel.setSelectedProperties(mData.getColumns());
  }

  /**
   * @deprecated no API content (internal API).
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Override
  public void deactivate()
  {
    // Stores a copy so later changes in the panel do not affect the saved columns.
    mData.setColumns(new ArrayList<>(mPanel.getSelectedProperties()));
  }

  /**
   * This wizard panel has no restrictions.
   *
   * @return <code>true</code> for all inputs. 
   *
   * @deprecated no API content (internal API).
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Override
  public boolean validateForNext()
  {
    return true;

  }
}
