package com.quadalin.diagramtable.a;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.persistence.xmi.convert.load.ProjectConverterManager;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;

import java.util.ArrayList;
import java.util.List;

/**
 * Project load converter: older versions kept the order of a table's rows in the "rowsOrder" tag;
 * the current version keeps the row element ids in "rowElements". When a table has no
 * "rowElements" yet, the stored ids that name elements of the project are moved there and the old
 * tag is cleared; a value that names no element is left as it is.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class RowsOrderConverter implements ProjectConverterManager.ProjectConverterFactory
{
    @Override
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public void convert(Project project)
    {
        for (DiagramPresentationElement dpe : project.getDiagrams())
        {
            Diagram diagram = dpe.getDiagram();
            if (diagram != null && TableUtils.isDiagramTable(diagram))
            {
                List<Object> oldOrder = TableSaveLoadManager.loadTagValue("rowsOrder", diagram);
                // Existing "rowElements" win: their ids are kept and "rowsOrder" is left as it is.
                if (!oldOrder.isEmpty() && TableSaveLoadManager.getRowElementIDs(diagram).isEmpty())
                {
                    List<String> ids = new ArrayList<>();
                    for (Object value : oldOrder)
                    {
                        // Values that are not strings, and ids naming no element of the project,
                        // are not moved.
                        if (value instanceof String && project.getElementByID((String) value) != null)
                        {
                            ids.add((String) value);
                        }
                    }
                    // When no value names an element, nothing is written and the old tag stays.
                    if (!ids.isEmpty())
                    {
                        TableSaveLoadManager.setRowElementIDs(diagram, ids);
                        // The old tag is cleared only after the ids are stored.
                        TableSaveLoadManager.saveStereotypeValue(diagram, "rowsOrder", null);
                    }
                }
            }
        }
    }
}
