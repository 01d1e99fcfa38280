/*
 * Turns a rendered Swing component into text by checking its concrete type: labels, check boxes
 * and text components give their own text, panels join the text of their children, scroll panes
 * descend into the first view child, and tables and lists are walked cell by cell through their
 * renderers. The three-argument getTextFromComponent prefixes an optional class name and is also
 * what the panel and scroll-pane branches recurse into. The two-argument overload does the type
 * dispatch. The separator hooks and isLastElementInCollection are protected, so subclasses can
 * change how multiple values are joined.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.TextUtils;

import java.awt.Component;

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
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class TableCellTextProvider extends AbstractTableCellTextProvider {
  
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public TableCellTextProvider(final Table table) {
    super(table);
  }

  /**
   * @deprecated {@inheritDoc}
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  @Override
  public final String getTextFromComponent(final Component component, final Icon icon, @CheckForNull final String clazzName) {
    // With clazzName "Foo" and text "bar" the result is "Foo bar". With no class name, the
    // component text, which may be null, is returned as is.
    String variableName = getTextFromComponent(component, icon);
    if (clazzName != null) {
      variableName = clazzName + " " + variableName;
    }
    return variableName;
  }
  
  @CheckForNull
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  protected String getTextFromComponent(final Component component, final Icon icon) {
    // The order of these checks matters: JTextField is a JTextComponent, so it must be tested
    // first or its FULL_TEXT property would never be read.
    if (component instanceof JLabel) {
      return ((JLabel)component).getText();
    } else if (component instanceof JCheckBox) {
      return ((JCheckBox)component).getText();
    } else if (component instanceof JTable) {
      return getTableText((JTable)component);
    } else if (component instanceof JList) {
      return getListText((JList)component);
    } else if (component instanceof JTextField) {
      final JTextField textField = (JTextField)component;
      // A FULL_TEXT client property, when present, is used instead of the field's displayed text.
      final String text = (String) textField.getClientProperty("FULL_TEXT");
      return text != null ? text : textField.getText();
    } else if (component instanceof JTextComponent) {
      return ((JTextComponent)component).getText();
    } else if (component instanceof JPanel) {
      // Starting from null means a panel with no children yields null. Children are visited in
      // container order.
      String variableName = null;
      for (final Component subComp : ((JPanel)component).getComponents()) {
        final String name = getTextFromComponent(subComp, icon, null);
        variableName = appendText(variableName, name);
      }
      return variableName;
    }
    // Reached only when none of the branches above matched. Only the first child of the first
    // viewport that has children is read, and any later children are ignored.
    if (component instanceof JScrollPane) {
      final JScrollPane scrollPane = (JScrollPane)component;

      for (final Component child : scrollPane.getComponents()) {

        if (child instanceof JViewport) {
          final JViewport viewport = (JViewport)child;
          final Component[] viewChild = viewport.getComponents();
          if (viewChild.length > 0) {
            return getTextFromComponent(viewChild[0], icon, null);
          }
        }
      }
    }
    // Unrecognised component types, and scroll panes without a populated viewport, give null.
    return null;
  }
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  protected String getTableText(final JTable component) {
    final StringBuilder variableName = new StringBuilder();
    final int rows = component.getRowCount();
    final int columns = component.getColumnCount();
    // Cells are read row by row, left to right, and hidden columns are skipped.
    for (int row = 0; row < rows; ++row) {
      for (int column = 0; column < columns; ++column) {
        if (isColumnHidden(component, column)) {
          continue;
        }
        final TableCellRenderer renderer = component.getCellRenderer(row, column);
        // The returned component is not used; the call sets up the renderer with this cell's value
        // before the renderer is passed to getCellTextAt.
        renderer.getTableCellRendererComponent(component, component.getValueAt(row, column), false, false, row, column);
        variableName.append(TextUtils.toPlainTextIfHtml(getCellTextAt(row, column, component, renderer, component.getValueAt(row, column))));
        // A cell counts as last only when both its row and its column are last. For a 2x2 table
        // with cells a, b, c, d and the default separator, the result is "a,b,c,d".
        final boolean isLastElement = isLastElementInCollection(rows, row) && isLastElementInCollection(columns, column);
        if (useSeparatorBetweenMultipleValues() && !isLastElement) {
          variableName.append(getSeparatorBetweenMultipleValues());
        }
      }
    }
    return variableName.toString();
  }

  private String getListText(final JList component) {
    final StringBuilder variableName = new StringBuilder();
    final int elements = component.getModel().getSize();
    for (int i = 0; i < elements; ++i) {
      final ListCellRenderer renderer = component.getCellRenderer();
      // Only renderer components that are JLabels add text. The separator decision uses the
      // element index, not the number of labels appended.
      final Component comp = renderer.getListCellRendererComponent(component, component.getModel().getElementAt(i), i, false, false);
      if (comp instanceof JLabel) {
        final String text = ((JLabel)comp).getText();
        variableName.append(text);
        if (useSeparatorBetweenMultipleValues() && !isLastElementInCollection(elements, i)) {
          variableName.append(getSeparatorBetweenMultipleValues());
        }
      }
    }
    return variableName.toString();
  }
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  protected boolean isLastElementInCollection(final int collectionSize, final int elementIndex) {
    // For a size of 3, only index 2 is last. A size of 0 matches no index from 0 upwards.
    return collectionSize - 1 == elementIndex;
  }
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  protected boolean useSeparatorBetweenMultipleValues() {
    // Default hook: multiple values are always separated, unless a subclass overrides this.
    return true;
  }
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  protected char getSeparatorBetweenMultipleValues() {
    // Default separator between cells or list elements. Subclasses such as the spreadsheet variant
    // replace it with a newline.
    return ',';
  }
}
