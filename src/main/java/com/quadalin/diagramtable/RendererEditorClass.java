/*
 * Pairs a TableCellRenderer class with a TableCellEditor class so the two can be passed around and
 * read together.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Holds a table cell renderer class and a table cell editor class.
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class RendererEditorClass {
  /**
   * Both fields are assigned only in the constructor and never changed, and neither is checked for
   * null, so a getter may return null.
   */
  private Class<? extends TableCellRenderer> mRendererClass;
  private Class<? extends TableCellEditor> mEditorClass;

  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public RendererEditorClass(Class<? extends TableCellRenderer> rendererClass,
                             Class<? extends TableCellEditor> editorClass) {
    // The classes are stored as given; no instance of either is created here.
    mRendererClass = rendererClass;
    mEditorClass = editorClass;
  }

  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public Class<? extends TableCellRenderer> getRendererClass() {
    return mRendererClass;
  }

  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public Class<? extends TableCellEditor> getEditorClass() {
    return mEditorClass;
  }
}
