/*
 * Menu action that opens a report dialog for one report template, on the dialog's management page,
 * with keyboard focus in the first file-browse field found there. The constructor takes the label
 * from the given action name, or from the template name when that is null, and always uses the
 * template name as the description. actionPerformed builds the dialog from the stored template
 * each time it runs. Any exception is shown in the application's GUI log instead of propagating.
 */
package com.quadalin.diagramtable.actions.report;

import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.b.TableReportDialog;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.magicreport.ui.bean.TemplateBean;
import com.quadalin.magicdraw.ui.dialogs.MDDialogParentProvider;
import com.quadalin.ui.BrowseFileField;
import com.quadalin.ui.ResizableIcon;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ReportForTableAction extends NMAction {
  private TemplateBean mTemplateBean;

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public ReportForTableAction(TemplateBean pTemplateBean, String pReportActionName) {
    // When pReportActionName is null the template name becomes the label; pTemplateBean itself
    // must not be null because getName is also called unconditionally a few lines below.
    super("", pReportActionName == null ? pTemplateBean.getName() : pReportActionName, 0);
    ResizableIcon icon = pTemplateBean.getIcon();
    if (icon != null) {
      setSmallIcon(icon);
    }
    setDescription(pTemplateBean.getName());
    mTemplateBean = pTemplateBean;
  }

  @Override
  public void actionPerformed(ActionEvent arg0) {
    try {
      TableReportDialog report = new TableReportDialog(MDDialogParentProvider.getProvider().getDialogParent(), true,
          mTemplateBean);
      report.gotoPage(TableReportDialog.getManagementPageKey());
      // Focus is requested on the management panel before setVisible, so the file field is already
      // the focus target when the dialog appears.
      requestFocusForBrowseFileField(report.getManagementPanel());
      report.setVisible(true);
    } catch (Exception ex) {
      // Catches failures both from building the dialog and from showing it; the message passed may
      // be null if the exception carries none.
      Application.getInstance().getGUILog().showError(ex.getMessage(), ex);
    }
  }

  // Searches the component tree depth-first and focuses the first file field found.
  private boolean requestFocusForBrowseFileField(JComponent comp) {
    // The component itself is checked before its children, so a BrowseFileField passed in directly
    // gets focus without any descent.
    if ((Object) comp instanceof BrowseFileField) {
      ((BrowseFileField) (Object) comp).getTextField().requestFocus();
      return true;
    }
    // Children are visited in index order and the search stops at the first true result; children
    // that are not JComponents are skipped along with their subtrees.
    for (int i = 0; i < comp.getComponentCount(); i++) {
      Component component = comp.getComponent(i);
      if (component instanceof JComponent)
        if (requestFocusForBrowseFileField((JComponent) component)) {
          return true;
        }
    }
    // False means no file field exists in this subtree; actionPerformed ignores the final result.
    return false;
  }
}
