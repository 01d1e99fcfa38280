/*
 * A dialog that steps through four panels sharing one GenericTableWizardInformation: a first panel
 * held as specifyNamePanel, then element type selection, element selection and column selection,
 * in that order. Each panel reads and writes the shared object, so later steps build on earlier
 * choices. For example, the element step filters by the types picked in the type step, and the
 * column step offers properties of those types. Each panel is paired with a banner from its title
 * key and description, used only when BannerFactory reports banners are shown.
 */
package com.quadalin.generictable.visualization;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.ui.RestrictedElementFilter;
import com.quadalin.magicdraw.ui.dialogs.banners.BannerFactory;
import com.quadalin.magicdraw.ui.dialogs.wizards.a;
import com.quadalin.magicdraw.ui.dialogs.wizards.l;
import com.quadalin.magicdraw.ui.dialogs.wizards.r;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.ui.ScalableImageIcon;
import com.quadalin.ui.banners.Banner;
import com.quadalin.ui.wizard.DefaultWizardController;
import com.quadalin.ui.wizard.Wizard;
import com.quadalin.ui.wizard.WizardDlg;
import com.quadalin.ui.wizard.WizardPanel;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.Dimension;
import java.awt.Window;
import java.util.Collection;
import java.util.Collections;

import javax.annotation.Nonnull;
import javax.swing.Icon;

/**
 * Wizard that contain information necessary to create generic table.
 *
 * @deprecated no API content (internal API).
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class GenericTableWizard extends WizardDlg
{
  /**
   * This size is returned as the preferred root pane size.
   */
  private static final Dimension PREFERRED_ROOT_PANE_SIZE = new Dimension(800, 500);

  private static final Icon BANNER_ICON = new ScalableImageIcon(GenericTableVisualizationTool.class, "/com/quadalin/generictable/icons/generic_table_wizard_banner.png");

  /**
   * The information object that every panel edits; reset() sets it to null.
   */
  private GenericTableWizardInformation mData;

  /**
   * Creates a Generic Table wizard dialog owned by the given window and containing given data.
   *
   * @param owner dialog's owner.
   * @param data an information of diagram to a wizard
   * @deprecated no API content (internal API).
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public GenericTableWizard(Window owner, @Nonnull GenericTableWizardInformation data)
  {
    super(owner, TablesResources.getString("GENERIC_TABLE_WIZARD"), true);
    mData = data;
    init();
  }

  @Deprecated
  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  protected WizardPanel[] createWizardPanels()
  {
    final Wizard wizardPanel = getWizardPanel();
    final DefaultWizardController controller = new DefaultWizardController(this, wizardPanel, -1);
    // The controller is attached to the wizard panel before any step is built, because the first
    // step receives it.
    wizardPanel.setWizardController(controller);
    final r specifyNamePanel = new r(mData, controller);
    specifyNamePanel.c(TablesResources.getString("WIZARD_GENERIC_TABLE_SPECIFY_NAME_DESCRIPTION"));

    final SelectElementTypesPanel elementTypesPanel = new SelectElementTypesPanel(mData);

    // An anonymous subclass overrides activate so that the element filter is rebuilt from the
    // types chosen in the previous step each time this step is entered.
    final l selectElementsPanel = new l(mData, ClassTypes.getSubtypes(Element.class))
    {
      @Deprecated
      @Override
      @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
      public void activate()
      {
        // Only the current selectable types are accepted, and the second argument is an empty
        // list.
        RestrictedElementFilter filter = new RestrictedElementFilter(GenericTableWizard.this.mData.getSelectableTypes(), Collections.emptyList());

        Collection<BaseElement> selected = getSelected();
        // Previously selected elements that the new filter rejects are dropped. For example, a
        // preselected element whose type was removed in the type step leaves the selection.
        selected.removeIf(o -> !filter.accept(o));
        setSelected(selected);
        setFilter(filter);
        // The parent activate runs only after the filter and the pruned selection are in place.
        super.activate();
      }
    };
    selectElementsPanel.c(TablesResources.getString("WIZARD_GENERIC_TABLE_SELECT_ELEMENTS_DESCRIPTION"));

    final SelectColumnsPanel columnsPanel = new SelectColumnsPanel(mData);
    specifyNamePanel.a(new a(wizardPanel));
    // Banners are registered after each panel's description is set, because addWizardPanelBanner
    // reads panel.getDescription() at that moment.
    addWizardPanelBanner(specifyNamePanel, "WIZARD_GENERIC_TABLE_SPECIFY_NAME_BANNER_TITLE");
    addWizardPanelBanner(elementTypesPanel, "WIZARD_GENERIC_TABLE_SELECT_ELEMENTS_TYPE_BANNER_TITLE");
    addWizardPanelBanner(selectElementsPanel, "WIZARD_GENERIC_TABLE_SELECT_ELEMENTS_BANNER_TITLE");
    addWizardPanelBanner(columnsPanel, "WIZARD_GENERIC_TABLE_SELECT_COLUMNS_BANNER_TITLE");

    // The array order is the order of the steps.
    return new WizardPanel[]{specifyNamePanel, elementTypesPanel, selectElementsPanel, columnsPanel};
  }

  @Deprecated
  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  protected String getHelpID()
  {
    // The help topic for this dialog.
    return "Generic+table";
  }

  @Override
  public void reset()
  {
    super.reset();
    // After reset the shared information is gone, so the panels built in createWizardPanels no
    // longer reach it through this field.
    mData = null;
  }

  @Deprecated
  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  protected Banner getBanner(WizardPanel panel)
  {
    // The banners registered in createWizardPanels are used only when banners are displayed.
    // Otherwise the superclass decides.
    if (BannerFactory.isDisplayBanners())
    {
      return getBanners().get(panel);
    }

    return super.getBanner(panel);
  }

  private void addWizardPanelBanner(WizardPanel panel, String titleKey)
  {
    // One banner per panel, keyed by the panel, and all of them share the same icon.
    getBanners().put(panel, BannerFactory.createBanner(TablesResources.getString(titleKey), panel.getDescription(), BANNER_ICON));
  }

  @Deprecated
  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  protected Dimension getPreferredRootPaneSize()
  {
    // The dialog's fixed preferred size.
    return PREFERRED_ROOT_PANE_SIZE;
  }
}
