/*
 * Table toolbar action that finds the report templates matching the current table and either runs
 * the single match directly or shows a popup menu of all matches just below the button that fired
 * the event. For each ReportData it looks up a template by category, template name and the table's
 * element ids, and wraps each hit in a ReportForTableAction through getReportAction, which
 * subclasses can override. When the reporting plugin is not available, a click only refreshes the
 * action's state. isEnabled depends only on whether the table's property table has been created.
 */
package com.quadalin.diagramtable.actions.report;

import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.ReportData;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.diagramtable.b.TableReportTemplates;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.actions.MDActionsCategory;
import com.quadalin.magicdraw.actions.MenuCreatorFactory;
import com.quadalin.magicdraw.magicreport.ui.bean.TemplateBean;
import com.quadalin.magicdraw.plugins.PluginsHelper;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class SelectReportAction extends DefaultTableAction {

  /**
   * Limit handed to ActionsCategory.breakActions, together with the ". . ." label, when the popup
   * menu is built.
   */
  private static final int MAX_TEMPLATE_SIZE = 30;
  private List<ReportData> mReportData;

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public SelectReportAction(List<ReportData> pReportData) {
    super("REPORT_BUTTON", TablesResources.getString("NAME_REPORT_BUTTON"));

    Icon icon = TableUtils.getIconByString("REPORT_BUTTON");
    if (icon != null) {
      setSmallIcon(icon);
    }

    mReportData = pReportData;
    setDescription(TablesResources.getString("REPORT_BUTTON"));
    setCheckEditState(false);
  }

  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void actionPerformed(ActionEvent e, Table table) {
    // The event source must be a Component, since a different type fails the cast; a null source
    // ends the call with nothing shown.
    Component component = (Component) e.getSource();
    if (component == null) {
      return;
    }

    // Without the reporting plugin nothing is listed; the state is refreshed so the button can
    // reflect that.
    if (!isActive()) {
      updateState();
      return;
    }

    // position counts only templates that were actually found, starting at 1, so ReportData
    // entries with no matching template never create gaps in separator positions.
    int position = 1;
    List<Integer> separatorPositions = new ArrayList<Integer>();
    List<NMAction> reportActions = new ArrayList<NMAction>();
    for (ReportData data : mReportData) {
      String[] tableElementsId = data.getTableElementsId(table);
      String templateName = data.getTemplateName();
      TemplateBean templateBean = TableReportTemplates
          .getTemplate(data.getTemplateCategory(), templateName, tableElementsId);
      if (templateBean != null) {
        ReportForTableAction action = getReportAction(templateBean, data);
        // Replaces the description set in the ReportForTableAction constructor (the template name)
        // with the template's own description.
        action.setDescription(templateBean.getDescription());
        reportActions.add(action);
        if (data.isAddLineAfterAction()) {
          separatorPositions.add(position);
        }
        position++;
      }
    }

    // Two or more matches produce a popup, exactly one is run at once with the same event, and
    // zero matches do nothing.
    if (reportActions.size() > 1) {
      ActionsManager actionsManager = new ActionsManager();
      MDActionsCategory category = new MDActionsCategory();
      ActionsCategory.breakActions(category, reportActions, MAX_TEMPLATE_SIZE, ". . .", true);
      actionsManager.addCategory(category);
      actionsManager.updateStateForAllActions();
      JPopupMenu popupMenu = MenuCreatorFactory.getMenuCreator().createPopupMenu(actionsManager);
      // Separators are inserted from the last position backwards so each insertion does not shift
      // the indexes still to come; for example, flagged positions [1, 3] insert at popup index 4
      // first, then 2.
      for (int i = separatorPositions.size() - 1; i >= 0; i--) {
        popupMenu.insert(new JSeparator(), separatorPositions.get(i) + 1);
      }
      // The popup is anchored to the property table but placed in screen coordinates directly
      // under the source component.
      popupMenu.setInvoker(table.getPropertyTable());
      Point pt = component.getLocationOnScreen();
      popupMenu.setLocation(pt.x, pt.y + component.getHeight());
      popupMenu.setVisible(true);
    }
    else if (!reportActions.isEmpty()) {
      reportActions.get(0).actionPerformed(e);
    }
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public ReportForTableAction getReportAction(TemplateBean templateBean, ReportData data) {
    // Override point for subclasses that need a different report action; the ReportData's action
    // name may be null, in which case the template name is used as the label.
    return new ReportForTableAction(templateBean, data.getReportActionName());
  }

  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public boolean isEnabled(Table table) {
    return table.isPropertyTableCreated();
  }

  private boolean isActive() {
    // Checked on every click, so installing or removing the plugin takes effect without rebuilding
    // the action.
    return PluginsHelper.isPluginAvailable("com.quadalin.magicdraw.magicreport");
  }
}
