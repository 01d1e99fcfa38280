package com.quadalin.generictable.visualization;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.ui.dialogs.wizards.WizardInformation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Wizard information necessary to create table diagram.
 * 
 * @deprecated no API content (internal API).
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class GenericTableWizardInformation extends WizardInformation
{
  /**
   * @deprecated no API content (internal API).
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public GenericTableWizardInformation()
  {
    super();
  }
  
  /**
   * Starts empty so the type page can detect that no columns were chosen and suggest the name
   * column.
   */
  private List<String> mColumns = new ArrayList<>();

  /**
   * Get property - ID-s of properties which should be selected as columns of the table.
   *
   * @return list of IDs or null.
   *
   * @deprecated no API content (internal API).
   */
  @Deprecated
  @CheckForNull
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public List<String> getColumns()
  {
    return mColumns;
  }

  /**
   * Set ID-s of properties which should be selected as columns of the table.
   *
   * @deprecated no API content (internal API).
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void setColumns(@CheckForNull List<String> newColumns)
  {
    // Stores the list itself, not a copy, so later changes by the caller are seen here.
    mColumns = newColumns;
  }
}
