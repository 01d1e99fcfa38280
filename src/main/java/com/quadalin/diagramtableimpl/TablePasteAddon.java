package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TablesConstants;
import com.quadalin.magicdraw.copypaste.PasteAddonManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Paste of tables and into tables. A pasted table lists the copies of the row elements pasted with it
 * instead of the originals (its rows are stored as element IDs, which the paste does not relink). Elements
 * pasted into a table become its rows.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class TablePasteAddon implements PasteAddonManager.PasteAddon
{
    @Override
    public void afterPaste(Map<Element, Element> originalToCopy, Element target)
    {
        // Keyed by ID because stored rows hold IDs, not elements. For example, an original "a"
        // pasted as "b" maps "a" to "b".
        Map<String, String> copyIDs = new HashMap<>();
        originalToCopy.forEach((original, copy) -> copyIDs.put(original.getID(), copy.getID()));
        // Every pasted table is relinked, whatever the paste target.
        for (Element copy : originalToCopy.values())
        {
            if (MagicDrawProfile.isDiagramTable(copy))
            {
                relinkRows(copy, copyIDs);
            }
        }
        // Rows are added only when the paste target is a diagram that is a table.
        if (target instanceof Diagram && TableManager.isTable(Project.getProject(target).getDiagram((Diagram) target)))
        {
            // Only the outermost pasted elements become rows; their owned elements come with them.
            List<Element> pasted = originalToCopy.values().stream()
                    .filter(copy -> !(copy instanceof Diagram) && !originalToCopy.containsValue(copy.getOwner()))
                    .collect(Collectors.toList());
            // Nothing is added when only diagrams or nested elements were pasted.
            if (!pasted.isEmpty())
            {
                // Built first, so the new rows come after the rows the table has.
                Table table = TableManager.getExistingOrCreate(target);
                table.buildIfDirty();
                table.addRowsByElements(pasted);
            }
        }
    }

    /**
     * Replaces the IDs of copied elements in the stored rows (IDs joined by {@link TablesConstants#SEPARATOR})
     * of the pasted table with the IDs of their copies.
     */
    private static void relinkRows(Element table, Map<String, String> copyIDs)
    {
        List<String> rows = TableSaveLoadManager.getRowElementIDs(table);
        List<String> relinked = new ArrayList<>(rows.size());
        for (String row : rows)
        {
            List<String> ids = new ArrayList<>();
            for (String id : TableImplUtils.splitStoredValue(row))
            {
                // IDs of elements outside this paste stay as they are, so those rows keep their
                // original elements.
                ids.add(copyIDs.getOrDefault(id, id));
            }
            // Joined with the same separator used to split, so a row of three IDs stays three IDs.
            relinked.add(String.join(TablesConstants.SEPARATOR, ids));
        }
        TableSaveLoadManager.setRowElementIDs(table, relinked);
    }
}
