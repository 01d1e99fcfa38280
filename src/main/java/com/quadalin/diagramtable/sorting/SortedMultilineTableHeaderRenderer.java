package com.quadalin.diagramtable.sorting;

import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTableHeaderRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Multiline table header renderer with support for showing sorting icon.
 */
public class SortedMultilineTableHeaderRenderer extends MultiplePropertyTableHeaderRenderer
{

    private JPanel             mRendererComponent;

    /**
     * Container for values, placed in the center of {@link #mRendererComponent}.
     */
    private JPanel             mValuesPanel       = new JPanel();

    /**
     * Label placed on the west side of {@link #mRendererComponent}.
     */
    private JLabel             mIconLabel;
    /**
     * Set by removeIcon and cleared by any later setSortedObject call.
     */
    private boolean            mIsIconRemoved;

    /** a number of pixels for the bottom space after column headers, for grabbing the columns by hand */
    private static final int   BOTTOM_SPACE       = 7;


    /**
     * Panel layout: icon on the west, values in the center.
     */
    public SortedMultilineTableHeaderRenderer(TableCellRenderer cellRenderer)
    {
        super(cellRenderer);

        mRendererComponent = new JPanel();
        mIconLabel = new JLabel();

        mRendererComponent.setLayout(new BorderLayout());
        mRendererComponent.add(mIconLabel, BorderLayout.WEST);
        mRendererComponent.add(mValuesPanel, BorderLayout.CENTER);

    }


    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
    {
        JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        String valueStr = value == null
                          ? ""
                          : value.toString();
        // Rendered as HTML so newline characters become line breaks; the text is not escaped, so
        // markup in the value is interpreted.
        label.setText("<html><center>" + valueStr.replaceAll("\n", "<br>") + "</center></html>");
        label.setVerticalAlignment(SwingConstants.TOP);
        label.setHorizontalAlignment(SwingConstants.CENTER);

        // if string does not fit in one line, we allow it to be multiline
        int width = table.getColumnModel().getColumn(column).getWidth();
        // Zero width is a hidden column; it gets a zero preferred size.
        if (width > 0)
        {
            int widthMinusTextRegion = width - getWidthWithoutTextRegion(label);
            final Counter counter = new Counter();
            StringTokenizer stringTokenizer = new StringTokenizer(valueStr, "\n\r");
            while (stringTokenizer.hasMoreTokens())
            {
                String nextToken = stringTokenizer.nextToken();
                // Negative available width is clamped to 0, so every line then counts as wrapped.
                countLines(label, widthMinusTextRegion < 0
                                  ? 0
                                  : widthMinusTextRegion, counter, nextToken);
            }
            // Height is lines times font height plus the bottom grab space, e.g. 3 lines at 16 px
            // give 3 * 16 + 7 = 55.
            label.setPreferredSize(new Dimension(label.getPreferredSize().width, counter.getResult()
                                                                                 * label.getFontMetrics(
                                                                                         label.getFont()).getHeight()
                                                                                 + BOTTOM_SPACE));
        }
        else
        {
            label.setPreferredSize(new Dimension(0, 0));
        }

        return label;
    }


    /**
     * Calculate amount of label's free space not accessible for text.
     *
     * @param label
     *            label to check
     * @return amount of label's free space not accessible for text
     */
    private int getWidthWithoutTextRegion(JComponent label)
    {
        // count number of pixels used by panel/label insets
        Insets insets = label.getInsets();
        // Note the icon width and gap are added, so a label with an icon yields a larger result.
        int widthWithoutTxt = insets == null
                              ? 0
                              : insets.left + insets.right;

        // add icon width and icon text gap, if the label has an icon
        widthWithoutTxt += (label instanceof JLabel && ((JLabel)label).getIcon() != null
                            ? ((JLabel)label).getIcon().getIconWidth() + ((JLabel)label).getIconTextGap()
                            : 0);

        // add space to the right side of the text so text is more centered
        widthWithoutTxt += insets != null && insets.right == 0
                           ? 2
                           : 0;

        return widthWithoutTxt;
    }


