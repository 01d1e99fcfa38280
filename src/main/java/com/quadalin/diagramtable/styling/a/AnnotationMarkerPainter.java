/*
 * For each painted cell, asks the TableCellAnnotationProvider singleton for the cell's annotation
 * and, when there is one, fills a small right triangle in the cell's top right corner with the
 * severity colour, restoring the Graphics colour afterwards.
 */
package com.quadalin.diagramtable.styling.a;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.annotations.TableCellAnnotationProvider;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.styling.TableCellPainter;
import com.quadalin.magicdraw.annotation.Annotation;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Paints a marker in the top right corner of a cell that carries an annotation, in the colour of the
 * annotation's severity.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class AnnotationMarkerPainter implements TableCellPainter
{
    private static final int SIZE = 6;

    @Override
    public void paint(Table table, DiagramTableRow row, PropertyColumn column, Graphics g, Rectangle cellRect)
    {
        Annotation annotation = TableCellAnnotationProvider.getInstance().getAnnotationForStyle(table, row, column);
        // A cell that is not larger than SIZE in both width and height gets no marker, so the
        // triangle stays inside the cell.
        if (annotation != null && cellRect.width > SIZE && cellRect.height > SIZE)
        {
            Color old = g.getColor();
            g.setColor(annotation.getSeverityColor());
            int right = cellRect.x + cellRect.width;
            // Vertices (right-6, top), (right, top) and (right, top+6) give two 6-pixel legs along
            // the top and right edges.
            g.fillPolygon(new int[]{right - SIZE, right, right}, new int[]{cellRect.y, cellRect.y, cellRect.y + SIZE}, 3);
            // Restored, so painting that follows is not drawn in the severity colour.
            g.setColor(old);
        }
    }
}
