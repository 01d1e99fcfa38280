/* Stand-in for the grid library (not the real library): written from the plug-in's calls. */
package com.jidesoft.grid;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JTable;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

/** A JTable over a {@link FilterableTreeTableModel}: rows of expanded rows show their children. */
public class TreeTable extends JTable {
    private final List<TreeExpansionListener> expansionListeners = new ArrayList<>();

    public TreeTable() { }

    public TreeTable(TableModel model) { super(model); }

    private FilterableTreeTableModel treeModel() {
        TableModel m = getModel();
        return m instanceof FilterableTreeTableModel ? (FilterableTreeTableModel) m : null;
    }

    public Row getRowAt(int rowIndex) {
        FilterableTreeTableModel m = treeModel();
        return m != null && rowIndex >= 0 && rowIndex < m.getRowCount() ? m.getRowAt(rowIndex) : null;
    }

    public int getRowIndex(Row row) {
        FilterableTreeTableModel m = treeModel();
        return m != null ? m.getRowIndex(row) : -1;
    }

    public void expandRow(int rowIndex, boolean expand) {
        Row row = getRowAt(rowIndex);
        if (row instanceof Expandable && ((Expandable) row).isExpanded() != expand) {
            List<Row> selected = new ArrayList<>();
            for (int i : getSelectedRows()) selected.add(getRowAt(i));
            ((Expandable) row).setExpanded(expand);
            fireExpansion(row, expand);
            treeModel().refresh();
            // the selected rows that are still shown stay selected
            for (Row r : selected) { int i = getRowIndex(r); if (i >= 0) getSelectionModel().addSelectionInterval(i, i); }
        }
    }

    public void expandAll() { setAllExpanded(true); }

    public void collapseAll() { setAllExpanded(false); }

    private void setAllExpanded(boolean expand) {
        FilterableTreeTableModel m = treeModel();
        if (m == null) return;
        boolean changed = true;
        while (changed) { // expanding shows new rows, which are expanded in the next pass
            changed = false;
            for (int i = 0; i < m.getRowCount(); i++) {
                Row row = m.getRowAt(i);
                if (row instanceof Expandable && ((Expandable) row).hasChildren() && ((Expandable) row).isExpanded() != expand) {
                    ((Expandable) row).setExpanded(expand);
                    fireExpansion(row, expand);
                    changed = true;
                }
            }
            if (changed) m.refresh();
        }
    }

    private void fireExpansion(Row row, boolean expanded) {
        TreeExpansionEvent e = new TreeExpansionEvent(this, new TreePath(row));
        for (TreeExpansionListener l : getTreeExpansionListeners()) {
            if (expanded) l.treeExpanded(e); else l.treeCollapsed(e);
        }
    }

    public void addTreeExpansionListener(TreeExpansionListener l) { expansionListeners.add(l); }


    public TreeExpansionListener[] getTreeExpansionListeners() { return expansionListeners.toArray(new TreeExpansionListener[0]); }

    public void scrollRowToVisible(int rowIndex) {
        if (rowIndex >= 0 && rowIndex < getRowCount()) {
            Rectangle r = getCellRect(rowIndex, 0, true);
            scrollRectToVisible(r);
        }
    }

    public void setSelectedRows(int[] rows) {
        clearSelection();
        for (int r : rows) if (r >= 0 && r < getRowCount()) addRowSelectionInterval(r, r);
    }

    public void setSelectedRows(Row[] rows) {
        clearSelection();
        for (Row row : rows) {
            int r = getRowIndex(row);
            if (r >= 0) addRowSelectionInterval(r, r);
        }
    }
}
