/*
 * Keeps one shared, lazily created list of MarkedCellsProvider instances and answers whether a
 * diagram, row, column or cell is marked. Each query walks the providers in the order they were
 * added and returns true at the first provider that accepts every part asked about. With no
 * providers registered, every query returns false.
 */
package com.quadalin.diagramtable.cellmarking;

import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarkedCellsProvidersManager
{
    /**
     * Singleton holder, created on the first getInstance call. It is public and not final, so it
     * can also be assigned from outside.
     */
    public static MarkedCellsProvidersManager mProvidersManager;

    /**
     * Created on the first add. Duplicates are kept, so adding one provider twice makes it appear
     * twice in the list.
     */
    private List<MarkedCellsProvider>         mMarkedRowsProviders;


    public static MarkedCellsProvidersManager getInstance()
    {
        // The instance is only created on first use. No locking is done around the null check.
        if (mProvidersManager == null)
        {
            mProvidersManager = new MarkedCellsProvidersManager();
        }
        return mProvidersManager;
    }


    public void addMakedCellProvider(MarkedCellsProvider provider)
    {
        if (mMarkedRowsProviders == null)
        {
            mMarkedRowsProviders = new ArrayList<MarkedCellsProvider>();
        }
        mMarkedRowsProviders.add(provider);
    }


    public void removeMakedCellProvider(MarkedCellsProvider provider)
    {
        if (mMarkedRowsProviders != null)
        {
            // List.remove drops only the first equal entry, so a provider added twice stays
            // registered once.
            mMarkedRowsProviders.remove(provider);
        }
    }


    public List<MarkedCellsProvider> getMakedCellsProvider()
    {
        // Returns a read-only view rather than a copy, so providers added later appear in a view
        // that is already held.
        return mMarkedRowsProviders != null
               ? Collections.unmodifiableList(mMarkedRowsProviders)
               : Collections.<MarkedCellsProvider> emptyList();
    }


    public boolean allowMarksInDiagram(String diagramTypeString)
    {
        for (MarkedCellsProvider makedCellsProvider : getMakedCellsProvider())
        {
            if (makedCellsProvider.acceptDiagram(diagramTypeString))
            {
                return true;
            }
        }
        return false;
    }


    public boolean isRowMarked(String diagramType, DiagramTableRow row)
    {
        for (MarkedCellsProvider makedRowsProvider : getMakedCellsProvider())
        {
            // The raw provider type lets a DiagramTableRow reach acceptRow whatever T the provider
            // declares.
            if (makedRowsProvider.acceptDiagram(diagramType))
            {
                if (makedRowsProvider.acceptRow(row))
                {
                    return true;
                }
            }
        }
        return false;
    }


    public boolean isColumnMarked(String diagramType, PropertyColumn column)
    {
        for (MarkedCellsProvider makedCellsProvider : getMakedCellsProvider())
        {
            if (makedCellsProvider.acceptDiagram(diagramType))
            {
                if (makedCellsProvider.acceptColumn(column))
                {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * All three checks must pass on the same provider. For example, if provider A accepts only the
     * row and provider B accepts only the column, the cell is not marked.
     */
    public boolean isCellMarked(String diagramType, DiagramTableRow row, PropertyColumn column)
    {
        for (MarkedCellsProvider makedCellsProvider : getMakedCellsProvider())
        {
            if (makedCellsProvider.acceptDiagram(diagramType))
            {
                if (makedCellsProvider.acceptRow(row))
                {
                    if (makedCellsProvider.acceptColumn(column))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    
    

}
