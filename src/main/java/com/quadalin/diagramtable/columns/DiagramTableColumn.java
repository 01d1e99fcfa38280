package com.quadalin.diagramtable.columns;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.rows.RowElementProvider;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTableModel;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collection;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Contract of a table column: creates the cell property of a row, gives the column's model element,
 * initial width and state, hide-ability, validation and listener configuration.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public interface DiagramTableColumn<T extends DiagramTableRow>
{
    /**
     * Called for each row to create that row's cell property.
     */
    Property createMDProperty(T row);

    /**
     * May be null; annotation targets drop a null column element.
     */
    @CheckForNull
    Element getColumnElement();

    /**
     * Null means the cell has no elements and is treated like an empty list.
     */
    @CheckForNull
    List<Element> getCellElements(T row);

    /**
     * Decides which element of a row this column shows.
     */
    RowElementProvider<T> getRowElementProvider();

    ColumnWidths.State getInitialState();

    int getInitialWidth();

    /**
     * Configuration of the listeners on the row's element; may be null.
     */
    @CheckForNull
    Collection<SmartListenerConfig> getSmartListenerConfig(Element rowElement);

    boolean isCanBeHidden();

    boolean isFilterable();

    /**
     * Called once the column is placed into the table model.
     */
    void initialize(Table table, MultiplePropertyTableModel model);

    /**
     * Called when the column leaves the table.
     */
    void dispose(Table table);

    @CheckForNull
    ColumnValidator getColumnValidator();

    /**
     * Key under which listener configurations of this column are cached: the column class and its id.
     */
    default String createCacheId()
    {
        // Non-PropertyColumn implementations add no id, so every instance of such a class shares
        // one key; a PropertyColumn appends its id to the class name.
        return getClass().getName() + (this instanceof PropertyColumn ? ((PropertyColumn) this).getId() : "");
    }
}
