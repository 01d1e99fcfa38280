package com.quadalin.diagramtable.sorting;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSelectionManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtableimpl.MultiSortableMultiplePropertyTableModel;
import com.quadalin.diagramtableimpl.TableViewStateHandler;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTableModel;
import com.quadalin.runtime.RuntimeEnvironment;
import com.quadalin.utils.Utilities;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.CheckForNull;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * <b>No Magic internal API</b>
 * This code can change without any notification.
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class SortingUtils
{
    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public SortingUtils()
    {
    }

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void installTableSorting( MultiplePropertyTable propertyTable )
    {
        // Property tables that are not attached to a diagram table take this path. Their sort keys
        // live only in the table model, not in TableViewStateHandler.
        SortingUtils.installPropertyTableSorting( propertyTable );
    }

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void installTableSorting( Table table, boolean mainTable )
    {
        // Pass mainTable as false when the header should show the sort state without reacting to
        // clicks, so that only one header drives the shared sort keys.
        SortingUtils.installTableSorting( table, table.getPropertyTable(), mainTable );
    }

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void installTableSorting( Table table )
    {
        SortingUtils.installTableSorting( table, table.getPropertyTable(), true );
    }

    /**
     * The header renderer is wrapped before the initial sort so that the header updater below
     * finds a BaseMultiSortableMultilineTableHeaderRenderer. Without the wrapper, sort indicators
     * are silently skipped.
     */
    private static void installTableSorting( Table table, MultiplePropertyTable propertyTable, boolean mainTable )
    {
        propertyTable.getTableHeader().setDefaultRenderer( new MultiSortableMultilineTableHeaderRenderer(
                propertyTable.getTableHeader().getDefaultRenderer() ) );

        if( mainTable )
        {
            MouseAdapter listener = new MouseAdapter()
            {
                @Override
                public void mouseClicked( MouseEvent e )
                {
                    // Only a single left click sorts. A double click reports click counts 1 and
                    // then 2, so the first click still sorts once and the second is ignored.
                    if( e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1 )
                    {
                        // getColumnIndexAtX returns -1 outside any column, and
                        // convertColumnIndexToModel keeps -1. The check below relies on that.
                        int currentColumn = propertyTable.convertColumnIndexToModel( propertyTable.getColumnModel().getColumnIndexAtX( e.getX() ) );
                        if( currentColumn > -1 && propertyTable.getMultiplePropertyTableModel().isColumnSortable( currentColumn ) )
                        {
                            // Editing is stopped first so that a pending cell edit is committed
                            // before rows are reordered under it.
                            TableUtils.stopEditing( propertyTable );
                            String modelId = propertyTable.getMultiplePropertyTableModel().getAdditionalColumn(
                                    currentColumn ).getId();
                            // Sorting here only updates the stored view state. Applying it to the
                            // model and header is expected to follow from that state change, not
                            // from this listener.
                            TableViewStateHandler.getInstance( table ).setSortKeys( table,
                                    SortKey.calculateSortKeys( modelId, currentColumn,
                                            TableViewStateHandler.getInstance( table ).getSortKeys( table ),
                                            isMultiSortEvent( e ) ) );
                        }
                    }
                }
            };
            propertyTable.getTableHeader().addMouseListener( listener );
        }

        // The stored keys are applied at once so that a table installed with a saved sort opens
        // already sorted.
        sortTable( table, propertyTable );
        TableUtils.updateStateForCommandBarActions( table );
    }

    private static void installPropertyTableSorting( MultiplePropertyTable propertyTable )
    {
        propertyTable.getTableHeader().setDefaultRenderer( new BaseMultiSortableMultilineTableHeaderRenderer(
            propertyTable.getTableHeader().getDefaultRenderer() ) );
        // Click handling is installed only for a multi-sortable model, because the keys are read
        // from and written back to that model.
        if( propertyTable.getMultiplePropertyTableModel() instanceof MultiSortableMultiplePropertyTableModel )
        {
            MouseAdapter listener = new MouseAdapter()
            {
                @Override
                public void mouseClicked( MouseEvent e )
                {
                    // Any click counts here except for the button, but the click count is still
                    // checked below together with the column.
                    if( e.getButton() != MouseEvent.BUTTON1 )
                    {
                        return;
                    }
                    int currentColumn = propertyTable.convertColumnIndexToModel( propertyTable.getColumnModel()
                            .getColumnIndexAtX( e.getX() ) );

                    MultiSortableMultiplePropertyTableModel model = (MultiSortableMultiplePropertyTableModel)propertyTable
                            .getMultiplePropertyTableModel();
                    if( currentColumn > -1 && model.isColumnSortable( currentColumn ) && e.getClickCount() == 1 )
                    {
                        TableUtils.stopEditing( propertyTable );
                        // The model keys are copied before the new keys are computed, so the
                        // calculation cannot modify the model's own list.
                        sortTable( propertyTable, createModelUpdater( propertyTable ),
                                createHeaderUpdater( propertyTable ), SortKey.calculateSortKeys( currentColumn,
                                        new ArrayList<>( model.getSortKeys() ), isMultiSortEvent( e ) ) );
                    }
                }
            };
            propertyTable.getTableHeader().addMouseListener( listener );
        }
    }

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void sortTable( Table table, MultiplePropertyTable propertyTable )
    {
        List<SortKey> keys = TableViewStateHandler.getInstance( table ).getSortKeys( table );
        sortTable( propertyTable, createModelUpdater( propertyTable ), createHeaderUpdater( propertyTable ), keys );
    }

    /**
     * A multi-column sort is requested with Cmd on macOS and with Ctrl elsewhere. Plain clicks
     * replace the sort.
     */
    private static boolean isMultiSortEvent( MouseEvent e )
    {
        return RuntimeEnvironment.getRuntime().isMacOS() ? e.isMetaDown() : e.isControlDown();
    }

    private static void sortTable( MultiplePropertyTable table,
                                   Consumer<List<SortKey>> modelUpdateMethod,
                                   Consumer<List<SortKey>> headerUpdateMethod,
                                   List<SortKey> sortKeys )
    {
        // The header is updated before the model, and both are updated before the repaint, so the
        // sort indicators and the row order appear in the same paint.
        headerUpdateMethod.accept( sortKeys );
        modelUpdateMethod.accept( sortKeys );
        table.repaint();
    }

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void updateTableHeader( Table table )
    {
        List<SortKey> keys = TableViewStateHandler.getInstance( table ).getSortKeys( table );
        createHeaderUpdater( table.getPropertyTable() ).accept( keys );
    }

    private static Consumer<List<SortKey>> createHeaderUpdater( JTable propertyTable )
    {
        return sortKeys ->
        {
            final TableCellRenderer headerRenderer = propertyTable.getTableHeader().getDefaultRenderer();
            // Other renderers are left alone, so the keys are dropped for headers that were never
            // installed for sorting.
            if( headerRenderer instanceof BaseMultiSortableMultilineTableHeaderRenderer )
            {
                ( (BaseMultiSortableMultilineTableHeaderRenderer)headerRenderer ).setSortKeys( sortKeys );
            }
        };
    }

    private static Consumer<List<SortKey>> createModelUpdater( MultiplePropertyTable propertyTable )
    {
        return sortKeys ->
        {
            MultiplePropertyTableModel model = propertyTable.getMultiplePropertyTableModel();
            // Plain models cannot sort, so the keys are ignored for them.
            if( model instanceof MultiSortableMultiplePropertyTableModel )
            {
                ( (MultiSortableMultiplePropertyTableModel)model ).setSortKeys( sortKeys );
            }
        };
    }

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void sortTable( Table table )
    {
        // This runs only once the table has been created, and waits on the event dispatch thread.
        // The selection is captured before the sort and restored after it, so the same rows stay
        // selected although their positions change.
        TableUtils.executeForCreatedTable( table, Utilities::invokeAndWaitOnDispatcher, createdTable ->
                TableSelectionManager.restoreSelection( createdTable, () ->
                {
                    sortTable( table, createdTable );
                    TableUtils.updateStateForCommandBarActions( table );
                } ) );
    }

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void setOrder( Table table, String columNamelId, Order order )
    {
        // The multi-sort flag is false, so the given column order replaces the other keys instead
        // of being added to them.
        TableViewStateHandler.getInstance( table ).setSortKeys( table,
                SortKey.calculateSortKeys( columNamelId, order,
                        TableViewStateHandler.getInstance( table ).getSortKeys( table ), false ) );
    }

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void stopTableSort( Table table, boolean confirmed )
    {
        MultiplePropertyTable propertyTable = table.getPropertyTable();

        // An unsorted table is left untouched, and its stored keys are not cleared.
        if( isSorted( propertyTable ) )
        {
            final MultiplePropertyTableModel model = propertyTable.getMultiplePropertyTableModel();
            if( model instanceof MultiSortableMultiplePropertyTableModel )
            {
                ( (MultiSortableMultiplePropertyTableModel)model ).stopSort( confirmed );
                // The stored keys are cleared only after the model has stopped sorting. Otherwise
                // a later re-sort from the state would restore the old order.
                TableViewStateHandler.getInstance( table ).setSortKeys( table, Collections.<SortKey>emptyList() );
            }
        }
    }

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isSorted( @CheckForNull MultiplePropertyTable table )
    {
        // A null table, or a model that cannot sort, counts as unsorted.
        return table != null && table.getMultiplePropertyTableModel() instanceof
               MultiSortableMultiplePropertyTableModel
               && ((MultiSortableMultiplePropertyTableModel)table.getMultiplePropertyTableModel()).isSorted();
    }

    /**
     * <b>No Magic internal API</b>
     * This code can change without any notification.
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Order getOrder( @CheckForNull String stringValue )
    {
        if( stringValue != null )
        {
            // Exactly two parts are expected, and the second part names an Order constant by its
            // toString value.
            final String[] strings = TableImplUtils.splitStoredValue( stringValue );
            if( strings.length == 2 && strings[1] != null && strings[1].length() > 0 )
            {
                String name = strings[1];
                // An unknown name, a missing name or a malformed value gives UNSORTED, never null.
                return Arrays.stream( Order.values() )
                        .filter( order -> Objects.equals( order.toString(), name ) )
                        .findFirst()
                        .orElse( Order.UNSORTED );
            }
        }
        return Order.UNSORTED;
    }

}
