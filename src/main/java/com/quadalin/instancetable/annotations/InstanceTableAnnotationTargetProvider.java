/*
 * Supplies annotation targets for cells of instance tables. accept admits a table only when its
 * diagram type id marks it as an instance table, and getAnnotationTargets turns the elements shown
 * in an instance column cell into targets bound to the table's diagram.
 */
package com.quadalin.instancetable.annotations;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.annotations.TableCellAnnotationTargetProvider;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.instancetable.InstanceColumn;
import com.quadalin.instancetable.InstanceTableHelper;
import com.quadalin.magicdraw.annotation.DiagramAnnotationTarget;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.List;
import java.util.stream.Stream;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableAnnotationTargetProvider implements TableCellAnnotationTargetProvider
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public InstanceTableAnnotationTargetProvider()
    {
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean accept(Table table)
    {
        // The decision rests only on the diagram type id in the table settings; rows and columns
        // are not inspected.
        return InstanceTableHelper.isInstanceTable(table.getSettings().getDiagramTypeId());
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Stream<Object> getAnnotationTargets(Table table, DiagramTableRow row, PropertyColumn column)
    {
        // Only InstanceColumn cells resolve to model elements. Any other column, a null element
        // list or a table without a diagram falls through to the empty stream.
        if (column instanceof InstanceColumn) {
            InstanceColumn instanceColumn = (InstanceColumn) column;
            List<Element> cellElements = instanceColumn.getCellElements(row);
            if (cellElements != null) {
                DiagramPresentationElement diagram = TableManager.getDiagram(table);
                if (diagram != null) {
                    // One target per cell element, in list order, each paired with the same
                    // diagram. Duplicates in the list give duplicate targets, and the mapping runs
                    // only when the stream is consumed.
                    return cellElements.stream().map(it -> new DiagramAnnotationTarget(it, diagram));
                }
            }
        }

        return Stream.empty();
    }
}
