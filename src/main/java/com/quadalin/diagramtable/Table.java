package com.quadalin.diagramtable;

import com.quadalin.actions.ActionsManager;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.TableOptionsManager;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.ui.diagrams.activation.Buildable;
import com.quadalin.magicdraw.ui.diagrams.scope.DynamicScopeElementProvider;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * General interface for table objects.
 *
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface Table extends Buildable {
  /**
   * Get backing diagram, in which the table is located.
   *
   * @return backing diagram
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public Diagram getDiagramElement();

  /**
   * Add Property change listener to the table.
   *
   * @param listener Property change listener
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void addPropertyChangeListener(PropertyChangeListener listener);

  /**
   * Remove Property change listener from the table.
   *
   * @param listener Property change listener
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void removePropertyChangeListener(PropertyChangeListener listener);

  /**
   * Get table settings.
   *
   * @return table settings
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public TableSettings<? extends DiagramTableRow> getSettings();

  /**
   * Returns the property table which represents this table
   *
   * @return property table
   */
  @CheckForNull
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public MultiplePropertyTable getPropertyTable();

  /**
   * Get if property table is created.
   *
   * @return true if property table is created
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public boolean isPropertyTableCreated();

  /**
   * Retrieve the provider which updates the scope upon changing selection in a diagram table.
   *
   * @return {@link DynamicScopeElementProvider} that updates scope based on table row selection
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public DynamicScopeElementProvider getScopeElementProvider();

  /**
   * Rebuild table
   */
  @Override
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void build();

  /**
   * Indicate that rebuilding table is needed.
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void requestRebuild();

  /**
   * Add rows by model elements.
   *
   * @param elements model elements for which rows should be added
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void addRowsByElements(Collection<? extends Element> elements);

  /**
   * Inserts rows by model elements.
   *
   * @param elements model elements for which rows should be inserted
   * @param position position of added rows
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void insertRowsByElements(Collection<? extends Element> elements, int position);

  /**
   * Removes rows by model elements
   *
   * @param elements model elements for which rows should be removed
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void removeRowsByElements(Collection<? extends Element> elements);

  /**
   * Removes rows.
   *
   * @param rows rows that should be removed
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void removeRows(Collection<? extends DiagramTableRow> rows);

  /**
   * Get rows.
   *
   * @return rows
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public List<? extends DiagramTableRow> getRows();

  /**
   * Returns root rows.
   *
   * @return root rows
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public List<? extends DiagramTableRow> getRootRows();

  /**
   * Get all rows.
   *
   * @return all rows
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public List<? extends DiagramTableRow> getAllRows();

  /**
   * Get visible by expanding rows.
   *
   * @return rows visible in table
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public List<? extends DiagramTableRow> getVisibleRows();

  /**
   * Creates of a set of toolbar actions for Table.
   *
   * @return created actions
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public ActionsManager configureToolbarActions();

  /**
   * Add row to list of rows that should be updated.
   *
   * @param rows rows to update
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void addToUpdateRows(List<DiagramTableRow> rows);

  /**
   * Add row to list of rows that should be removed.
   *
   * @param rows rows to remove
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  void addToRemoveRows(List<DiagramTableRow> rows);

  /**
   * Dispose the table.
   *
   * @see #isDisposed()
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void dispose();

  /**
   * Inserts a column at a specified place.
   *
   * @param name        name of the new column
   * @param recordOnly  whether table should be updated after adding the column
   * @param index       index of new column in table
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void insertColumn(String name, boolean recordOnly, int index);

  /**
   * Adds a column at a last position.
   *
   * @param name        name of the new column
   * @param recordOnly  whether table should be updated after adding the column
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void addColumn(String name, boolean recordOnly);

  /**
   * Removes table column with given name.
   *
   * @param name name of the column which should be removed
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void removeColumn(String name);

  /**
   * Set columns of table.
   *
   * @param columnNames names of columns which should be set.
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void setColumns(List<String> columnNames);

  /**
   * Set columns of table and hide new columns.
   *
   * @param columnNames names of columns which should be set
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void setColumnsAndHideNew(List<String> columnNames);

  /**
   * Get table column names.
   *
   * @return table columns names
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public List<String> getColumns();

  /**
   * Gets the backing table options manager.
   *
   * @return table options manager associated with this table.
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public TableOptionsManager getOptionsManager();

  /**
   * Get if the table is disposed.
   *
   * @return table is disposed
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public boolean isDisposed();

  /**
   * Select given rows.
   *
   * @param rows rows to select
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void selectRows(final List<DiagramTableRow> rows);

  /**
   * Instructs this {@code Buildable} whether it can build or not.<br>
   * This method can be used to exclude this instance from the process of building.
   *
   * @param canBuild whether this instance can build
   * @see #canBuild()
   */
  @Deprecated
  @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
  public void setCanBuild(boolean canBuild);
}
