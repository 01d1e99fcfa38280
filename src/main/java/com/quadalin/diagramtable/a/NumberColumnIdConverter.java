package com.quadalin.diagramtable.a;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.columns.NumberColumn;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.persistence.xmi.convert.load.ProjectConverterManager;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;

import java.util.ArrayList;
import java.util.List;

/**
 * Project load converter: number column ids stored by older versions in other spellings are
 * rewritten to the current id in the "columnIds" and "hideColumns" tags of every table diagram,
 * so a hidden number column stays hidden (hidden ids are compared as stored).
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class NumberColumnIdConverter implements ProjectConverterManager.ProjectConverterFactory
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
                List<String> columnIds = TableSaveLoadManager.loadTagValue("columnIds", diagram);
                // A copy is updated so the loaded ids stay available for comparison.
                List<String> newColumnIds = new ArrayList<>(columnIds);
                NumberColumn.updateNumberColumnID(newColumnIds);
                // Saved only on change, so tables that already use the current id are not
                // modified.
                if (!newColumnIds.equals(columnIds))
                {
                    TableSaveLoadManager.saveColumnOrderingIds(diagram, newColumnIds);
                }
                // Hidden ids are rewritten the same way; left in an old spelling, they would not
                // match the renamed column and it would show again.
                List<String> hiddenIds = TableSaveLoadManager.loadTagValue("hideColumns", diagram);
                List<String> newHiddenIds = new ArrayList<>(hiddenIds);
                NumberColumn.updateNumberColumnID(newHiddenIds);
                if (!newHiddenIds.equals(hiddenIds))
                {
                    TableSaveLoadManager.saveHideColumnsValues(diagram, newHiddenIds);
                }
            }
        }
    }
}
