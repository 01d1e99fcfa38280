/*
 * Adapts a general MDAction to the table action base class. The ID, command key, group, name,
 * description, shortcuts and icons are copied once at construction, while running and
 * enabled-state checks are delegated to the wrapped action. setTable forwards the table to the
 * wrapped action when it implements TableReceiver and then stores it in the base class. clone
 * gives each copy its own clone of the wrapped action.
 */
package com.quadalin.diagramtable.actions.wrappers;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.actions.base.DefaultTableAction;
import com.quadalin.diagramtable.actions.base.TableReceiver;
import com.quadalin.magicdraw.actions.MDAction;

import java.awt.event.ActionEvent;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DefaultTableActionWrapper extends DefaultTableAction {
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public DefaultTableActionWrapper(MDAction action, boolean pCheckEditState) {
    super(action.getID(), action.getID(), action.getCommandKey(), action.getGroup());
    setName(action.getName());
    setDescription(action.getDescription());
    setShortcuts(action.getShortcuts());
    setSmallIcon(action.getSmallIcon());
    setLargeIcon(action.getLargeIcon());
    setCheckEditState(pCheckEditState);
    mAction = action;
  }

  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void setTable(Table pTable) {
    // The wrapped action receives the table before the base class stores it; wrapped actions that
    // are not TableReceivers never see the table.
    if (mAction instanceof TableReceiver) {
      ((TableReceiver) mAction).setTable(pTable);
    }
    super.setTable(pTable);
  }

  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void actionPerformed(ActionEvent e, Table table) {
    // The table argument is ignored; the wrapped action works only from the table it received
    // through setTable, if any.
    mAction.actionPerformed(e);
  }

  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public boolean isEnabled(Table table) {
    // updateState runs on every query, so the result reflects the wrapped action's current state
    // rather than a cached flag.
    mAction.updateState();
    return mAction.isEnabled();
  }

  @Override
  public DefaultTableActionWrapper clone() {
    DefaultTableActionWrapper newInstance = (DefaultTableActionWrapper) super.clone();
    // Cloning the wrapped action keeps the copy from sharing it with the original, so a later
    // setTable on one copy cannot reach the other.
    newInstance.mAction = (MDAction) mAction.clone();
    return newInstance;
  }

  private MDAction mAction;
}
