package com.quadalin.diagramtable.a;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.persistence.xmi.convert.load.ProjectConverterManager;
import com.quadalin.magicdraw.properties.BooleanProperty;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;

import java.util.List;

/**
 * Project load converter: older versions kept the expanded state of a table's filter (options)
 * area in the "filterAreaExpanded" tag; the current version keeps it in the diagram option
 * "OPTION_EXPAND_OPTIONS_PANEL". A stored tag value is moved to the option and the tag cleared.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class FilterAreaExpandedConverter implements ProjectConverterManager.ProjectConverterFactory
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
                List<Object> values = TableSaveLoadManager.loadTagValue("filterAreaExpanded", diagram);
                // The flag may be stored as a Boolean or as its string form.
                String value = values.isEmpty() ? null : String.valueOf(values.get(0));
                // Any other value leaves the tag in place and the option unset.
                if ("true".equals(value) || "false".equals(value))
                {
                    // The option goes on the diagram's presentation element, not on the model
                    // diagram.
                    dpe.getPropertyManager().addProperty(new BooleanProperty("OPTION_EXPAND_OPTIONS_PANEL", Boolean.parseBoolean(value)));
                    // Cleared only after the option is set, so a second run finds nothing to
                    // convert.
                    TableSaveLoadManager.removeStereotypeValue(diagram, "filterAreaExpanded");
                }
            }
        }
    }
}
