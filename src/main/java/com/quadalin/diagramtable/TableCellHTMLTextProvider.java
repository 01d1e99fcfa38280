/*
 * Builds HTML fragments for exported table cells from the Swing components that render them.
 * getTextFromComponent picks a branch by component type. Labels, check boxes and text fields
 * become escaped text through formatSimpleText. Nested tables, lists and other text components go
 * to dedicated helpers, and panels and scroll panes recurse into their children. formatSimpleText
 * puts an icon reference first, built by TableExporterToHTML from the shared mIcons map and
 * mTargetDir, then the prefix, then the text, with "<br>" standing in for empty text.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.ui.tableexporter.TableExporterToHTML;
import com.quadalin.magicdraw.ui.zoom.ZoomHelper;
import com.quadalin.text.html.HtmlTextUtils;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;

import javax.annotation.CheckForNull;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

/**
 * Provides HTML text of table cells.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableCellHTMLTextProvider extends AbstractTableCellTextProvider
{
    /**
     * Icons.
     */
    private HashMap<String, String> mIcons = new HashMap<String, String>();
    /**
     * Directory handed, together with mIcons, to TableExporterToHTML.createAndGetIconText for
     * every icon reference; it is set only in the constructor.
     */
    private File mTargetDir;

    /**
     * Creates an instance of <code>TableCellHTMLTextProvider</code>.
     * 
     * @param table table, contents of which this object generates Strings for.
     * @param targetDir directory for icon files.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableCellHTMLTextProvider(Table table, File targetDir)
    {
        super(table);
        mTargetDir = targetDir;
    }

    @Override
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getTextFromComponent(Component component, Icon icon, @CheckForNull String prefix)
    {
        // Applies a zoom factor of 1 to the component before any of its text or icon is read.
        ZoomHelper.zoomComponent(component, 1f);
        if (component instanceof JLabel)
        {
            JLabel label = (JLabel) component;
            // An icon passed in by the caller takes precedence over the label's own icon.
            Icon labelIcon = icon != null ? icon : label.getIcon();
            String textLabel = convertGreatAndLessSymbolsToHtml(label.getText());
            textLabel = textLabel.length() > 0 ? textLabel : "<br>";
            return formatSimpleText(textLabel, labelIcon, prefix);
        }
        if (component instanceof JCheckBox)
        {
            JCheckBox checkBox = (JCheckBox) component;
            // The caller's icon is ignored here; check boxes are exported as text only, with any
            // prefix.
            return formatSimpleText(convertGreatAndLessSymbolsToHtml(checkBox.getText()), null, prefix);
        }
        else if (component instanceof JTextField)
        {
            JTextField textField = (JTextField) component;

            // When the "FULL_TEXT" client property is set, it is exported instead of the field's
            // displayed text.
            String fullText = (String) textField.getClientProperty("FULL_TEXT");
            if (fullText != null)
            {
                return formatSimpleText(convertGreatAndLessSymbolsToHtml(fullText), icon, prefix);
            }
            fullText = textField.getText();
            return formatSimpleText(convertGreatAndLessSymbolsToHtml(fullText), icon, prefix);
        }
        else if (component instanceof JTable)
        {
            return getTableText((JTable) component);
        }
        else if (component instanceof JList)
        {
            return getJListText((JList<?>) component);
        }
        else if (component instanceof JTextComponent)
        {
            // JTextField is also a JTextComponent, but the earlier branch catches it, so only
            // other text components reach this one.
            return getJTextComponentText((JTextComponent) component, icon, prefix);
        }
        else if (component instanceof JPanel)
        {
            // Stays null when no child yields text, so a panel whose children are all empty
            // returns null.
            String cellText = null;

            Component[] components = ((JPanel) component).getComponents();

            for (Component panelComponent : components)
            {
                String text = getTextFromComponent(panelComponent, icon, prefix);
                // Children that produce only the "<br>" empty-text placeholder are skipped, so an
                // empty label inside a panel adds nothing.
                if (!"<br>".equals(text))
                {
                    cellText = appendText(cellText, text);
                }
            }

            return cellText;
        }
        else if (component instanceof JScrollPane)
        {
            // Only the first child of the first viewport that has children is rendered; without
            // one the result is null.
            Component[] components = ((JScrollPane) component).getComponents();

            for (Component scrollPaneComponent : components)
            {
                if (scrollPaneComponent instanceof JViewport)
                {
                    components = ((JViewport) scrollPaneComponent).getComponents();
                    if (components.length > 0)
                    {
                        return getTextFromComponent(components[0], icon, prefix);
                    }
                }
            }

            return null;
        }
        return null;
    }

    /**
     * Formats simple text.
     * 
     * @param text text.
     * @param icon icon.
     * @param prefix prefix.
     * @return formatted text.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String formatSimpleText(String text, @CheckForNull Icon icon, @CheckForNull String prefix)
    {
        String content = "";
        if (icon != null)
        {
            content = TableExporterToHTML.createAndGetIconText(null, icon, mIcons, mTargetDir);
        }
        if (prefix != null)
        {
            content += prefix;
        }
        // For example, empty text with prefix "x" and no icon yields "x<br>".
        text = text.length() > 0 ? text : "<br>";
        content += text;
        return content;
    }

    /**
     * Text already recognised as HTML is returned unchanged so its tags survive; plain text has
     * its angle brackets escaped, for example "a<b" becomes "a&lt;b".
     */
    private static String convertGreatAndLessSymbolsToHtml(String contentToConvert)
    {
        // Converting only if text does not contains html tags.
        if (!HtmlTextUtils.isHtml(contentToConvert))
        {
            if (contentToConvert.contains("<"))
            {
                contentToConvert = contentToConvert.replaceAll("<", "&lt;");
            }
            if (contentToConvert.contains(">"))
            {
                contentToConvert = contentToConvert.replaceAll(">", "&gt;");
            }
        }
        return contentToConvert;
    }
    
    /**
     * Renders each list entry through the list's own cell renderer; entries whose renderer
     * component is not a JLabel are left out.
     */
    private <E> String getJListText(JList<E> list)
    {
        StringBuilder builder = new StringBuilder();
        int size = list.getModel().getSize();
        for (int i = 0; i < size; i++)
        {
            Component cellRenderer = list.getCellRenderer().getListCellRendererComponent(list,
                    list.getModel().getElementAt(i), i, false, false);
            if (cellRenderer instanceof JLabel)
            {
                JLabel jLabel = (JLabel) cellRenderer;
                builder.append(formatSimpleText(convertGreatAndLessSymbolsToHtml(jLabel.getText()), jLabel.getIcon() , null));
                        
                // Keeps exactly one trailing "<br>" after each entry, so entries stay on separate
                // lines.
                if (!builder.toString().endsWith("<br>"))
                {
                    builder.append("<br>"); 
                }
            }
        }
        // An empty result, from an empty list or from entries with no JLabel renderer, falls back
        // to the "<br>" placeholder.
        return builder.length() > 0 ? builder.toString()
                : formatSimpleText("<br>", null, null);
    }

    /**
     * Renders a nested JTable as an inner HTML table, one row per table row, leaving out columns
     * for which isColumnHidden is true.
     */
    private String getTableText(JTable table)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("<table class=\"md-inner-table\" border=\"0\">");
        int rowCount = table.getRowCount();
        int columnCount = table.getColumnCount();
        for (int i = 0; i < rowCount; i++)
        {
            builder.append("<tr>");
            for (int j = 0; j < columnCount; j++)
            {
                if (!isColumnHidden(table, j))
                {
                    builder.append("<td>");
                    TableCellRenderer cellRenderer = table.getCellRenderer(i, j);
                    // prepares the renderer before its text is read
                    cellRenderer.getTableCellRendererComponent(table, table.getValueAt(i, j), false,
                            false, i, j);
                    builder.append(getCellTextAt(i, j, table, cellRenderer, table.getValueAt(i, j)));
                    builder.append("</td>");
                }
            }
            builder.append("</tr>");
        }

        // A table with no rows still gets one empty cell, so the inner table is not left without
        // rows.
        if (rowCount <= 0)
        {
            builder.append("<tr><td></td></tr>");
        }
        builder.append("</table>");
        return builder.toString();
    }

    private String getJTextComponentText(JTextComponent textComponent, Icon icon, @CheckForNull String prefix)
    {
        String text = textComponent.getText();

        // HTML text loses its body and paragraph tags and its newlines; plain text is escaped and
        // its newlines become "<br>".
        if (HtmlTextUtils.isHtml(text))
        {
            text = HtmlTextUtils.removeHtmlBodyPTags(text).replaceAll("\n", "");
        }
        else
        {
            text = convertGreatAndLessSymbolsToHtml(text).replaceAll("\n", "<br>");
        }

        // Whitespace-only text is replaced by the "<br>" placeholder.
        text = text.trim().length() > 0 ? text : "<br>";
        text = formatSimpleText(text, null, null);

        // Without icon or prefix the text is returned as is; otherwise icon, prefix and text each
        // go in a separate cell of a one-row inner table.
        if (icon == null && prefix == null)
        {
            return text;
        }

        StringBuilder builder = new StringBuilder();
        builder.append("<table class=\"md-inner-table\" border=\"0\">");
        builder.append("<tr>");

        if (icon != null)
        {
            builder.append("<td>");
            // Passing "<br>" as the text makes this cell hold only the icon markup followed by a
            // line break.
            builder.append(formatSimpleText("<br>", icon, null));
            builder.append("</td>");
        }

        if (prefix != null)
        {
            builder.append("<td>");
            builder.append(formatSimpleText(prefix, null, null));
            builder.append("</td>");
        }

        builder.append("<td>");
        builder.append(text);
        builder.append("</td>");

        builder.append("</tr>");
        builder.append("</table>");

        return builder.toString();
    }    
    
    /**
     * Returns a column header text.
     * 
     * @param columnIndex column index.
     * @return column header text.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getHeaderText(int columnIndex)
    {
        // The index is looked up in the header's column model, so it counts columns in their
        // displayed order; the header value is converted with toString.
        return getPropertyTable().getTableHeader().getColumnModel().getColumn(columnIndex).getHeaderValue().toString();
    }
}
