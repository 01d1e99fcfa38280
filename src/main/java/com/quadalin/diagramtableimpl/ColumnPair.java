/*
 * Holds a Swing TableColumn together with the PropertyColumn it corresponds to, so code that has
 * one can reach the other. Both references are set once in the constructor and never reassigned,
 * and the getters return them exactly as given, including null if null was passed.
 */
package com.quadalin.diagramtableimpl;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;

import javax.swing.table.TableColumn;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ColumnPair
{
    private final TableColumn tableColumn;
    private final PropertyColumn propertyColumn;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ColumnPair(TableColumn tableColumn, PropertyColumn propertyColumn)
    {
        this.tableColumn = tableColumn;
        this.propertyColumn = propertyColumn;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableColumn getTableColumn()
    {
        return tableColumn;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public PropertyColumn getPropertyColumn()
    {
        return propertyColumn;
    }
}
