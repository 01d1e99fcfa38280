/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import com.jidesoft.grid.DefaultExpandableRow;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.Property;
import com.jidesoft.grid.Row;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

/**
 * Rows and columns of a {@link MultiplePropertyTable}. The original properties are the top rows handed to the
 * model; the shown properties are the top rows in {@link #buildProperties} order, each followed by its children
 * when it is expanded, leaving out rows that the filters hide (a row stays while a descendant is shown).
 * Columns are the additional columns; a cell is the column's value for the row.
 */
public class MultiplePropertyTableModel<T extends MultipleProperty> extends JIDEPropertyTableModel {
    private final List<T> originalProperties = new ArrayList<>();
    private List<T> properties = new ArrayList<>();
    private final List<PropertyColumn> columns = new ArrayList<>();
    /** Parent of the top rows; not shown. */
    private final DefaultExpandableRow root = new DefaultExpandableRow() {
        @Override
        public List getChildren() { return originalProperties; }
    };

    public MultiplePropertyTableModel() { root.setExpanded(true); }

    public Expandable getRoot() { return root; }

    /** Sets the top rows (their parent becomes the hidden root) and refreshes. */
    public void setOriginalProperties(List<? extends T> rows) {
        List<T> copy = new ArrayList<>(rows);
        originalProperties.clear();
        for (T row : copy) root.addChild(row);
        refresh();
    }

    /** The top rows (live list: changes show after {@link #refresh()}). */
    public List<T> getOriginalProperties() { return originalProperties; }

    /** The top rows; all of them, or only those not hidden by filters. */
    public List<T> getOriginalProperties(boolean all) {
        List<T> r = new ArrayList<>();
        for (T row : originalProperties) if (all || isShownTree(row)) r.add(row);
        return r;
    }

    /** The shown rows, in table order. */
    public List<T> getProperties() { return properties; }

    /** All rows of the tree in depth-first order (all), or the shown rows. */
    public List<T> getProperties(boolean all) {
        if (!all) return properties;
        List<T> r = new ArrayList<>();
        addAll(originalProperties, r);
        return r;
    }

    private void addAll(List<T> rows, List<T> out) {
        for (T row : rows) { out.add(row); addAll(childrenOf(row), out); }
    }

    @SuppressWarnings("unchecked")
    private List<T> childrenOf(T row) {
        List<T> r = new ArrayList<>();
        for (Object c : row.getChildren()) if (c instanceof MultipleProperty) r.add((T) c);
        return r;
    }

    /** The order rows are shown in (top rows and each row's children); subclasses sort here. */
    @SuppressWarnings("unchecked")
    protected List<T> buildProperties(List elements) { return new ArrayList<T>(elements); }

    private boolean isShownTree(T row) {
        if (isRowShown(row)) return true;
        for (T c : childrenOf(row)) if (isShownTree(c)) return true;
        return false;
    }

    private void addShown(List<T> rows, List<T> out) {
        for (T row : buildProperties(rows)) {
            if (!isShownTree(row)) continue;
            out.add(row);
            if (row.isExpanded()) addShown(childrenOf(row), out);
        }
    }

    /** Recomputes the shown rows. */
    public void reloadProperties() {
        List<T> shown = new ArrayList<>();
        addShown(originalProperties, shown);
        properties = shown;
        fireTableDataChanged();
    }

    public void refresh() { reloadProperties(); }

    /** Expands the rows (with their descendants when recursive) and refreshes. */
    public void expandRows(List<? extends Expandable> rows, boolean recursive) {
        for (Expandable row : rows) expand(row, recursive);
        refresh();
    }

    private static void expand(Expandable row, boolean recursive) {
        row.setExpanded(true);
        if (recursive) for (Object c : row.getChildren()) if (c instanceof Expandable) expand((Expandable) c, true);
    }

    public void setAdditionalColumns(List<? extends PropertyColumn> newColumns) {
        columns.clear();
        columns.addAll(newColumns);
        fireTableStructureChanged();
    }


    @Override
    public PropertyColumn getAdditionalColumn(int columnIndex) {
        return columnIndex >= 0 && columnIndex < columns.size() ? columns.get(columnIndex) : null;
    }

    public int getAdditionalColumnIndex(PropertyColumn column) { return columns.indexOf(column); }

    public boolean isColumnSortable(int columnIndex) {
        PropertyColumn c = getAdditionalColumn(columnIndex);
        return c != null && c.isSortable();
    }

    @Override
    public Property getPropertyAt(int rowIndex) { return rowIndex >= 0 && rowIndex < properties.size() ? properties.get(rowIndex) : null; }

    @Override
    public int getRowIndex(Row row) { return properties.indexOf(row); }

    public int getRowCount() { return properties.size(); }

    public int getColumnCount() { return columns.size(); }

    @Override
    public String getColumnName(int column) { return columns.get(column).getColumnName(); }

    public Object getValueAt(int row, int column) { return columns.get(column).getValue(properties.get(row)); }

    @Override
    public boolean isCellEditable(int row, int column) {
        Object v = getValueAt(row, column);
        return v instanceof PropertyValue && ((PropertyValue) v).getProperty() != null && ((PropertyValue) v).getProperty().isEditable();
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        columns.get(column).setValue(value, properties.get(row));
        fireTableRowsUpdated(row, row);
    }

    @Override
    public String getCellText(Object row, int column) {
        return row instanceof Property && column < columns.size() ? PropertyValue.textOf(columns.get(column).getValue((Property) row)) : "";
    }

    /** Orders rows by the text (or comparable value) of a column's cells, ascending or descending. */
    public static class MultiplePropertiesComparator implements Comparator<MultipleProperty> {
        private final Supplier<? extends PropertyColumn> column;
        private final Supplier<Boolean> ascending;

        public MultiplePropertiesComparator(Supplier<? extends PropertyColumn> column, Supplier<Boolean> ascending) {
            this.column = column;
            this.ascending = ascending;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public int compare(MultipleProperty o1, MultipleProperty o2) {
            PropertyColumn c = column.get();
            if (c == null) return 0;
            Object v1 = valueOf(c.getValue(o1));
            Object v2 = valueOf(c.getValue(o2));
            int r;
            if (v1 instanceof Comparable && v2 != null && v1.getClass() == v2.getClass() && !(v1 instanceof String)) r = ((Comparable) v1).compareTo(v2);
            else r = PropertyValue.textOf(v1).compareToIgnoreCase(PropertyValue.textOf(v2));
            return Boolean.FALSE.equals(ascending.get()) ? -r : r;
        }

        private static Object valueOf(Object cell) { return cell instanceof PropertyValue ? ((PropertyValue) cell).getValue() : cell; }
    }
}
