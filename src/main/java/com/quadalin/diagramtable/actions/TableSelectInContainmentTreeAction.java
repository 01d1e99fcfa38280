/*
 * Bound to Alt+B, this action selects in the containment tree either the elements of the active
 * table's selected row or, when no row is selected, the table's diagram element. It acts only when
 * exactly one distinct element results. Its enabled state follows whether TableManager reports an
 * active table.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.actions.NMAction;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.listeners.SelectInContainmentTreeActionFactory;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.resources.PropertyResource;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.LinkedHashSet;

import javax.swing.KeyStroke;

public class TableSelectInContainmentTreeAction extends NMAction
{
  public TableSelectInContainmentTreeAction()
  {
    // The same string serves as the action id and as the resource key for the display name.
    super("SELECT_IN_CONTAINMENT_TREE", PropertyResource.getString("SELECT_IN_CONTAINMENT_TREE"), KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.ALT_MASK));

  }

  @Override
  public void actionPerformed(ActionEvent event)
  {
    Table activeTable = TableManager.getActiveTable();
    if (activeTable == null) {
      return;
    }
    int selectedRow = activeTable.getPropertyTable().getSelectedRow();
    // A LinkedHashSet collapses duplicate elements while keeping row order, so a row referring to
    // one element twice still counts as one.
    Collection elements = new LinkedHashSet();
    // getSelectedRow returns -1 when nothing is selected, which sends control to the
    // diagram-element branch.
    if (selectedRow >= 0)
    {
      // The selected view row index is converted to a model index before indexing the model's property list.
      DiagramTableRow row = (DiagramTableRow)activeTable.getPropertyTable().getMultiplePropertyTableModel().getProperties().get(activeTable.getPropertyTable().convertRowIndexToModel(selectedRow));
      elements.addAll(row.getAllElements());
    }
    else
    {
      elements.add(activeTable.getDiagramElement());
    }
    // A row with zero or several distinct elements does nothing; only a single element is sent to
    // the containment-tree selection.
    if (elements.size() == 1) {
      SelectInContainmentTreeActionFactory.create(elements).actionPerformed(event);
    }
  }

  @Override
  public void updateState()
  {
    // Enabled exactly when TableManager reports an active table, matching the early return in
    // actionPerformed.
    if (TableManager.getActiveTable() == null)
      setEnabled(false);
    else
      setEnabled(true);
  }
}
