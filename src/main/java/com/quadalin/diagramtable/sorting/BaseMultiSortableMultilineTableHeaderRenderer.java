/*
 * Renders each header cell through the wrapped default renderer, falling back to a private
 * DefaultTableCellRenderer when there is none or it gives no JLabel, then rewrites the label:
 * caption lines become HTML line breaks, sorted columns get an arrow icon, and the preferred
 * height grows with the line count. Sort keys are state set through setSortKeys and read on every
 * render; ranks are numbered only when two or more keys are set.
 */
package com.quadalin.diagramtable.sorting;

import com.quadalin.annotation.InternalApi;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer that shows captions over several lines and marks the columns of the sort keys with an
 * arrow; with more than one key the arrow carries the key's rank.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class BaseMultiSortableMultilineTableHeaderRenderer implements TableCellRenderer
{
    /** Pixels left below the captions, to grab the columns by hand. */
    private static final int BOTTOM_SPACE = 7;

    /**
     * May be null; then the fallback renders every cell.
     */
    private final TableCellRenderer mDefaultRenderer;
    /**
     * One fallback label is reused for every cell it renders.
     */
    private final DefaultTableCellRenderer mFallback = new DefaultTableCellRenderer();
    /**
     * Never null: setSortKeys turns null into an empty list.
     */
    private List<SortKey> mSortKeys = Collections.emptyList();

    public BaseMultiSortableMultilineTableHeaderRenderer(@CheckForNull TableCellRenderer defaultHeaderRenderer)
    {
        mDefaultRenderer = defaultHeaderRenderer;
    }

    public void setSortKeys(List<SortKey> sortKeys)
    {
        // The list is kept as given, not copied.
        mSortKeys = sortKeys == null ? Collections.emptyList() : sortKeys;
    }

    public List<SortKey> getSortKeys()
    {
        return mSortKeys;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column)
    {
        Component component = mDefaultRenderer == null ? null
                : mDefaultRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        JLabel label = component instanceof JLabel ? (JLabel) component
                : (JLabel) mFallback.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        String text = value == null ? "" : value.toString();
        // Example: "Name\nType" becomes "<html><center>Name<br>Type</center></html>"; one-line
        // captions stay plain text.
        label.setText(text.contains("\n") ? "<html><center>" + text.replace("\n", "<br>") + "</center></html>" : text);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setVerticalAlignment(SwingConstants.TOP);
        // The icon is set before sizing, so the preferred width measured below includes it.
        label.setIcon(getSortIcon(table, label, column, value));
        changeComponentSize(table, column, text, label);
        return label;
    }

    /**
     * Fits the label's preferred height to the number of caption lines; a hidden column gets no size.
     */
    protected void changeComponentSize(JTable table, int column, String text, JLabel label)
    {
        // An index outside the column model leaves the label's size as it is.
        if (column < 0 || column >= table.getColumnModel().getColumnCount())
        {
            return;
        }
        // A zero-width (hidden) column collapses its label to 0x0.
        if (table.getColumnModel().getColumn(column).getWidth() <= 0)
        {
            label.setPreferredSize(new Dimension(0, 0));
            return;
        }
        // Limit -1 keeps trailing empty parts, so "Name\n" counts two lines; an empty caption
        // counts one.
        int lines = Math.max(1, text.split("\n", -1).length);
        // Clearing the preferred size first makes the label compute its own width from text and
        // icon, not return the size set on the last render.
        label.setPreferredSize(null);
        int width = label.getPreferredSize().width;
        // Example: two lines with a font height of 15 give 2*15+7 = 37 pixels.
        label.setPreferredSize(new Dimension(width, lines * label.getFontMetrics(label.getFont()).getHeight() + BOTTOM_SPACE));
    }

    /**
     * @return the sort arrow of the column, or null when the column is not sorted.
     */
    @CheckForNull
    protected Icon getSortIcon(JTable table, JLabel header, int column, Object value)
    {
        // A negative column or no keys means no arrow.
        if (column < 0 || mSortKeys.isEmpty())
        {
            return null;
        }
        // Keys hold model indexes, so the arrow follows a column the user drags elsewhere.
        int modelIndex = table.convertColumnIndexToModel(column);
        for (int i = 0; i < mSortKeys.size(); i++)
        {
            SortKey key = mSortKeys.get(i);
            // The first matching key with a sorted order wins.
            if (key.getColumnModelIndex() == modelIndex && !key.getOrder().isUnsorted())
            {
                // Rank is the key's position from 1, e.g. 2 for the second of three keys; a single
                // key gives 0, which draws no number.
                return new SortIcon(key.getOrder().isAscending(), mSortKeys.size() > 1 ? i + 1 : 0);
            }
        }
        return null;
    }

    private static class SortIcon implements Icon
    {
        private static final int SIZE = 8;
        private final boolean mAscending;
        private final int mRank;

        SortIcon(boolean ascending, int rank)
        {
            mAscending = ascending;
            mRank = rank;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            g.setColor(c.getForeground());
            // The triangle is 8 wide and 4 tall, starting 4 pixels below the icon top.
            int top = y + 4;
            int[] xs = {x, x + SIZE, x + SIZE / 2};
            // Ascending puts the apex at the top (an up arrow); descending puts it at the bottom.
            int[] ys = mAscending ? new int[]{top + SIZE / 2, top + SIZE / 2, top} : new int[]{top, top, top + SIZE / 2};
            g.fillPolygon(xs, ys, 3);
            if (mRank > 0)
            {
                g.setFont(c.getFont().deriveFont(9f));
                // The rank digit is drawn right of the arrow, with its baseline 2 pixels above the
                // icon bottom.
                g.drawString(Integer.toString(mRank), x + SIZE + 1, y + getIconHeight() - 2);
            }
        }

        @Override
        public int getIconWidth()
        {
            // The extra 8 pixels leave room for the rank digit.
            return mRank > 0 ? SIZE + 8 : SIZE;
        }

        @Override
        public int getIconHeight()
        {
            return SIZE + 8;
        }
    }
}
