package com.quadalin.diagramtable.a;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.persistence.xmi.convert.load.ProjectConverterManager;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Project load converter: older versions kept the boolean table options as "key^=value" entries of
 * the "options" tag; the current version reads each option from a tag of its own name. A "true" or
 * "false" entry of a known option is moved to its tag (a tag that already holds a value is kept) and
 * dropped from "options"; other entries stay.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class BooleanOptionsConverter implements ProjectConverterManager.ProjectConverterFactory
{
    /**
     * The options the current version reads as Boolean tags (BaseTableSettings.getOptionValue,
     * TableSaveLoadManager.getBooleanOption).
     */
    private static final List<String> BOOLEAN_OPTIONS = Arrays.asList("typesIncludeSubtypes", "showScope", "showFilter",
            "showElementType", "showFullPath", "showElementNumber", "showScopeAsRoot", "wrapText", "limitRowHeight");

    @Override
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public void convert(Project project)
    {
        for (DiagramPresentationElement dpe : project.getDiagrams())
        {
            Diagram diagram = dpe.getDiagram();
            // Diagrams without a model diagram, and those that are not tables, are left untouched.
            if (diagram != null && TableUtils.isDiagramTable(diagram))
            {
                List<Object> options = TableSaveLoadManager.loadTagValue("options", diagram);
                List<Object> kept = new ArrayList<>();
                for (Object option : options)
                {
                    // Same "^=" delimiter set as TableSaveLoadManager.getTableOption.
                    StringTokenizer tokenizer = new StringTokenizer(String.valueOf(option), "^=");
                    // Either '^' or '=' separates, and empty tokens are skipped, so
                    // "wrapText^=true" and "wrapText=true" both give key "wrapText" and value
                    // "true".
                    String key = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
                    // An entry with no value gives null here and stays in "options".
                    String value = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : null;
                    // Only the exact lowercase strings move; a value such as "TRUE" keeps its
                    // entry.
                    if (BOOLEAN_OPTIONS.contains(key) && ("true".equals(value) || "false".equals(value)))
                    {
                        // A value already in the option's own tag wins, but the old entry is still
                        // dropped.
                        if (TableSaveLoadManager.loadTagValue(key, diagram).isEmpty())
                        {
                            TableSaveLoadManager.saveStereotypeValue(diagram, key, Boolean.valueOf(value));
                        }
                    }
                    else
                    {
                        // Unknown keys and non-boolean values keep their relative order.
                        kept.add(option);
                    }
                }
                // "options" is rewritten only when an entry was dropped, so converted tables are
                // not changed again.
                if (kept.size() != options.size())
                {
                    TableSaveLoadManager.saveStereotypeValue(diagram, "options", kept);
                }
            }
        }
    }
}
