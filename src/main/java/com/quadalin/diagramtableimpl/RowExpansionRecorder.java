package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

/**
 * Records the expanded rows of a table whenever the user expands or collapses one; recording can be
 * switched off for expansions done for exports and reports.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class RowExpansionRecorder implements TreeExpansionListener
{
    private final Table mTable;
    /**
     * Recording is on from creation until setRecording(false).
     */
    private boolean mRecording = true;

    public RowExpansionRecorder(Table table)
    {
        mTable = table;
    }

    /**
     * Switches recording on or off.
     */
    public void setRecording(boolean recording)
    {
        mRecording = recording;
    }

    @Override
    public void treeExpanded(TreeExpansionEvent event)
    {
        // Both expansion and collapse store the whole table's state, not only the event's row.
        record();
    }

    @Override
    public void treeCollapsed(TreeExpansionEvent event)
    {
        record();
    }

    private void record()
    {
        // Skipped while recording is off or once the table is disposed. Programmatic expansions
        // and a disposed table then leave the stored state unchanged.
        if (mRecording && !mTable.isDisposed())
        {
            RowHierarchy.storeExpandedRows(mTable);
        }
    }
}
