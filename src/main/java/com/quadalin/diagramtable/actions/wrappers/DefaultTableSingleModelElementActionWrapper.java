/*
 * Adapts a SingleModelElementAction to the table's single-element action base class, copying its
 * ID, command key, group, name, description, shortcuts and icons once at construction. Execution,
 * enabled-state checks and the model element provider are all delegated to the wrapped action, so
 * the wrapper keeps no provider of its own. setTable forwards the table to the wrapped action when
 * it is a TableReceiver, and clone duplicates the wrapped action so each copy can hold its own
 * provider and table.
 */
package com.quadalin.diagramtable.actions.wrappers;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.actions.base.DefaultTableSingleModelElementAction;
import com.quadalin.diagramtable.actions.base.TableReceiver;
import com.quadalin.magicdraw.uml.ModelElementProvider;
import com.quadalin.magicdraw.uml.actions.SingleModelElementAction;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.event.ActionEvent;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DefaultTableSingleModelElementActionWrapper
    extends DefaultTableSingleModelElementAction {
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public DefaultTableSingleModelElementActionWrapper(SingleModelElementAction action,
                                                     boolean pCheckEditState) {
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
    // The wrapped action gets the table before the base class stores it; non-TableReceiver actions
    // never see it.
    if (mAction instanceof TableReceiver) {
      ((TableReceiver) mAction).setTable(pTable);
    }
    super.setTable(pTable);
  }

  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public void actionPerformed(@CheckForNull ActionEvent e, Table table) {
    // The event may be null and is passed through unchanged; the table argument is ignored.
    mAction.actionPerformed(e);
  }

  @CheckForNull
  protected Element getElement() {
    // The element comes from whatever provider was last handed to setProvider; null is returned
    // when no provider has been set.
    ModelElementProvider provider = mAction.getProvider();
    if (provider != null) {
      return provider.getElement();
    }
    return null;
  }

  @Override
  public void setProvider(ModelElementProvider provider) {
    // The provider is stored only in the wrapped action, so getElement and setProvider always
    // agree on a single provider.
    mAction.setProvider(provider);
  }

  @Override
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public boolean isEnabled(Table table) {
    // updateState is called before each read so the answer follows the current provider and
    // element.
    mAction.updateState();
    return mAction.isEnabled();
  }

  @Override
  public DefaultTableSingleModelElementActionWrapper clone() {
    DefaultTableSingleModelElementActionWrapper newInstance = (DefaultTableSingleModelElementActionWrapper) super.clone();
    // The cloned wrapped action gives the copy its own provider and table, so setProvider on one
    // copy does not change what the other acts on.
    newInstance.mAction = (SingleModelElementAction) mAction.clone();
    return newInstance;
  }

  private SingleModelElementAction mAction;
}
