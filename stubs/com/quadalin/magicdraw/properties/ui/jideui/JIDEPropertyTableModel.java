/* Stand-in for the host's property table UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.ui.jideui;

import com.jidesoft.grid.FilterableTreeTableModel;
import com.jidesoft.grid.Property;
import com.jidesoft.grid.Row;

/** A filterable tree model whose rows are properties and whose columns are {@link JIDEPropertyTableColumn}s. */
public abstract class JIDEPropertyTableModel extends FilterableTreeTableModel {
    public abstract Property getPropertyAt(int rowIndex);

    public abstract JIDEPropertyTableColumn getAdditionalColumn(int columnIndex);

    @Override
    public Row getRowAt(int rowIndex) { return getPropertyAt(rowIndex); }
}
