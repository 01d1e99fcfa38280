/*
 * Turns the cells of a property-table-backed table into plain text, so a table exporter can read
 * each cell as a string. getText and getTextCustomRenderer first make sure row heights have been
 * calculated, then pick a renderer and a value for the cell and hand them to getCellTextAt, which
 * renders the cell on the dispatch thread and pulls text out of the result. Text is taken first
 * from renderer-specific components via getRendererText, then from the rendered component, and
 * last from the value's toString. Subclasses decide, through getTextFromComponent, how a
 * component, icon and prefix become text. The mTableRefreshed flag is the shared state: once set,
 * row heights are not recalculated until setTableRefreshed(false) is called.
 */
package com.quadalin.diagramtable;

import com.jidesoft.grid.Property;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtableimpl.QualifiedNameCellRendererEditorWrapper;
import com.quadalin.magicdraw.properties.ui.jideui.AbstractScrollEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.BooleanRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.ElementRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.HTMLStringEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.IconableRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.ImageInformationEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.JIDEPropertyTableColumn;
import com.quadalin.magicdraw.properties.ui.jideui.JIDEPropertyTableModel;
import com.quadalin.magicdraw.properties.ui.jideui.MultiHTMLStringEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTableModel;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.properties.ui.jideui.QElementListEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.TextPrefixRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.f;
import com.quadalin.magicdraw.ui.tableexporter.CellTextProvider;
import com.quadalin.utils.Utilities;

import java.awt.Component;
import java.util.function.BiConsumer;

import javax.annotation.CheckForNull;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

@InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
@Deprecated
public abstract class AbstractTableCellTextProvider extends CellTextProvider
{
    /**
     * Table whose property table supplies every renderer and value; assigned only by the
     * constructor.
     */
    private Table mTable;
    /**
     * Shared by all instances because it is static; the fallback renderer in getCellRenderer
     * returns it for rows and columns that have no real renderer, so those cells still go through
     * the normal extraction path. Nothing in this class sets its text or icon.
     */
    private static JLabel LABEL = new JLabel();
    /**
     * Starts false, so the first getText or getTextCustomRenderer call runs calculateRowHeights
     * before any cell is rendered.
     */
    private boolean mTableRefreshed;
    /**
     * getCellTextAt passes the unwrapped renderer and the rendering work to this consumer, so the
     * result is filled in only if the consumer runs that Runnable; subclasses can assign another
     * consumer to change the context in which rendering happens.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    protected BiConsumer<TableCellRenderer, Runnable> configurationSupportRunner = f::a;

    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public AbstractTableCellTextProvider(Table table)
    {
        mTable = table;
    }

    /**
     * Setting false makes the next text request recalculate row heights; setting true skips that
     * step.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public void setTableRefreshed(boolean tableRefreshed)
    {
        this.mTableRefreshed = tableRefreshed;
    }

    /**
     * Unlike getText, this picks the renderer and value with the static getCellRenderer and
     * getValueAt (additional-column based) and does so on the dispatch thread, waiting for the
     * result. A null renderer yields an empty string instead of rendering.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public String getTextCustomRenderer(int row, int column) throws Exception
    {
        refreshTable();

        // A one-element array lets the lambda pass its result out, since captured locals must be
        // effectively final.
        final String[] result = new String[1];
        Utilities.invokeAndWaitOnDispatcher(() ->
        {
            MultiplePropertyTable table = getPropertyTable();
            TableCellRenderer renderer = getCellRenderer(table, row, column);
            if (renderer != null)
            {
                result[0] = getCellTextAt(row, column, table, renderer, getValueAt(table, row, column));
            }
            else
            {
                result[0] = "";
            }
        });
        return result[0];
    }

    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    protected MultiplePropertyTable getPropertyTable()
    {
        return mTable.getPropertyTable();
    }

    /**
     * Uses the table's own renderer and value for the cell, unlike getTextCustomRenderer.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public final String getText(int row, int column)
    {
        refreshTable();

        MultiplePropertyTable table = getPropertyTable();
        return getCellTextAt(row, column, table, table.getCellRenderer(row, column), table.getValueAt(row, column));
    }

    /**
     * Runs calculateRowHeights at most once per reset of the flag, waiting on the dispatch thread
     * so that heights exist before cells are rendered.
     */
    private void refreshTable()
    {
        if (!mTableRefreshed)
        {
            Utilities.invokeAndWaitOnDispatcher(() -> getPropertyTable().calculateRowHeights());
            mTableRefreshed = true;
        }
    }

