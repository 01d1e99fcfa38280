/*
 * Wraps a Swing cell renderer or a cell editor so that element cells in a diagram table show or
 * hide the element's UML path, depending on a per-table flag. Each wrapper holds one delegate: the
 * renderer-taking constructor serves rendering and the editor-taking constructor serves editing.
 * Both paths look at the concrete type of the delegate, adjust it in place (path flag,
 * selection-dependent coloring, HTML visible count), then return the delegate's component. The
 * path flag comes from the table's diagram element and is cached in a static map shared by all
 * instances; clearFromCash drops an entry so that the next lookup recomputes it.
 */
package com.quadalin.diagramtableimpl;

import com.quadalin.awt.ColorLabel;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.cellmarking.ColoredCellRendererWrapper;
import com.quadalin.magicdraw.properties.ui.jideui.ElementRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.HTMLStringEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.IconableRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyValue;
import com.quadalin.magicdraw.properties.ui.jideui.QElementEditor;
import com.quadalin.magicdraw.properties.ui.jideui.QElementListEditorRenderer;
import com.quadalin.magicdraw.ui.ElementRendererHelper;
import com.quadalin.magicdraw.ui.dialogs.ElementListRenderer;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.Component;
import java.util.EventObject;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class QualifiedNameCellRendererEditorWraper implements TableCellRenderer, TableCellEditor, IconableRenderer
{
  /**
   * The map is static and weakly keyed, so every wrapper shares one flag per diagram element and
   * an entry can go away once its element is no longer strongly referenced elsewhere. A null
   * element is never stored.
   */
  private static Map<Element, Boolean> mCach = new WeakHashMap<>();

  private TableCellRenderer mTableCellRenderer;
  private TableCellEditor mTableCellEditor;

  /**
   * Only the renderer is set here. The editor field stays null, so this instance is meant for
   * rendering calls.
   */
  public QualifiedNameCellRendererEditorWraper(TableCellRenderer cellRenderer)
  {
    mTableCellRenderer = cellRenderer;
  }

  /**
   * Only the editor is set here. The renderer field stays null, so isShowIcon returns false,
   * getIcon returns null and setShowIcon does nothing.
   */
  public QualifiedNameCellRendererEditorWraper(TableCellEditor cellEditor)
  {
    mTableCellEditor = cellEditor;
  }

  public static void clearFromCash(Element targetDiagramElement)
  {
    mCach.remove(targetDiagramElement);
  }

  /**
   * On a cache miss with a non-null element, the flag is computed once and stored. When the table
   * has no diagram element, the method returns true each time without caching anything.
   */
  protected boolean isShowFullPath(JTable table)
  {
    Element diagramElement = getTablesElement(table);
    if (mCach.containsKey(diagramElement))
    {
      return mCach.get(diagramElement);
    }
    else
    {
      if (diagramElement != null)
      {
        boolean showUmlPath = m.a(diagramElement);
        mCach.put(diagramElement, showUmlPath);
        return showUmlPath;
      }
    }

    return true;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    TableCellRenderer renderer = mTableCellRenderer;
    // A coloring wrapper is unwrapped so that the type checks below see the real renderer. The
    // final call then also goes to that inner renderer.
    if (mTableCellRenderer instanceof ColoredCellRendererWrapper)
    {
      renderer = ((ColoredCellRendererWrapper)mTableCellRenderer).getRenderer();
    }

    if (renderer instanceof QElementListEditorRenderer)
    {
      initElementListCellRenderer(table, isSelected, (QElementListEditorRenderer)renderer);
    }
    else if (renderer instanceof ElementRenderer)
    {
      // The ElementRenderer branch assumes the component is a ColorLabel and the value is a
      // PropertyValue, and relabels that same component after the delegate has filled it.
      ColorLabel comp = (ColorLabel)renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      return initElementEditorRenderer(table, isSelected, (PropertyValue)value, comp);
    }
    else if (renderer instanceof HTMLStringEditorRenderer)
    {
      ((HTMLStringEditorRenderer)renderer).setMaxPrefVisibleCount(0);
    }
    return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
  }

  /**
   * Builds a fresh helper on each call. Element coloring is turned off for selected cells, and the
   * label's text and icon come from ElementRenderer.initLabel using the cell's BaseElement value.
   */
  private Component initElementEditorRenderer(JTable table, boolean isSelected, PropertyValue propertyValue, ColorLabel component)
  {
    ElementRendererHelper helper = new ElementRendererHelper();
    helper.setAddUMLPath(isShowFullPath(table));
    helper.setAddColor(!isSelected);
    ElementRenderer.initLabel(helper, (BaseElement)propertyValue.getValue(), propertyValue, component, table);
    return component;
  }

  /**
   * Changes the shared list cell renderer in place and returns nothing, so the caller still has to
   * ask the delegate for its component. Nothing happens unless the list's renderer is an
   * ElementListRenderer.
   */
  private void initElementListCellRenderer(JTable table, boolean isSelected, QElementListEditorRenderer renderer)
  {
    ListCellRenderer listCellRenderer = renderer.getList().getCellRenderer();
    if (listCellRenderer instanceof ElementListRenderer)
    {
      boolean isShow = isShowFullPath(table);
      ((ElementListRenderer)listCellRenderer).setAddPath(isShow);
      ((ElementListRenderer)listCellRenderer).setAddColor(!isSelected);
    }
  }

  /**
   * Returns null when the JTable is not backed by a diagram Table.
   */
  private Element getTablesElement(JTable table)
  {
    Table diagramTable = m.a(table);
    if (diagramTable != null)
    {
      return diagramTable.getDiagramElement();
    }
    return null;
  }

  /**
   * Follows the same type dispatch as rendering, but the editor is not unwrapped from a coloring
   * wrapper first.
   */
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
  {
    if (mTableCellEditor instanceof QElementListEditorRenderer)
    {
      initElementListCellRenderer(table, isSelected, (QElementListEditorRenderer)mTableCellEditor);
    }
    else if (mTableCellEditor instanceof QElementEditor)
    {
      PropertyValue propertyValue = (PropertyValue)value;
      // The editor is handed the value first, and the ColorLabel from getComponent() is relabeled
      // afterwards, so the path and color settings are applied on top of what that call set.
      Component component = mTableCellEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
      initElementEditorRenderer(table, isSelected, (PropertyValue)propertyValue, (ColorLabel)((QElementEditor)mTableCellEditor).getComponent());
      return component;
    }
    else if (mTableCellEditor instanceof HTMLStringEditorRenderer)
    {
      ((HTMLStringEditorRenderer)mTableCellEditor).setMaxPrefVisibleCount(0);

      // The cell height is read before the editor component is requested and is passed on as the
      // fixed height for the row height update.
      int fixedHig = table.getCellRect(row, column, true).height;
      Component component = mTableCellEditor.getTableCellEditorComponent(table, value, isSelected, row, column);

      ((HTMLStringEditorRenderer)mTableCellEditor).setTableRowHeight(table, row, column, value, isSelected, fixedHig);
      ((HTMLStringEditorRenderer)mTableCellEditor).setTableRowHeight(table, row, column, value, isSelected, fixedHig);
      return component;
    }
    return mTableCellEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
  }

  /**
   * This method and the CellEditor methods below forward to the wrapped editor unchanged.
   */
  public void addCellEditorListener(CellEditorListener l)
  {
    mTableCellEditor.addCellEditorListener(l);
  }

  public void cancelCellEditing()
  {
    mTableCellEditor.cancelCellEditing();
  }

  public Object getCellEditorValue()
  {
    return mTableCellEditor.getCellEditorValue();
  }

  public boolean isCellEditable(EventObject anEvent)
  {
    return mTableCellEditor.isCellEditable(anEvent);
  }

  public void removeCellEditorListener(CellEditorListener l)
  {
    mTableCellEditor.removeCellEditorListener(l);
  }

  public boolean shouldSelectCell(EventObject anEvent)
  {
    return mTableCellEditor.shouldSelectCell(anEvent);
  }

  public boolean stopCellEditing()
  {
    return mTableCellEditor.stopCellEditing();
  }

  /**
   * Returns the delegate exactly as it was given, still wrapped if it was passed in as a coloring
   * wrapper.
   */
  public TableCellRenderer getRenderer()
  {
    return mTableCellRenderer;
  }

  /**
   * Icon support is passed through only when the wrapped renderer is an IconableRenderer.
   */
  public boolean isShowIcon()
  {
    return mTableCellRenderer instanceof IconableRenderer &&
      ((IconableRenderer)mTableCellRenderer).isShowIcon();
  }

  public void setShowIcon(boolean showIcon)
  {
    if (mTableCellRenderer instanceof IconableRenderer)
    {
      ((IconableRenderer)mTableCellRenderer).setShowIcon(showIcon);
    }
  }

  public Icon getIcon()
  {
    return mTableCellRenderer instanceof IconableRenderer
      ? ((IconableRenderer)mTableCellRenderer).getIcon()
      : null;
  }
}
