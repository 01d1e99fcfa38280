/*
 * Edits an element-list table cell by building a panel (a scrolling list plus a button column) and
 * adding it straight onto the JTable over the cell's rectangle, while the table itself gets back
 * an empty panel as the editor component. For rendering, the list's visible row count is fitted to
 * the row height cached for the table. Starting an edit forces the application-wide
 * multiple-element selection mode on and saves the earlier value, which stopCellEditing and
 * cancelCellEditing put back, so getTableCellEditorComponent must run before either of them. The
 * laid-over panel leaves the table when editing stops or when the empty editor panel loses its
 * ancestor.
 */
package com.quadalin.diagramtable.renderer;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.TableCache;
import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.QElementListEditorRenderer;
import com.quadalin.magicdraw.ui.zoom.ZoomFactorProvider;
import com.quadalin.magicdraw.ui.zoom.ZoomHelper;
import com.quadalin.magicdraw.ui.zoom.Zoomable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Element list editor renderer whose editor panel is laid over the table cell.
 * When rendering, the list is resized to fit the height of the table row.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ElementListOverlappingEditorRenderer extends QElementListEditorRenderer {
    /**
     * Table and laid-over panel from the latest getTableCellEditorComponent call; stopCellEditing
     * and onAncestorRemove use them to take the panel off the table again.
     */
    private JTable mTable;
    private JComponent mComponent;
    /**
     * Multiple-element selection mode as it was before the current edit began, restored when the
     * edit ends.
     */
    private boolean mPreviousState;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ElementListOverlappingEditorRenderer() {
        // Does nothing
    }

    /**
     * Takes the height of the first list cell as the row height and fits as many rows as the
     * available height allows. Example: 50 pixels with 16-pixel rows gives 3 rows; 2 elements show
     * both and hide the bottom part; 5 elements with getMaxPrefVisibleCount 4 show min(max(3, 4),
     * 5) = 4 rows with the bottom shown, since 4 < 5. When the size equals the fitting row count,
     * or the preferred count is zero or less, the list keeps its current settings.
     */
    private void changeSize(int availableHeight) {
        JList list = getList();
        ListModel model = list.getModel();
        int size = model.getSize();
        if (size > 0) {
            // getCellBounds can return null; the else branch below then falls back to one row.
            Rectangle bounds = list.getCellBounds(0, 0);
            if (bounds != null) {
                int rowHeight = bounds.height;
                int visibleRowCount = availableHeight / rowHeight;
                if (size < visibleRowCount) {
                    // All elements can be visible;
                    list.setVisibleRowCount(size);
                    setBottomVisible(false);
                } else if (size > visibleRowCount) {
                    int prefRows = getMaxPrefVisibleCount();
                    if (prefRows > 0) {
                        // Show at least max preferred rows
                        list.setVisibleRowCount(Math.min(Math.max(visibleRowCount, prefRows), size));
                        setBottomVisible(list.getVisibleRowCount() < size);
                    }
                }
            } else {
                list.setVisibleRowCount(1);
                setBottomVisible(false);
            }
        } else {
            // An empty list still reserves one visible row.
            list.setVisibleRowCount(1);
            setBottomVisible(false);
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setTableRowHeight(JTable table, int rowHeight, int row) {
    }

    /**
     * Resizes the list only for MultiplePropertyTable, using the height TableCache holds for the
     * row; a height of zero or less leaves the list as the superclass set it.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component result = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (table instanceof MultiplePropertyTable) {
            // fit the list into the row height
            int rowHeight = TableCache.getRowHeight(table, row);
            if (rowHeight > 0) {
                changeSize(rowHeight);
            }
        }
        return result;
    }

    /**
     * Restores the saved selection mode, then detaches the laid-over panel and clears the table's
     * preferred size so the table computes its own size again, undoing any enlargement made while
     * editing.
     */
    @Override
    public boolean stopCellEditing() {
        Application.getInstance().
                getEnvironmentOptions().
                getGeneralOptions().setMultipleElementSelectionMode(mPreviousState);
        if ((mTable != null) && (mComponent != null)) {
            // The panel is removed only if it is still one of the table's children, since
            // onAncestorRemove may already have taken it off.
            Component[] components = mTable.getComponents();
            for (Component component : components) {
                if (component.equals(mComponent)) {
                    mTable.remove(mComponent);
                    mTable.setPreferredSize(null);
                    mTable.repaint(mComponent.getBounds());
                }
            }
        }
        return super.stopCellEditing();
    }

    /**
     * Only the selection mode is restored here; taking the panel off is left to onAncestorRemove.
     */
    @Override
    public void cancelCellEditing() {
        Application.getInstance().getEnvironmentOptions().getGeneralOptions().setMultipleElementSelectionMode(mPreviousState);
        super.cancelCellEditing();
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Saved before forcing the mode on, so ending the edit returns to the earlier setting.
        mPreviousState = Application.getInstance().getEnvironmentOptions().getGeneralOptions().isMultipleElementSelectionMode();
        Application.getInstance().getEnvironmentOptions().getGeneralOptions().setMultipleElementSelectionMode(true);

        // The width includes the intercell spacing, while the height below does not.
        int compWidth = table.getCellRect(row, column, true).width;
        int compHeight = table.getCellRect(row, column, false).height;
        super.getTableCellEditorComponent(table, value, isSelected, row, column);
        Rectangle rect = table.getCellRect(row, column, true);
        List buttons = getButtons();

        JPanel compToAdd = new JPanel(new BorderLayout());
        JList list = getList();
        JScrollPane jscp = new JScrollPane(list);
        compToAdd.add(jscp, BorderLayout.CENTER);
        JPanel buttonPanel = new JPanel(new GridBagLayout());
        addButtons(buttonPanel, buttons);
        compToAdd.add(buttonPanel, BorderLayout.EAST);
        setBackground(compToAdd, table.getBackground());

        // The panel sits directly on the table, so the table's zoom factor is applied to it here;
        // the returned empty panel ignores zoom.
        if (table instanceof ZoomFactorProvider) {
            float factor = ((ZoomFactorProvider) table).getZoomFactor();
            ZoomHelper.zoomComponent(compToAdd, factor);
        }

        // Laid out at the cell width with unbounded height so the preferred sizes read below match
        // that width.
        JComponent popupComponent = getScrollComponent();
        popupComponent.setSize(compWidth, Integer.MAX_VALUE);
        popupComponent.doLayout();
        Insets scrErInsets = jscp.getInsets();
        Dimension popupSize = compToAdd.getPreferredSize();
        int height = jscp.getHorizontalScrollBar().getPreferredSize().height;
        int buttonPanelHeight = buttonPanel.getPreferredSize().height;

        int listHeight = getList().getPreferredSize().height + scrErInsets.top + scrErInsets.bottom;
        int totalHeight = Math.max(listHeight, buttonPanelHeight);

        // If the content is wider than the cell and at least as tall, room for a horizontal scroll
        // bar plus 2 pixels is added. Example: cell 20, scroll bar 15, buttons 30 gives max(37,
        // 30) = 37; otherwise list 60, buttons 30, cell 20 gives max(20, 60) = 60.
        if ((popupSize.width > compWidth) && (totalHeight >= compHeight)) {
            //too wide
            compToAdd.setBounds(rect.x, rect.y, rect.width, Math.max(rect.height + height + 2, buttonPanelHeight));
        } else {
            compToAdd.setBounds(rect.x, rect.y, rect.width, Math.max(rect.height, totalHeight));
        }

        int compBottom = compToAdd.getBounds().y + compToAdd.getBounds().height;
        int tableHeight = table.getPreferredSize().height;
        // With no layout manager the table keeps the bounds set above on the added panel.
        table.setLayout(null);
        table.add(compToAdd);
        table.revalidate();

        // If the panel reaches below the table, the preferred height is raised to its bottom so an
        // enclosing scroll pane can show all of it.
        if (compBottom > tableHeight) {
            Dimension preferredSize = table.getPreferredSize();
            table.setPreferredSize(new Dimension(preferredSize.width, compBottom));
            table.setBorder(BorderFactory.createEmptyBorder());
        }

        this.mTable = table;
        mComponent = compToAdd;
        // Repaints the larger of the two possible panel heights so either case is covered.
        table.repaint(rect.x, rect.y, rect.width, Math.max(rect.height + height + 2, totalHeight));

        // The real editing UI is the panel added above; the table only gets this empty panel.
        return new StubPanel();
    }

    /**
     * Empty editor component whose removal from the component hierarchy triggers onAncestorRemove.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private class StubPanel extends JPanel implements Zoomable {
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public StubPanel() {
            addAncestorListener(new AncestorListener() {
                @Override
                public void ancestorAdded(final AncestorEvent event) {
                }

                @Override
                public void ancestorMoved(final AncestorEvent event) {
                }

                @Override
                public void ancestorRemoved(final AncestorEvent event) {
                    onAncestorRemove();
                }
            });
        }

        @Override
        public void zoomTo(float factor) {
            // This panel should not be zoomed.
        }
    }

    /**
     * Takes the laid-over panel off the table and clears its preferred size, deferred with
     * invokeLater so it runs after the current event. The lambda reads mTable and mComponent when
     * it runs, not when it is scheduled.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void onAncestorRemove() {
        if ((mTable != null) && (mComponent != null)) {
            Component[] components = mTable.getComponents();
            for (Component component : components) {
                if (component.equals(mComponent)) {
                    SwingUtilities.invokeLater(() -> {
                        mTable.remove(mComponent);
                        mTable.setPreferredSize(null);
                    });
                }
            }
        }
    }
}
