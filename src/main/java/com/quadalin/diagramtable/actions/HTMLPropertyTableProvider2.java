/*
 * Turns each cell of a table's property table into an HTML fragment for the HTML table exporter.
 * getText looks up the cell's renderer and calls getCellTextAt. That method tries three sources in
 * turn: text read from the renderer's own inner component (getRendererText), then text from the
 * component the renderer returns (getTextFromComponent), then the cell value's toString.
 * getTextFromComponent branches on the Swing component type and recurses into panels, scroll
 * panes, nested tables and lists. Simple text passes through formatSimpleText, which puts icon
 * markup in front and turns empty text into "<br>".
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.awt.ColorLabel;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtableimpl.QualifiedNameCellRendererEditorWraper;
import com.quadalin.magicdraw.properties.ui.jideui.AbstractScrollEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.HTMLStringEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.IconableRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.ImageInformationEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.MultiHTMLStringEditorRenderer;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.ui.tableexporter.CellTextProvider;
import com.quadalin.magicdraw.ui.tableexporter.TableExporterToHTML;
import com.quadalin.magicdraw.uml.symbols.shapes.html.HTMLHelper;

import java.awt.Component;
import java.io.File;
import java.util.HashMap;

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
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

public class HTMLPropertyTableProvider2 extends CellTextProvider {
    /**
     * Map passed to TableExporterToHTML.createAndGetIconText on every icon export; one instance
     * serves all cells handled by this provider.
     */
    private HashMap<String, String> mIcons;
    private Table mTable;
    /**
     * Directory handed to the icon export together with mIcons.
     */
    private File mTargedDir;

    public HTMLPropertyTableProvider2(Table table, File targetDir) {
        this.mIcons = new HashMap();
        this.mTable = table;
        this.mTargedDir = targetDir;
    }

    /**
     * Reads the header value straight from the Swing header's column model at this index, so the
     * index is a view column index.
     */
    public String getHeaderText(int columnIndex) {
        JTable table = this.mTable.getPropertyTable();
        return table.getTableHeader().getColumnModel().getColumn(columnIndex).getHeaderValue().toString();
    }

    /**
     * Returns "" for a null renderer; otherwise the first non-null text from renderer-specific
     * components, the rendered component, or the raw value wins.
     */
    public String getCellTextAt(int row, int column, JTable table, TableCellRenderer renderer) {
        if (renderer == null) {
            return "";
        }

        // The renderer and getValueAt both get the view column index.
        Icon icon = null;

        if ((renderer instanceof IconableRenderer)) {
            IconableRenderer iconable = (IconableRenderer) renderer;
            icon = iconable.getIcon();
        }
        // Rendering configures the renderer for this cell's value; getRendererText then reads the
        // renderer's own internal components, so this call must happen before it.
        Component component = renderer.getTableCellRendererComponent(table, table.getValueAt(row, column), false, false, row, column);

        String rendererText = getRendererText(renderer);
        if (rendererText != null) {
            return rendererText;
        }
        String componentText = getTextFromComponent(component, icon);
        if (componentText != null) {
            return componentText;
        }
        // Last resort when neither the renderer nor its component produced text.
        return table.getValueAt(row, column).toString();
    }

    public String getText(int row, int column) {
        MultiplePropertyTable propertyTable = this.mTable.getPropertyTable();
        // The row and column are passed unchanged to getCellRenderer and to getCellTextAt, so both
        // are treated as view indices.
        return getCellTextAt(row, column, propertyTable, propertyTable.getCellRenderer(row, column));
    }

    /**
     * Unwraps the qualified-name wrapper recursively, then reads text from the inner component
     * kept by known renderer kinds. The first matching instanceof test decides the branch. Null
     * means the caller should fall back to the rendered component.
     */
    protected String getRendererText(TableCellRenderer renderer) {
        if ((renderer instanceof QualifiedNameCellRendererEditorWraper)) {
            QualifiedNameCellRendererEditorWraper wrapper = (QualifiedNameCellRendererEditorWraper) renderer;
            return getRendererText(wrapper.getRenderer());
        }
        Icon icon;
        if ((renderer instanceof MultiHTMLStringEditorRenderer)) {
            icon = null;
            if ((renderer instanceof IconableRenderer)) {
                IconableRenderer iconable = (IconableRenderer) renderer;
                icon = iconable.getIcon();
            }

            Object rendererComponent = ((MultiHTMLStringEditorRenderer) renderer).getRendererComponent();

            // Uses the renderer's icon when it is iconable; otherwise getTextFromComponent may use
            // the component's own icon.
            return getTextFromComponent((Component) rendererComponent, icon);
        }
        if ((renderer instanceof HTMLStringEditorRenderer)) {
            icon = null;
            if ((renderer instanceof IconableRenderer)) {
                IconableRenderer iconable = (IconableRenderer) renderer;
                icon = iconable.getIcon();
            }

            Object scrollComponent = ((HTMLStringEditorRenderer) renderer).getScrollComponent();

            return getTextFromComponent((Component) scrollComponent, icon);
        }
        if ((renderer instanceof AbstractScrollEditorRenderer)) {
            icon = null;
            if ((renderer instanceof IconableRenderer)) {
                IconableRenderer iconable = (IconableRenderer) renderer;
                icon = iconable.getIcon();
            }

            Component scrollComponent = ((AbstractScrollEditorRenderer) renderer).getScrollComponent();

            return getTextFromComponent(scrollComponent, icon);
        }
        if ((renderer instanceof ImageInformationEditorRenderer)) {
            JLabel label = ((ImageInformationEditorRenderer) renderer).getLabel();

            // The label's own icon is passed explicitly, so it is exported as the cell icon.
            return getTextFromComponent(label, label.getIcon());
        }
        return null;
    }

    /**
     * Returns null for component types it does not handle, for a panel with no children and for a
     * scroll pane without a viewport view. Callers read null as "try the next source".
     */
    protected String getTextFromComponent(Component component, Icon icon) {
        Object builder;
        if ((component instanceof JLabel)) {
            JLabel label = (JLabel) component;
            // Empty label text becomes "<br>" so the exported cell still has content.
            String labelText = label.getText().length() > 0 ? label.getText() : "<br>";

            // An icon passed in by the caller takes precedence over the label's own icon.
            Icon labelIcon = icon != null ? icon : label.getIcon();
            return formatSimpleText(labelText, labelIcon);
        }
        if ((component instanceof JCheckBox)) {
            JCheckBox checkBox = (JCheckBox) component;
            String checkBoxText = checkBox.getText();
            // Only the checkbox caption is exported; its checked state and icon are not.
            return formatSimpleText(checkBoxText, null);
        }
        // This test must stay ahead of the JTextComponent branch, since a JTextField is also a
        // JTextComponent and would otherwise lose the FULL_TEXT handling.
        if ((component instanceof JTextField)) {
            JTextField textField = (JTextField) component;
            // A "FULL_TEXT" client property, when present, is preferred over the displayed text
            // and is cast to String.
            Object fullText = textField.getClientProperty("FULL_TEXT");
            String fieldText = fullText != null ? (String) fullText : textField.getText();
            return formatSimpleText(fieldText, icon);
        }
        if ((component instanceof JTable)) {
            return getTableText((JTable) component);
        }
        if ((component instanceof JList)) {
            return getJListText((JList) component);
        }
        if ((component instanceof JTextComponent)) {
            return getJTextComponentText(icon, (JTextComponent) component);
        }
        if ((component instanceof JPanel)) {
            builder = new StringBuilder();
            // only the first child is taken into account
            for (Component child : ((JPanel) component).getComponents()) {
                return getTextFromComponent(child, icon);
            }
        } else if ((component instanceof JScrollPane)) {
            // Scans the scroll pane's children for a viewport and recurses into its first view. A
            // viewport with no view lets the scan continue, which ends in null.
            for (Component child : ((JScrollPane) component).getComponents()) {
                if ((child instanceof JViewport)) {
                    Component[] viewComponents = ((JViewport) child).getComponents();
                    int length = viewComponents.length;
                    int i = 0;
                    if (i < length) {
                        Component view = viewComponents[i];
                        return getTextFromComponent(view, icon);
                    }
                }
            }
        }
        return null;
    }

    /**
     * HTML text has its header removed and its newlines dropped; plain text has each newline
     * turned into "<br>", so "a\nb" becomes "a<br>b". Blank text becomes "<br>". With an icon, the
     * result is a two-cell inner table: the icon with a "<br>" placeholder, then the text.
     */
    private String getJTextComponentText(Icon icon, JTextComponent textComponent) {
        StringBuilder content = new StringBuilder();
        String text = textComponent.getText();
        String str1 = HTMLHelper.isHTMLText(text) ? HTMLHelper.removeHTMLHeader(text).replaceAll("\n", "") : text.replaceAll("\n", "<br>");

        str1 = str1.trim().length() > 0 ? str1 : "<br>";
        // Formatted without an icon, because any icon goes into its own cell below.
        str1 = formatSimpleText(str1, null);
        if (icon != null) {
            content.append("<table class=\"md-inner-table\" border=\"0\">");
            content.append("<tr>");
            content.append("<td>");
            content.append(formatSimpleText("<br>", icon));
            content.append("</td>");
            content.append("<td>");
            content.append(str1);
            content.append("</td>");
            content.append("</tr>");
            content.append("</table>");
            return content.toString();
        }
        return str1;
    }

    /**
     * Renders each list element through the list's own cell renderer; only ColorLabel components
     * contribute text. Every entry ends in "<br>", so items "A" and "B" give "A<br>B<br>". An
     * empty result becomes "<br>".
     */
    private String getJListText(JList jList) {
        StringBuilder content = new StringBuilder();
        int size = jList.getModel().getSize();
        for (int i = 0; i < size; i++) {
            Component com = jList.getCellRenderer().getListCellRendererComponent(jList, jList.getModel().getElementAt(i), i, false, false);
            if ((com instanceof ColorLabel)) {
                content.append(formatSimpleText(((ColorLabel) com).getText(), ((ColorLabel) com).getIcon()));
                // The check looks at the whole buffer, so an entry that already ends in "<br>"
                // (such as an empty one) gets no second break.
                if (!content.toString().endsWith("<br>")) {
                    content.append("<br>");
                }
            }
        }

        return content.length() > 0 ? content.toString() : formatSimpleText("<br>", null);
    }

    /**
     * Builds a nested md-inner-table with one row per table row and skips hidden columns. Each
     * cell goes back through getCellTextAt, so nested components are handled recursively. A table
     * with zero rows gets one empty cell row so the markup is never an empty table.
     */
    private String getTableText(JTable table) {
        StringBuilder content = new StringBuilder();
        int rowCount = table.getRowCount();
        int columnCount = table.getColumnCount();

        content.append("<table class=\"md-inner-table\" border=\"0\">");
        for (int row = 0; row < rowCount; row++) {
            content.append("<tr>");
            for (int column = 0; column < columnCount; column++) {
                if (!isColumnHidden(table, column)) {
                    content.append("<td>");
                    TableCellRenderer cellRenderer = table.getCellRenderer(row, column);

                    cellRenderer.getTableCellRendererComponent(table, table.getValueAt(row, column), false, false, row, column);
                    content.append(getCellTextAt(row, column, table, cellRenderer));
                    content.append("</td>");
                }
            }
            content.append("</tr>");
        }
        if (rowCount <= 0) {
            content.append("<tr><td></td></tr>");
        }
        content.append("</table>");
        return content.toString();
    }

    /**
     * A column counts as hidden only when it is null, or when it has no renderer, no editor, and
     * all four widths (min, max, preferred, current) are zero; any one non-zero width makes it
     * visible.
     */
    protected boolean isColumnHidden(JTable table, int index) {
        TableColumnModel cm = table.getColumnModel();
        TableColumn cl = cm.getColumn(index);
        if ((cl != null) && ((cl.getCellRenderer() != null) || (cl.getCellEditor() != null) || (cl.getMinWidth() != 0) || (cl.getMaxWidth() != 0) || (cl.getPreferredWidth() != 0) || (cl.getWidth() != 0))) {
            return false;
        }
        return true;
    }


    /**
     * The argument is a view column index. Indexes 0 and 1 are never exported. For index 2, header
     * column 2 is mapped to its PropertyColumn and exported unless TableUtils reports that column
     * id as hidden.
     */
    public boolean hasToExportColumn(int columns) {
        if (columns > 1) {
            MultiplePropertyTable propertyTable = this.mTable.getPropertyTable();
            PropertyColumn propertyColumn = TableUtils.getColumnBySwingColumn(propertyTable, propertyTable.getTableHeader().getColumnModel().getColumn(columns));

            return TableUtils.isColumnHidden(this.mTable, propertyColumn.getId()) == false;
        }
        return false;
    }

    /**
     * The first parameter is the cell text. Icon markup comes first, then the text, or "<br>" when
     * the text is empty, so ("", null) yields "<br>".
     */
    private String formatSimpleText(String columns, Icon icon) {
        String text = "";
        if (icon != null) {
            text = TableExporterToHTML.createAndGetIconText(null, icon, this.mIcons, this.mTargedDir);
        }
        return text + (columns.length() > 0 ? columns : "<br>");
    }
}
