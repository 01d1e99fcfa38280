/*
 * Spreadsheet-oriented variant of the cell text provider. Within a table row, cell texts are
 * concatenated with no separator, and the rows are then joined by a newline. When any cell held
 * HTML, rows are joined with <br> instead and the whole result is wrapped in a single HTML tag.
 * Other component types go through the inherited dispatch, with the newline separator.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.text.html.HtmlTextUtils;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class TableCellTextProviderForExcel extends TableCellTextProvider {
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public TableCellTextProviderForExcel(final Table table) {
    super(table);
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  @Override
  protected String getTableText(final JTable component) {
    final int rows = component.getRowCount();
    final int columns = component.getColumnCount();
    final Collection<String> rowValues = new ArrayList<>();
    // Once set, this flag stays true for the whole table, so one HTML cell switches the row
    // separator and the wrapping for every row.
    boolean wasHtml = false;
    for (int row = 0; row < rows; ++row) {
      final StringBuilder rowText = new StringBuilder();
      for (int column = 0; column < columns; ++column) {
        if (isColumnHidden(component, column)) {
          continue;
        }
        final TableCellRenderer renderer = component.getCellRenderer(row, column);
        renderer.getTableCellRendererComponent(component, component.getValueAt(row, column), false, false, row, column);
        String cellText = getCellTextAt(row, column, component, renderer, component.getValueAt(row, column));

        if (HtmlTextUtils.isHtml(cellText)) {
          // The cell's outer HTML tags are removed, so the joined text is wrapped only once at the
          // end.
          cellText = HtmlTextUtils.removeHtmlBodyPTags(cellText);
          wasHtml = true;
        }
        rowText.append(cellText);
      }
      rowValues.add(rowText.toString());
    }
    String cellSeparator = "";
    if (useSeparatorBetweenMultipleValues()) {
      // For rows "a" and "b", plain text gives "a\nb", while HTML gives "a<br>b" before wrapping.
      cellSeparator = wasHtml ? "<br>" : Character.toString(getSeparatorBetweenMultipleValues());
    }
    // A table with no rows joins to an empty string.
    String result = String.join(cellSeparator, rowValues);
    if (wasHtml) {
      result = HtmlTextUtils.wrapInHtmlTag(result);
    }

    return result;
  }

  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  @Override
  protected char getSeparatorBetweenMultipleValues() {
    // The newline also applies to the inherited list joining.
    return '\n';
  }
}
