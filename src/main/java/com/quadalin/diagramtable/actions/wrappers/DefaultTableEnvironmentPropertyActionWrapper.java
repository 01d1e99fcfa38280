/*
 * Adapts an EnvironmentPropertyAction to the table's environment-property action base class,
 * building the base from the wrapped action's manager and property ID. It also copies the name,
 * description and shortcuts once; unlike the other wrappers, no icons or check-edit flag are taken
 * over. Running and enabled-state checks are delegated to the wrapped action. setTable forwards
 * the table to it when it is a TableReceiver, and clone duplicates it so copies stay independent.
 */
package com.quadalin.diagramtable.actions.wrappers;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.actions.base.DefaultTableEnvironmentPropertyAction;
import com.quadalin.diagramtable.actions.base.TableReceiver;
import com.quadalin.magicdraw.actions.EnvironmentPropertyAction;

import java.awt.event.ActionEvent;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DefaultTableEnvironmentPropertyActionWrapper
    extends DefaultTableEnvironmentPropertyAction {
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public DefaultTableEnvironmentPropertyActionWrapper(EnvironmentPropertyAction action) {
    // The wrapped action's manager and property ID identify the property for the base class, so
    // both objects refer to the same environment property.
    super(action.getManager(), action.getPropertyID());
    setName(action.getName());
    setDescription(action.getDescription());
    setShortcuts(action.getShortcuts());
    mAction = action;
  }

  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setTable(Table pTable) {
    // The table reaches the wrapped action first and is then stored by the base class; wrapped
    // actions that are not TableReceivers never see it.
    if (mAction instanceof TableReceiver) {
      ((TableReceiver) mAction).setTable(pTable);
    }
    super.setTable(pTable);
  }

  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void actionPerformed(ActionEvent e, Table table) {
    // The table argument is not used; the wrapped action relies on its own state.
    mAction.actionPerformed(e);
  }

  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public boolean isEnabled(Table table) {
    // The wrapped action's state is recomputed before every read so the answer is never stale.
    mAction.updateState();
    return mAction.isEnabled();
  }

  @Override
  public DefaultTableEnvironmentPropertyActionWrapper clone() {
    DefaultTableEnvironmentPropertyActionWrapper newInstance = (DefaultTableEnvironmentPropertyActionWrapper) super.clone();
    // Giving the copy its own wrapped action keeps tables set on one copy from leaking into the
    // other.
    newInstance.mAction = (EnvironmentPropertyAction) mAction.clone();
    return newInstance;
  }

  private EnvironmentPropertyAction mAction;
}
