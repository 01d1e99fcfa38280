/*
 * Locks or unlocks a table's content by adding the elements behind every table row to the element
 * set the superclass collects. collectElements takes the superclass collection and adds, for each
 * element of each original row, the element LockingHelper reports as lockable for it.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.teamwork2.actions.u;
import com.quadalin.magicdraw.teamwork2.locks.LockingHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collection;
import java.util.Iterator;

public class TableLockUnlockContentAction extends u
{
  private Table mTable;

  public TableLockUnlockContentAction(String name, Table table, boolean lock)
  {
    // The table's diagram element and the lock flag go to the superclass; the two trailing false
    // arguments are passed unchanged.
    super(name, table.getDiagramElement(), lock, false, false);
    this.mTable = table;
  }

  @Override
  protected Collection<Element> collectElements()
  {
    Collection elements = super.collectElements();
    MultiplePropertyTable propertyTable = this.mTable.getPropertyTable();
    // Iterates the model's original property list; each entry is cast to DiagramTableRow, so other
    // entry types would throw ClassCastException.
    Iterator iterator = propertyTable.getMultiplePropertyTableModel().getOriginalProperties().iterator();
    while (iterator.hasNext())
    {
      DiagramTableRow row = (DiagramTableRow)iterator.next();
      for (Element element : row.getAllElements()) {
        // Adds to the collection returned by the superclass, which is then returned as the result.
        elements.add(LockingHelper.getLockableElement(element));
      }
    }
    return elements;
  }
}