    /**
     * Converts the view column to a model index but uses row as given. A missing property, a
     * category row or a column with no additional column gets a renderer that always returns
     * LABEL; for example, a category heading row renders as the shared empty label. Found
     * renderers pass through wrapRenderer.
     */
    @CheckForNull
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public static TableCellRenderer getCellRenderer(MultiplePropertyTable table, int row, int column)
    {
        int modelColumnIndex = table.convertColumnIndexToModel(column);
        JIDEPropertyTableModel tableModel = table.getMultiplePropertyTableModel();

        Property property = tableModel.getPropertyAt(row);
        if (property != null && !property.isCategoryRow())
        {
            JIDEPropertyTableColumn tableColumn = tableModel.getAdditionalColumn(modelColumnIndex);
            if (tableColumn != null)
            {
                return wrapRenderer(tableColumn.getCellRenderer(property));
            }
        }
        return (table1, value, isSelected, hasFocus, row1, column1) -> LABEL;
    }

    /**
     * For a MultiplePropertyTable, negative indexes, a category row, a missing property or a
     * column without an additional column all give an empty string; any other JTable answers
     * through its own getValueAt.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public static Object getValueAt(JTable table, int row, int column)
    {
        if (table instanceof MultiplePropertyTable)
        {
            if (row > -1 && column > -1)
            {
                MultiplePropertyTableModel tableModel = ((MultiplePropertyTable) table).getMultiplePropertyTableModel();
                // The view column is mapped to its model index before the additional column is
                // looked up, so reordered columns still find the right data.
                TableColumn tableColumn = table.getColumnModel().getColumn(column);
                Property property = tableModel.getPropertyAt(row);
                if (property != null && !property.isCategoryRow())
                {
                    JIDEPropertyTableColumn col = tableModel.getAdditionalColumn(tableColumn.getModelIndex());
                    if (col != null)
                    {
                        return col.getValue(tableModel.getPropertyAt(row));
                    }
                }
            }
            return "";
        }
        return table.getValueAt(row, column);
    }


    /**
     * Renders with isSelected and hasFocus false, so selection or focus state is never part of the
     * text. Precedence: renderer-specific text from getRendererText, then getTextFromComponent on
     * the rendered component, then the value's toString. The icon and prefix are read from the
     * resolved renderer after it has rendered this cell.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    protected String getCellTextAt(int row, int column, JTable table, TableCellRenderer renderer, Object object)
    {
        final String[] result = new String[1];
        Utilities.invokeAndWaitOnDispatcher(() ->
        {
            // Interface checks use this resolved renderer, while the component itself comes from
            // the renderer that was passed in.
            TableCellRenderer actualRenderer = TableUtils.getActualRenderer(renderer);
            // render through the configuration support of the actual renderer
            configurationSupportRunner.accept(actualRenderer, () ->
            {
                Component c = renderer.getTableCellRendererComponent(table, object, false, false, row, column);
                Icon icon = actualRenderer instanceof IconableRenderer ? ((IconableRenderer) actualRenderer).getIcon() : null;
                String textPrefix = actualRenderer instanceof TextPrefixRenderer
                                                                        ? ((TextPrefixRenderer) actualRenderer).getTextPrefix()
                                                                        : null;
                String rendererText = getRendererText(renderer, icon, textPrefix);
                if (rendererText != null)
                {
                    result[0] = rendererText;
                }
                else
                {
                    String componentText = getTextFromComponent(c, icon, textPrefix);
                    if (componentText != null)
                    {
                        result[0] = componentText;
                    }
                    else // last fallback option, use the value's string form
                    {
                        result[0] = object.toString();
                    }
                }
            });
        });
        return result[0];
    }

    /**
     * Recurses while TableUtils.getActualRenderer yields a different renderer, then checks
     * renderer types in a fixed order where the first match wins. For a scroll editor renderer the
     * icon is dropped. For image and boolean renderers the icon comes from their own label,
     * replacing the passed one. A null return means "no special handling" and sends getCellTextAt
     * to the rendered component.
     */
    @CheckForNull
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    protected String getRendererText(TableCellRenderer renderer, @CheckForNull Icon icon, @CheckForNull String textPrefix)
    {
        TableCellRenderer actualRenderer = TableUtils.getActualRenderer(renderer);
        if (actualRenderer != renderer)
        {
            return getRendererText(actualRenderer, icon, textPrefix);
        }
        if (renderer instanceof MultiHTMLStringEditorRenderer)
        {
            return getTextFromComponent(((MultiHTMLStringEditorRenderer) renderer).getRendererComponent(), icon, textPrefix);
        }

        if (renderer instanceof HTMLStringEditorRenderer)
        {
            return getTextFromComponent(((HTMLStringEditorRenderer) renderer).getScrollComponent(), icon, textPrefix);
        }

        if (renderer instanceof AbstractScrollEditorRenderer)
        {
            return getTextFromComponent(((AbstractScrollEditorRenderer) renderer).getScrollComponent(), null, textPrefix);
        }
        if (renderer instanceof ImageInformationEditorRenderer)
        {
            JLabel label = ((ImageInformationEditorRenderer) renderer).getLabel();
            return getTextFromComponent(label, label.getIcon(), textPrefix);
        }
        if (renderer instanceof BooleanRenderer)
        {
            // BooleanRenderer is itself a JLabel, so it serves directly as the component.
            JLabel label = (BooleanRenderer) renderer;
            return getTextFromComponent(label, label.getIcon(), textPrefix);
        }

        return null;
    }

