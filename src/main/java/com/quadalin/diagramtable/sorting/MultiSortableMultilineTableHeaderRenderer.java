/*
 * Renders a table column header by adding a column element icon, a sort indicator, a tooltip, a
 * border and colors from registered providers to the label that the base renderer produces. All of
 * this is skipped until the wrapping diagram table reports that its property table has been
 * created. After that, the Swing column is mapped to its property column and each provider is
 * asked in turn. Sizing runs once at the end through the superclass method, because this class's
 * own override is empty.
 */
package com.quadalin.diagramtable.sorting;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableToolTipTextProvider;
import com.quadalin.diagramtable.TableToolTipTextProviderManager;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.columns.DiagramTableColumn;
import com.quadalin.diagramtable.styling.TableColumnStyleProvider;
import com.quadalin.diagramtable.styling.TableStyleProvidersManager;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.diagramtableimpl.DiagramTableImpl;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.ui.Icons;
import com.quadalin.ui.ResizableIcon;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.Color;
import java.awt.Component;
import java.util.function.Function;

import javax.annotation.CheckForNull;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class MultiSortableMultilineTableHeaderRenderer extends BaseMultiSortableMultilineTableHeaderRenderer {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public MultiSortableMultilineTableHeaderRenderer(TableCellRenderer defaultHeaderRenderer) {
        super(defaultHeaderRenderer);
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, Object value, boolean isSelected,
        boolean hasFocus, final int row, final int column) {
        // The base renderer's component is cast to JLabel; getSortIcon below reads any icon
        // already on it.
        final JLabel header = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Null when the Swing table has no wrapping diagram table; in that case only the final
        // sizing step runs.
        DiagramTableImpl wrappedPropertyTable = (DiagramTableImpl) TableImplUtils.getTable(table);
        // This early return also skips the sizing at the end.
        if(wrappedPropertyTable != null && !wrappedPropertyTable.isPropertyTableCreated()) {
            //delay header icon creation until property table is created
            return header;
        }
        if (wrappedPropertyTable != null) {
            TableColumn tableColumn = table.getColumnModel().getColumn(column);
            // Null when no property column matches; then no icon, tooltip or style is applied.
            PropertyColumn column1 = TableUtils.getColumnBySwingColumn((MultiplePropertyTable) table, tableColumn);
            if (column1 != null) {
                if (column1 instanceof DiagramTableColumn) {
                    DiagramTableColumn diagramTableColumn = (DiagramTableColumn) column1;
                    Element columnElement = diagramTableColumn.getColumnElement();

                    if (columnElement != null) {
                        // Null when the diagram is set to hide column icons.
                        ResizableIcon icon = getColumnIcon(columnElement, wrappedPropertyTable.getDiagramElement());
                        Icon sortIcon = getSortIcon(table, column, value, header);
                        // When both icons exist, the sort icon goes left and the column icon right
                        // in one ComposedIcon. Otherwise whichever one exists is set alone, and
                        // with neither, the label keeps the icon the base renderer gave it.
                        if (sortIcon != null && icon != null) {
                            header.setIcon(new ComposedIcon(sortIcon, icon));
                        }
                        else if (sortIcon != null) {
                            header.setIcon(sortIcon);
                        }
                        else if (icon != null) {
                            header.setIcon(icon);
                        }
                    }
                }

                if (column1 instanceof TableToolTipTextProvider) {
                    String tooltipText = TableToolTipTextProviderManager.getInstance()
                            .getColumnHeaderTooltipText(wrappedPropertyTable, column1, null);
                    // Only a non-null text replaces the label's tooltip.
                    if (tooltipText != null) {
                        header.setToolTipText(tooltipText);
                    }
                }

                TableColumnStyleProvider columnProvider =
                    TableStyleProvidersManager.getInstance().getColumnProvider(wrappedPropertyTable, column1);
                // Each style part is optional. The background and foreground entries are functions
                // applied to the label's current color, so a provider can derive a shade from it
                // instead of setting a fixed one.
                if (columnProvider != null) {
                    Border border = columnProvider.getBorder(wrappedPropertyTable, column1);
                    if (border != null) {
                        header.setBorder(border);
                    }
                    Function<Color, Color> backgroundFunc = columnProvider.getBackground(wrappedPropertyTable, column1);
                    if (backgroundFunc != null) {
                        Color background = header.getBackground();
                        Color result = backgroundFunc.apply(background);
                        header.setBackground(result);
                    }
                    Function<Color, Color> foreground = columnProvider.getForeground(wrappedPropertyTable, column1);
                    if (foreground != null) {
                        Color background = header.getForeground();
                        Color result = foreground.apply(background);
                        header.setForeground(result);
                    }
                }
            }
        }
        // Calls the superclass sizing directly with the final text and icon, because this class's
        // override does nothing.
        super.changeComponentSize(table, column, header.getText(), header);
        return header;
    }

    /**
     * Left empty so that any virtual call to changeComponentSize on this renderer has no effect;
     * sizing happens only through the explicit super call after the header is styled.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    protected void changeComponentSize(final JTable table, final int column, final String text, final JLabel label) {
        // do nothing
    }

    @CheckForNull
    private Icon getSortIcon(final JTable table, final int column, final Object value, final JLabel header) {
        Icon sortIcon;
        // Asks the base class's four-argument overload for a sort icon only when the label already
        // carries an icon; otherwise the column gets no sort icon.
        if (header.getIcon() != null) {
            sortIcon = getSortIcon(table, header, column, value);
        } else {
            sortIcon = null;
        }
        return sortIcon;
    }

    @CheckForNull
    private static ResizableIcon getColumnIcon(final Element columnElement, final Element diagramElement) {
        ResizableIcon icon;
        // The icon is looked up from the element only when the diagram's saved setting shows
        // column icons.
        if (TableSaveLoadManager.isShowColumnIcons(diagramElement)) {
            icon = Icons.getIconFor(columnElement);
        } else {
            icon = null;
        }
        return icon;
    }


}
