/*
 * Wraps either a cell renderer or a cell editor and adjusts the wrapped object before each use.
 * The adjustments make element cells show or hide the full UML path and wrap text according to the
 * owning diagram table's state. Each constructor fills only one of the two fields, so an instance
 * made from a renderer serves only rendering and one made from an editor only editing. Both
 * get-component methods dispatch on the delegate's type. List-based delegates have their inner
 * list cell renderer configured, single-element delegates have their label reinitialized after the
 * delegate builds it, and HTML string delegates get their wrap flag. The icon and text-prefix
 * queries forward to the renderer when it supports them.
 */
package com.quadalin.diagramtableimpl;

import com.jidesoft.swing.StyledLabel;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.ui.jideui.ElementInstancePropertyEditor;
import com.quadalin.magicdraw.properties.ui.jideui.ElementRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.HTMLStringEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.IconableRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyValue;
import com.quadalin.magicdraw.properties.ui.jideui.QElementEditor;
import com.quadalin.magicdraw.properties.ui.jideui.QElementListEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.TextPrefixRenderer;
import com.quadalin.magicdraw.ui.ElementRendererHelper;
import com.quadalin.magicdraw.ui.dialogs.ElementListRenderer;
import com.quadalin.magicdraw.uml.BaseElement;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class QualifiedNameCellRendererEditorWrapper implements TableCellRenderer, TableCellEditor, IconableRenderer,
		TextPrefixRenderer
{

	/**
	 * Null when built from an editor; the renderer-only queries below then answer false or null.
	 */
	private TableCellRenderer mTableCellRenderer;
	/**
	 * Null when built from a renderer; every TableCellEditor method forwards here.
	 */
	private TableCellEditor mTableCellEditor;

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public QualifiedNameCellRendererEditorWrapper(TableCellRenderer tableCellRenderer)
	{
		super();
		mTableCellRenderer = tableCellRenderer;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public QualifiedNameCellRendererEditorWrapper(TableCellEditor tableCellEditor)
	{
		super();
		mTableCellEditor = tableCellEditor;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	protected boolean isShowFullPath(JTable table)
	{
		Table diagramTable = TableImplUtils.getTable(table);
		// The full path is shown by default when the JTable belongs to no diagram table.
		return diagramTable == null || TableSaveLoadManager.isShowFullPath(diagramTable);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column)
	{
		if (mTableCellRenderer instanceof QElementListEditorRenderer)
		{
			initElementListCellRenderer(table, (QElementListEditorRenderer)mTableCellRenderer, isSelected, column);
			return mTableCellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
		if (mTableCellRenderer instanceof ElementInstancePropertyEditor)
		{
			initElementInstancePropertyRenderer(table, (ElementInstancePropertyEditor)mTableCellRenderer, isSelected, column);
			return mTableCellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
		// The delegate renders first and its label is then reinitialized, so the path and colour
		// settings chosen here replace whatever the delegate put on the label.
		if (mTableCellRenderer instanceof ElementRenderer)
		{
			// Expects the value to be a PropertyValue holding a BaseElement; other values fail the
			// casts.
			PropertyValue propertyValue = (PropertyValue)value;
			Component component = mTableCellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus,
					row, column);
			ElementRenderer renderer = (ElementRenderer)mTableCellRenderer;
			JLabel label = renderer.getRealRendererComponent(component);
			initElementEditorRenderer(table, isSelected, propertyValue, label);
			configureWrap(table, renderer, column);
			return component;
		}
		// HTML delegates only get the wrap flag and then fall through to the common delegate call
		// below.
		if (mTableCellRenderer instanceof HTMLStringEditorRenderer)
		{
			((HTMLStringEditorRenderer)mTableCellRenderer).setWrapEnabled(isWrapText(table));
		}
		return mTableCellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

	private Component initElementEditorRenderer(JTable table, boolean isSelected, PropertyValue propertyValue,
			JLabel label)
	{
		ElementRendererHelper instance = new ElementRendererHelper();
		instance.setAddUMLPath(isShowFullPath(table));
		// Coloring is applied only to unselected cells.
		instance.setAddColor(!isSelected);
		ElementRenderer.initLabel(instance, (BaseElement)propertyValue.getValue(), propertyValue, label, table);
		return label;
	}

	private void initElementListCellRenderer(JTable table, QElementListEditorRenderer renderer, boolean isSelected,
			int columnIndex)
	{
		initListCellRenderer(table, isSelected, renderer.getList().getCellRenderer(), columnIndex);
	}

	private void initElementInstancePropertyRenderer(JTable table, ElementInstancePropertyEditor renderer,
			boolean isSelected, int columnIndex)
	{
		initListCellRenderer(table, isSelected, renderer.getList().getCellRenderer(), columnIndex);
	}

	/**
	 * Does nothing unless the list's cell renderer is an ElementListRenderer; otherwise the list
	 * renders with its own settings.
	 */
	private void initListCellRenderer(JTable table, boolean isSelected, ListCellRenderer cellRenderer, int columnIndex)
	{
		if (cellRenderer instanceof ElementListRenderer)
		{
			ElementListRenderer renderer = (ElementListRenderer)cellRenderer;
			renderer.setAddPath(isShowFullPath(table));
			renderer.setAddColor(!isSelected);
			configureWrap(table, renderer, columnIndex);
		}
	}

	private static void configureWrap(JTable table, StyledLabel label, int columnIndex)
	{
		// Wrapping allows any number of rows and sets the preferred width to the column's current
		// width. With a 120-pixel column, for example, the label wraps at 120 pixels and grows in
		// height instead of width.
		if (isWrapText(table))
		{
			label.setLineWrap(true);
			label.setMinRows(1);
			label.setMaxRows(Integer.MAX_VALUE);
			label.setPreferredWidth(table.getColumnModel().getColumn(columnIndex).getWidth());
		}
		else
		{
			label.setLineWrap(false);
		}
	}

	private static boolean isWrapText(JTable table)
	{
		Table diagramTable = TableManager.getTable(table);
		// False when the JTable is not linked to a diagram table, so such tables never wrap.
		return diagramTable != null && TableViewStateHandler.getInstance(diagramTable).isWrapText(diagramTable);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// List editors and HTML editors both fall through to the single delegate call at the end
		// after being configured.
		if (mTableCellEditor instanceof QElementListEditorRenderer)
		{
			initElementListCellRenderer(table, (QElementListEditorRenderer)mTableCellEditor, isSelected, column);
		}
		else if (mTableCellEditor instanceof QElementEditor)
		{
			PropertyValue propertyValue = (PropertyValue)value;
			Component component = mTableCellEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
			QElementEditor elementEditor = (QElementEditor)mTableCellEditor;
			// The editor's component is expected to be a JLabel and is reinitialized after the
			// delegate builds its component, as in rendering.
			JLabel label = (JLabel)elementEditor.getComponent();
			initElementEditorRenderer(table, isSelected, propertyValue, label);
			return component;
		}
		else if (mTableCellEditor instanceof HTMLStringEditorRenderer)
		{
			((HTMLStringEditorRenderer)mTableCellEditor).setWrapEnabled(isWrapText(table));
		}
		return mTableCellEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
	}

	@Override
	public void addCellEditorListener(CellEditorListener l)
	{
		// These editor methods forward straight to the wrapped editor with no adjustment.
		mTableCellEditor.addCellEditorListener(l);
	}

	@Override
	public void cancelCellEditing()
	{
		mTableCellEditor.cancelCellEditing();
	}

	@Override
	public Object getCellEditorValue()
	{
		return mTableCellEditor.getCellEditorValue();
	}

	@Override
	public boolean isCellEditable(EventObject anEvent)
	{
		return mTableCellEditor.isCellEditable(anEvent);
	}

	@Override
	public void removeCellEditorListener(CellEditorListener l)
	{
		mTableCellEditor.removeCellEditorListener(l);
	}

	@Override
	public boolean shouldSelectCell(EventObject anEvent)
	{
		return mTableCellEditor.shouldSelectCell(anEvent);
	}

	@Override
	public boolean stopCellEditing()
	{
		return mTableCellEditor.stopCellEditing();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public TableCellRenderer getRenderer()
	{
		return mTableCellRenderer;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Override
	@Deprecated
	public boolean isShowIcon(Property property)
	{
		// False when the renderer is null or lacks icon support, so a wrapper built from an editor
		// never reports an icon.
		return mTableCellRenderer instanceof IconableRenderer
				&& ((IconableRenderer)mTableCellRenderer).isShowIcon(property);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Override
	@Deprecated
	public Icon getIcon()
	{
		return mTableCellRenderer instanceof IconableRenderer ? ((IconableRenderer)mTableCellRenderer).getIcon() : null;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Override
	@Deprecated
	public boolean isShowTextPrefix(Property property)
	{
		return mTableCellRenderer instanceof TextPrefixRenderer
				&& ((TextPrefixRenderer)mTableCellRenderer).isShowTextPrefix(property);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Override
	@Deprecated
	public String getTextPrefix()
	{
		// Null under the same conditions as getIcon.
		return mTableCellRenderer instanceof TextPrefixRenderer
				? ((TextPrefixRenderer)mTableCellRenderer).getTextPrefix() : null;
	}
}