    /**
     * A column counts as hidden only if it has neither renderer nor editor and all four widths are
     * 0; a zero-width column with a renderer is not hidden. A null column also counts as hidden.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    protected boolean isColumnHidden(JTable table, int column)
    {
        TableColumn tableColumn = table.getColumnModel().getColumn(column);
        if (tableColumn == null)
        {
            return true;
        }

        TableCellRenderer renderer = tableColumn.getCellRenderer();
        TableCellEditor editor = tableColumn.getCellEditor();
        // When it is hidden, minWidth,maxWidth,preferredWidth,width are all 0.
        return renderer == null && editor == null && tableColumn.getMinWidth() == 0 && tableColumn.getMaxWidth() == 0
                && tableColumn.getPreferredWidth() == 0 && tableColumn.getWidth() == 0;
    }

    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    protected Table getTable()
    {
        return mTable;
    }

    /**
     * Maps the view column to its model index and then to an additional column. The column is
     * exported only if such a column exists and TableUtils does not report its id as hidden for
     * this table.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public boolean hasToExportColumn(int column)
    {
        MultiplePropertyTable propertyTable = getPropertyTable();
        int modelIndex = propertyTable.getColumnModel().getColumn(column).getModelIndex();
        PropertyColumn propColumn = propertyTable.getMultiplePropertyTableModel().getAdditionalColumn(modelIndex);
        return propColumn != null && !TableUtils.isColumnHidden(getTable(), propColumn.getId());
    }

    /**
     * Returning null makes getCellTextAt fall back to the value's toString.
     */
    @CheckForNull
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    public abstract String getTextFromComponent(Component c, @CheckForNull Icon icon, @CheckForNull String textPrefix);

    /**
     * Only list-element, element and HTML string renderers are wrapped in
     * QualifiedNameCellRendererEditorWrapper; every other renderer is returned as is.
     */
    private static TableCellRenderer wrapRenderer(TableCellRenderer tableCellRenderer)
    {

        if (tableCellRenderer instanceof QElementListEditorRenderer || tableCellRenderer instanceof ElementRenderer
            || tableCellRenderer instanceof HTMLStringEditorRenderer)
        {
            return new QualifiedNameCellRendererEditorWrapper(tableCellRenderer);
        }
        return tableCellRenderer;
    }

    /**
     * ("a", null) gives "a" and (null, null) gives null, because a null suffix returns text
     * unchanged. (null, "b") gives "b", because a null text is treated as empty.
     */
    @InternalApi(reason = "Example Vendor internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    protected static String appendText(@CheckForNull String text, @CheckForNull String textToAppend)
    {
        if (textToAppend == null)
        {
            return text;
        }
        if (text == null)
        {
            text = "";
        }
        return text + textToAppend;
    }

}
