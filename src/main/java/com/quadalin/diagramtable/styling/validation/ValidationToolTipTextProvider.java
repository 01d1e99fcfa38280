/*
 * Supplies hover text for table cells from the same validation annotation lookup that the
 * validation style provider uses for coloring, so a cell tinted by it shows the annotation's text.
 * Cells without an annotation get null, and so do all column headers.
 */
package com.quadalin.diagramtable.styling.validation;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableToolTipTextProvider;
import com.quadalin.diagramtable.annotations.TableCellAnnotationProvider;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.annotation.Annotation;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.awt.event.MouseEvent;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ValidationToolTipTextProvider implements TableToolTipTextProvider
{
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public ValidationToolTipTextProvider()
	{
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public String getCellTooltipText(Table pDiagramTable, DiagramTableRow row, PropertyColumn column, MouseEvent event)
	{
		Annotation annotation = TableCellAnnotationProvider.getInstance().getAnnotationForStyle(pDiagramTable, row, column);
		if( annotation != null )
		{
			return annotation.getText();
		}
		// Null means this provider has no text for the cell.
		return null;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@Override
	public String getColumnHeaderTooltipText(Table pDiagramTable, PropertyColumn column, MouseEvent event)
	{
		// Headers never get validation text, since annotations here are looked up per cell.
		return null;
	}
}
