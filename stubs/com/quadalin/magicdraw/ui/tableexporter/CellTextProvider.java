/* Stand-in for the host's table exporter (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.tableexporter;

/** Gives the exported text of a table cell. */
public abstract class CellTextProvider {
    public abstract String getText(int row, int column);
    public boolean hasToExportColumn(int column) { return true; }
    /** Header text of a column; null means the table's own column name. */
    public String getHeaderText(int column) { return null; }
}
