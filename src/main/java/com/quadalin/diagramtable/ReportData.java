/*
 * Holds a report template's name and category, an optional report action name and a flag for
 * adding a line after the action, and can list the element IDs shown in a table. Constructors with
 * fewer arguments delegate to the four-argument one, filling in false for the flag and null for
 * the action name. getTableElementsId reads the table's property model rather than any stored
 * state.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used for report data.
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class ReportData {
  private String mTemplateName;
  private String mTemplateCategory;
  private boolean mAddLineAfter;
  private String mReportActionName;

  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public ReportData(String templateName, String templateCategory) {
    // Chains through the three-argument constructor, which then passes addLineAfter as false.
    this(templateName, templateCategory, null);
  }

  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public ReportData(String templateName, String templateCategory, String reportActionName) {
    this(templateName, templateCategory, false, reportActionName);
  }

  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public ReportData(String templateName, String templateCategory, boolean addLineAfter) {
    this(templateName, templateCategory, addLineAfter, null);
  }

  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public ReportData(String templateName, String templateCategory, boolean addLineAfter, String reportActionName) {
    mTemplateName = templateName;
    mTemplateCategory = templateCategory;
    mAddLineAfter = addLineAfter;
    mReportActionName = reportActionName;
  }

  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public boolean isAddLineAfterAction() {
    return mAddLineAfter;
  }

  @SuppressWarnings("unused")
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public String[] getTableElementsId(Table table) {
    // A table whose property table is not there yields an empty array, not null.
    if (table.getPropertyTable() == null) {
      return new String[0];
    }
    List<?> allProperties = table.getPropertyTable().getMultiplePropertyTableModel().getProperties();
    List<String> celementsList = new ArrayList<>();
    for (Object p : allProperties) {
      // Every property in the model is cast to DiagramTableRow; any other type would throw
      // ClassCastException.
      DiagramTableRow row = (DiagramTableRow)p;
      Iterable<? extends Element> elementsList = row.getAllElements();
      // Each row may contribute several elements; null elements are skipped while repeats are
      // kept, so a row whose elements have IDs a, null and a gives [a, a].
      for (Element e : elementsList) {
        if (e != null) {
          String elementId = e.getID();
          celementsList.add(elementId);
        }
      }
    }
    // IDs appear in row order, then in the order each row's getAllElements yields them.
    return celementsList.toArray(new String[0]);
  }

  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public String getTemplateName() {
    return mTemplateName;
  }

  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public String getTemplateCategory() {
    return mTemplateCategory;
  }

  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public String getReportActionName() {
    return mReportActionName;
  }
}
