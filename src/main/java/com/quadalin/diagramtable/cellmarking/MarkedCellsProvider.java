/*
 * Contract for deciding which cells of a diagram table are marked. MarkedCellsProvidersManager
 * counts a cell as marked only when one provider accepts its diagram type, its row and its column.
 */
package com.quadalin.diagramtable.cellmarking;

import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

public interface MarkedCellsProvider<T>
{
    


    public boolean acceptDiagram(String diagramTypeString);

    public boolean acceptRow(T rowObject);

    public boolean acceptColumn(PropertyColumn column);

}
