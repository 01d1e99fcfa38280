/*
 * Colors table cells that carry a validation annotation. The cell's annotation is looked up for
 * style; if there is one, the normal background is a light form of its severity color, while the
 * selected background is a dark form of the table's own selection background. Cells without an
 * annotation get null, which leaves the choice to later providers in the manager's merge, and no
 * border is ever supplied. Loading the class also registers the matching tooltip provider.
 */
package com.quadalin.diagramtable.styling.validation;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableToolTipTextProviderManager;
import com.quadalin.diagramtable.annotations.TableCellAnnotationProvider;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.styling.TableCellStyleProvider;
import com.quadalin.magicdraw.annotation.Annotation;
import com.quadalin.magicdraw.annotation.AnnotationHelper;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.awt.Color;

import javax.annotation.CheckForNull;
import javax.swing.border.Border;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public final class ValidationCellStyleProvider implements TableCellStyleProvider
{
	static
	{
		// Runs once, when the class is first initialized, so creating several instances still
		// registers only one tooltip provider.
		TableToolTipTextProviderManager.getInstance().addProvider(new ValidationToolTipTextProvider());
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public ValidationCellStyleProvider()
	{
	}

	@Override
	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public boolean accept(Table pDiagramTable)
	{
		return true;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@CheckForNull
	public Color getBackground(Table pDiagramTable, DiagramTableRow row, PropertyColumn column)
	{
		Annotation annotation = TableCellAnnotationProvider.getInstance().getAnnotationForStyle(pDiagramTable, row, column);
		if( annotation != null )
		{
			return AnnotationHelper.getLightColor(annotation.getSeverityColor());
		}
		return null;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	@CheckForNull
	public Color getSelectionBackground(Table pDiagramTable, DiagramTableRow row, PropertyColumn column)
	{
		Annotation annotation = TableCellAnnotationProvider.getInstance().getAnnotationForStyle(pDiagramTable, row, column);
		if( annotation != null )
		{
			// Unlike the normal background, the selected color does not depend on severity; only
			// the presence of an annotation matters.
			return AnnotationHelper.getDarkColor(pDiagramTable.getPropertyTable().getSelectionBackground());
		}
		return null;
	}

	@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
	@Deprecated
	public Border getBorder(Table pDiagramTable, DiagramTableRow row, PropertyColumn column)
	{
		return null;
	}
}