    /**
     * Counts the number of lines needed to show the string with the label's font.
     *
     * @param label
     *            considered component
     * @param width
     *            width available for text
     * @param number
     *            it will be changed to result number of lines
     * @param value
     *            to count lines for
     */
    private void countLines(JLabel label, int width, Counter number, String value)
    {
        int stringWidth = getStringWidth(label, value);
        // Strictly narrower than the width fits on one line; an exact fit goes through word
        // wrapping.
        if (stringWidth < width)
        {
            number.increase();
        }
        else
        {
            StringTokenizer stringTokenizer = new StringTokenizer(value, " ");
            StringBuilder result = new StringBuilder();
            while (stringTokenizer.hasMoreTokens())
            {
                String nextToken = stringTokenizer.nextToken();
                if (getStringWidth(label, result.toString()
                                          + (result.length() > 0
                                             ? " "
                                             : "") + nextToken) <= width)
                {
                    appendString(result, nextToken);
                }
                else
                {
                    if (result.length() > 0)
                    {
                        number.increase();
                        result.delete(0, result.length());
                    }
                    // A word as wide as the line or wider takes a line of its own and the buffer
                    // starts empty again.
                    if (getStringWidth(label, nextToken) >= width)
                    {
                        number.increase();
                        result.delete(0, result.length());
                    }
                    else
                    {
                        appendString(result, nextToken);
                    }
                }
            }
            // Counts the last partly filled line.
            if (result.length() > 0)
            {
                number.increase();
            }
        }
    }


    private void appendString(StringBuilder result, String string)
    {
        if (result.length() > 0)
        {
            result.append(" ");
        }
        result.append(string);
    }


    private int getStringWidth(JComponent comp, String text)
    {
        return comp.getFontMetrics(comp.getFont()).stringWidth(text);
    }


    /**
     * Computes the minimal column width so that the widest line of the value fits.
     * 
     * @param table
     *            as cell parent
     * @param valueForColumn
     *            column value
     * @param col
     *            column index
     * @return minimal column width
     */
    public int getMinimumWidth(JTable table, Object valueForColumn, int col)
    {
        // Row -1 marks a header-only call; the component is used only to get font and insets.
        JComponent label = (JComponent)getTableCellRendererComponent(table, valueForColumn, false, false, -1, col);
        int width = 0;
        // check each line of text for width
        StringTokenizer stringTokenizer = new StringTokenizer(valueForColumn.toString(), "\n\r");
        while (stringTokenizer.hasMoreTokens())
        {
            width = Math.max(width, getStringWidth(label, stringTokenizer.nextToken()));
        }
        // Widest line plus the non-text width, e.g. lines of 40 and 55 px with insets 2 + 2 give
        // 59.
        width += getWidthWithoutTextRegion(label);
        return width;
    }


    protected String getTooltipText(List<String> values)
    {
        StringBuilder tooltip = new StringBuilder();
        tooltip.append("<html>");
        for (int i = 0; i < values.size(); i++)
        {
            String value = values.get(i);
            tooltip.append("<center>").append(value).append("</center>");
        }
        tooltip.append("</html>");
        return tooltip.toString();
    }


    /**
     * Set up rendered component background color, opacity, and foreground color using given sample component.
     *
     * @param src
     *            source component
     * @param dest
     *            destination component
     */
    private void setStyle(JComponent src, JComponent dest)
    {
        dest.setBackground(src.getBackground());
        dest.setForeground(src.getForeground());
        dest.setOpaque(src.isOpaque());
    }


    private List<String> getValueAsList(String value)
    {
        List<String> result = new ArrayList<String>();
        // Only newline splits here; blank values yield a single empty entry so the list is never
        // empty.
        StringTokenizer stringTokenizer = new StringTokenizer(value, "\n");
        while (stringTokenizer.hasMoreTokens())
        {
            result.add(stringTokenizer.nextToken().trim());
        }
        if (result.isEmpty())
        {
            result.add("");
        }
        return result;
    }


    public void removeIcon()
    {
        // Clearing the sorted object resets the flag, so the flag is set only afterwards.
        setSortedObject(null, true);
        mIsIconRemoved = true;
    }


    public boolean isIconRemoved()
    {
        return mIsIconRemoved;
    }


    @Override
    public void setSortedObject(Object o, boolean ascending)
    {
        super.setSortedObject(o, ascending);
        mIsIconRemoved = false;
    }

}
