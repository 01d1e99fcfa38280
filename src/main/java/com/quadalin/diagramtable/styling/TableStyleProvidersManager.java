/*
 * Combines several pluggable styling sources into one answer per table cell or column. A single
 * shared instance keeps ordered lists of cell style providers, column style providers and cell
 * painters, and its constructor seeds them with the built-in ones. When a cell or column is
 * styled, the query methods walk the matching list in insertion order and skip providers whose
 * accept rejects the table. For each of border, background and foreground they keep the first
 * non-null value, then return the results wrapped in a fixed-value provider. While printing or
 * image export is active, selection and validation styling is bypassed, and cell painters are run
 * separately, one after another, over the cell's graphics.
 */
package com.quadalin.diagramtable.styling;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSelectionManager;
import com.quadalin.diagramtable.columns.NumberColumn;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.styling.a.AnnotationMarkerPainter;
import com.quadalin.diagramtable.styling.a.MarkedCellsStyleProvider;
import com.quadalin.diagramtable.styling.validation.ValidationCellStyleProvider;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.diagramtableimpl.DiagramTableImpl;
import com.quadalin.magicdraw.export.image.InternalImageExporter;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.ui.printing.AbstractPrinter;
import com.quadalin.ui.ColorUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Function;

import javax.annotation.CheckForNull;
import javax.swing.border.Border;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableStyleProvidersManager
{
	/**
	 * Created eagerly when the class initializes, so the built-in providers are already registered
	 * by the time the first getInstance call returns.
	 */
	private static TableStyleProvidersManager mInstance = new TableStyleProvidersManager();

	/**
	 * Insertion order is consultation order: in getCellProvider an earlier provider's non-null
	 * border or background hides the values of later ones.
	 */
	private Collection<TableCellStyleProvider> mCellProviders = new ArrayList<>();
	private Collection<TableColumnStyleProvider> mColumnProviders = new ArrayList<>();
	/**
	 * Run in insertion order by paintCell, so a later painter draws over what an earlier one
	 * painted.
	 */
	private Collection<TableCellPainter> mCellPainters = new ArrayList<>();
	/**
	 * Kept in its own field as well as in the cell provider list because getCellProvider returns
	 * this provider alone while printing or exporting.
	 */
	private TableCellStyleProvider adornmentsStyleProvider = new MarkedCellsStyleProvider();

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static TableStyleProvidersManager getInstance()
	{
		return mInstance;
	}

	private TableStyleProvidersManager()
	{
		// One object serves as the cell provider here and as the column provider further down; the
		// casts pick which addProvider overload receives it.
		DefaultSelectedCellStyleProvider styleProvider = new DefaultSelectedCellStyleProvider();
		addProvider((TableCellStyleProvider) styleProvider);
		addProvider(new ValidationCellStyleProvider());
		// Registration order sets priority in the merge: selection tint first, then validation
		// color, then marked-cell styling, then the not-real-element provider.
		addProvider(adornmentsStyleProvider);
		addProvider(new NotRealElementCellStyleProvider());

		addProvider((TableColumnStyleProvider) styleProvider);
		addCellPainter(new AnnotationMarkerPainter());
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public final void addProvider(TableCellStyleProvider provider)
	{
		// Duplicates are rejected by equals, so registering the same provider twice leaves one
		// entry. The method is final so that the constructor's calls always run this
		// implementation.
		if( !mCellProviders.contains(provider) )
		{
			mCellProviders.add(provider);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public final void addProvider(TableColumnStyleProvider provider)
	{
		if( !mColumnProviders.contains(provider) )
		{
			mColumnProviders.add(provider);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void removeCellPainter(TableCellPainter cellPainter)
	{
		// Removing a painter that was never added leaves the list unchanged.
		mCellPainters.remove(cellPainter);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public final void addCellPainter(TableCellPainter cellPainter)
	{
		if( !mCellPainters.contains(cellPainter) )
		{
			mCellPainters.add(cellPainter);
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void paintCell(DiagramTableImpl pDiagramTable, DiagramTableRow row, PropertyColumn column, Graphics graphics, Rectangle rect)
	{
		// Each registered painter is called with the same Graphics and cell bounds, in the order
		// the painters were added.
		mCellPainters.forEach(painter -> painter.paint(pDiagramTable, row, column, graphics, rect));
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public void removeProvider(TableCellStyleProvider provider)
	{
		mCellProviders.remove(provider);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@CheckForNull
	public TableCellStyleProvider getCellProvider(Table pDiagramTable, DiagramTableRow row, PropertyColumn column, boolean isSelected)
	{
		// During printing or image export only the marked-cell provider is used, so selection tint
		// and validation colors do not reach the output.
		if( isPrintingOrExporting() )
		{
			return adornmentsStyleProvider;
		}

		Border border = null;
		Color background = null;
		// Each attribute is filled by the first accepting provider that returns non-null for it.
		// For example, if the first provider gives a background but no border and the second gives
		// a border, the loop ends after the second with both values, and later providers are not
		// asked.
		for( TableCellStyleProvider cellProvider : mCellProviders )
		{
			if(!cellProvider.accept(pDiagramTable))
				continue;
			if( border == null )
			{
				border = cellProvider.getBorder(pDiagramTable, row, column);
			}
			if( background == null )
			{
				// Which getter is asked depends on isSelected, so the chosen color already matches
				// the cell's selection state.
				background = isSelected ? cellProvider.getSelectionBackground(pDiagramTable, row, column) : cellProvider.getBackground(pDiagramTable, row, column);
			}
			if( border != null && background != null )
			{
				break;
			}
		}
		// Both color slots get the same merged value because it was already picked for the
		// requested selection state; any attribute no provider supplied stays null.
		return new TableCellStyleProviderImpl(background, background, border);
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@CheckForNull
	public TableColumnStyleProvider getColumnProvider(Table pDiagramTable, PropertyColumn column)
	{
		if( isPrintingOrExporting() )
		{
			// Null here means no column-level styling at all, unlike the cell query, which still
			// returns the marked-cell provider during printing or export.
			return null;
		}

		Border border = null;
		Function<Color, Color> background = null;
		Function<Color, Color> foreground = null;
		// Same first-non-null merge as the cell query, applied to the border, the background
		// transform and the foreground transform.
		for( TableColumnStyleProvider cellProvider : mColumnProviders )
		{
			if(!cellProvider.accept(pDiagramTable))
				continue;
			if( border == null )
			{
				border = cellProvider.getBorder(pDiagramTable, column);
			}
			if( background == null )
			{
				background = cellProvider.getBackground(pDiagramTable, column);
			}
			if( foreground == null )
			{
				foreground = cellProvider.getForeground(pDiagramTable, column);
			}
			if( border != null && background != null && foreground != null )
			{
				break;
			}
		}
		return new TableColumnStyleProviderImpl(border, background, foreground);
	}

	private static boolean isPrintingOrExporting()
	{
		// True while either a print job or an image export is running, as reported by those two
		// static checks.
		return AbstractPrinter.isPrinting() || InternalImageExporter.isImageExportInProgress();
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	private static class TableCellStyleProviderImpl implements TableCellStyleProvider
	{
		private final Color background;
		private final Color selectionBackground;
		private final Border border;

		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public TableCellStyleProviderImpl(@CheckForNull Color background, @CheckForNull Color selectionBackground, @CheckForNull Border border)
		{
			this.background = background;
			this.selectionBackground = selectionBackground;
			this.border = border;
		}

		@Override
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public boolean accept(Table pDiagramTable)
		{
			// Rejects every table, so the manager's merge loops skip this snapshot if it is ever
			// in their lists.
			return false;
		}

		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		@CheckForNull
		public Color getBackground(Table pDiagramTable, DiagramTableRow row, PropertyColumn column)
		{
			return background;
		}

		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		@CheckForNull
		public Color getSelectionBackground(Table pDiagramTable, DiagramTableRow row, PropertyColumn column)
		{
			return selectionBackground;
		}

		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		@CheckForNull
		public Border getBorder(Table pDiagramTable, DiagramTableRow row, PropertyColumn column)
		{
			return border;
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	private static class TableColumnStyleProviderImpl implements TableColumnStyleProvider
	{
		private final Border border;
		private final Function<Color, Color> background;
		private final Function<Color, Color> foreground;

		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public TableColumnStyleProviderImpl(@CheckForNull Border border, @CheckForNull Function<Color, Color> background, @CheckForNull Function<Color, Color> foreground)
		{
			this.border = border;
			this.background = background;
			this.foreground = foreground;
		}

		@Override
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public boolean accept(Table pDiagramTable)
		{
			return false;
		}

		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		@CheckForNull
		public Border getBorder(Table pDiagramTable, PropertyColumn column)
		{
			return border;
		}

		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		@CheckForNull
		public Function<Color, Color> getBackground(Table pDiagramTable, PropertyColumn column)
		{
			return background;
		}

		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		@CheckForNull
		public Function<Color, Color> getForeground(Table pDiagramTable, PropertyColumn column)
		{
			return foreground;
		}
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public static final int DARKER_COLOR_FACTOR = 20;

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	private static class DefaultSelectedCellStyleProvider implements TableCellStyleProvider, TableColumnStyleProvider
	{
		@Override
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public boolean accept(Table pDiagramTable)
		{
			return true;
		}

		@Override
		@CheckForNull
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public Border getBorder(Table pDiagramTable, PropertyColumn column)
		{
			return null;
		}

		@Override
		@CheckForNull
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public Function<Color, Color> getBackground(Table pDiagramTable, final PropertyColumn column)
		{
			// A column is darkened only when it is among the selected columns and at least one row
			// is also selected; the returned function darkens whatever base color it is given.
			if( TableSelectionManager.getSelectedColumns(pDiagramTable.getPropertyTable()).contains(column) &&
					!TableSelectionManager.getSelectedRows(pDiagramTable.getPropertyTable()).isEmpty() )
			{
				return color -> ColorUtils.darker(color, DARKER_COLOR_FACTOR);
			}

			return null;
		}

		@Override
		@CheckForNull
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public Function<Color, Color> getForeground(Table pDiagramTable, final PropertyColumn column)
		{
			return null;
		}

		@Override
		@CheckForNull
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public Color getBackground(Table pDiagramTable, DiagramTableRow row, PropertyColumn column)
		{
			MultiplePropertyTable table = pDiagramTable.getPropertyTable();
			// Only the number column is tinted, and only for rows in the current selection.
			if( table != null && column instanceof NumberColumn )
			{
				Collection<DiagramTableRow> selectedRows = TableSelectionManager.getSelectedRows(table);
				if( selectedRows.contains(row) )
				{
					Collection<Integer> columnIdxs = TableSelectionManager.getSelectedColumnIndexes(table);
					int idx = TableImplUtils.getViewIndex(table, column);
					// If the number column itself is selected, null leaves it to normal selection
					// styling. Otherwise the header renderer is queried with an empty value,
					// unselected and unfocused, for this column's view index, and its background
					// is darkened and used for the cell.
					if( columnIdxs.isEmpty() || !columnIdxs.contains(idx) )
					{
						return ColorUtils.darker(table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table, "", false, false, 0, idx).getBackground(), DARKER_COLOR_FACTOR);
					}
				}
			}
			return null;
		}

		@Override
		@CheckForNull
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public Color getSelectionBackground(Table pDiagramTable, DiagramTableRow row, PropertyColumn column)
		{
			return null;
		}

		@Override
		@CheckForNull
		@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
		@Deprecated
		public Border getBorder(Table pDiagramTable, DiagramTableRow row, PropertyColumn column)
		{
			return null;
		}
	}
}
