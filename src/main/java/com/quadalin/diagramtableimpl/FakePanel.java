package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Off-screen panel holding the table of a diagram that no window shows, so its property table (columns,
 * rows, cell renderers) can be read, e.g. by reports. The table is its own, not the one a window of the
 * diagram would show.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class FakePanel extends JPanel
{
    private final DiagramTableImpl mTable;

    FakePanel(DiagramPresentationElement diagram)
    {
        super(new BorderLayout());
        // The table is built from this panel's own diagram element, so it is separate from any
        // table a window of the diagram shows.
        mTable = new DiagramTableImpl(diagram.getDiagram(), diagram);
        add(mTable.createPanel(), BorderLayout.CENTER);
    }

    public Table getTable()
    {
        return mTable;
    }

    public void dispose()
    {
        // The table is disposed before its panel is taken out. getTable still returns the disposed
        // table afterwards.
        mTable.dispose();
        removeAll();
    }
}
