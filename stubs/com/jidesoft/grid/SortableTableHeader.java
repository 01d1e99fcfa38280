/* Stand-in for the grid library (not the real library): written from the plug-in's calls. */
package com.jidesoft.grid;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/** Table header; sorting itself is driven by listeners the table's owner adds. */
public class SortableTableHeader extends JTableHeader {
    /**
     * Clicking this header sorts nothing in this stub, unlike the real header, which sorts the
     * table on a click.
     */
    public SortableTableHeader(TableColumnModel model) { super(model); }
}
