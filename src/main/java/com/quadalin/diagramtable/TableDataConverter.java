/*
 * Gives cell text by column and row through a TableCellTextProvider whose only change is a newline
 * separator between multiple values. Any HTML in the returned text is converted to plain text.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.ui.tableexporter.CellTextProvider;
import com.quadalin.text.TextUtils;

@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class TableDataConverter {

  private CellTextProvider mProvider;
  
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public TableDataConverter(final Table table) {
    // The anonymous subclass overrides only the separator, so multi-value cells come out one value
    // per line.
    this.mProvider = new TableCellTextProvider(table) {
      @Override
      @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
      @Deprecated
      protected char getSeparatorBetweenMultipleValues() {
        return '\n';
      }
    };
  }

  /**
   * Get cell text by specified column and row.
   *
   * @param col aim column
   * @param row aim row
   * @return text of cell.
   */
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  @Deprecated
  public String cellToText(final int col, final int row) {
    // This method takes column first, but the provider's getText is called with row first, so the
    // arguments are swapped here.
    return TextUtils.toPlainTextIfHtml(this.mProvider.getText(row, col));
  }
}
