/*
 * Keeps a diagram's table of columns and rows in step with tags saved on the diagram. build()
 * takes the column ids from the saved order minus the hidden ones and asks the type's settings for
 * those columns. It then gets the row elements from the inner ScopeProvider, makes rows for them,
 * sorts them and arranges them into a hierarchy. The rows are stored in mRows until createPanel()
 * makes the property table; after that they live in its model, and rowList() is the one place that
 * picks between the two. Row and column edits save tags inside a model session and fire property
 * change events. Queued row updates and removals are applied later on the event thread, and never
 * while a beginUpdate/endUpdate batch is open.
 */
package com.quadalin.diagramtableimpl;

import com.jidesoft.grid.QuickTableFilterField;
import com.quadalin.actions.ActionsManager;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.AdditionalExcludedElementsHandler;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableCache;
import com.quadalin.diagramtable.TableController;
import com.quadalin.diagramtable.TableRowsHelper;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableScopeSettings;
import com.quadalin.diagramtable.TableSelectionManager;
import com.quadalin.diagramtable.TableSettings;
import com.quadalin.diagramtable.TableTypesManager;
import com.quadalin.diagramtable.TableUpperComponent;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.TablesConstants;
import com.quadalin.diagramtable.columns.DiagramTableColumn;
import com.quadalin.diagramtable.listeners.DiagramTableListenersRegistry;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.sorting.SortingUtils;
import com.quadalin.generictable.GenericUpperComponent;
import com.quadalin.magicdraw.actions.ActionsConfiguratorsManager;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.grouping.HierarchyModel;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.ui.ElementFilter;
import com.quadalin.magicdraw.ui.diagrams.activation.BuildStateEvent;
import com.quadalin.magicdraw.ui.diagrams.activation.BuildStateUpdateListener;
import com.quadalin.magicdraw.ui.diagrams.activation.DirtyType;
import com.quadalin.magicdraw.ui.diagrams.scope.DynamicScopeElementProvider;
import com.quadalin.magicdraw.ui.diagrams.scope.ScopeHelper;
import com.quadalin.magicdraw.uml.DiagramType;
import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.awt.GraphicsEnvironment;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * The table behind one table diagram. Its columns and rows follow the diagram's table tags: the column
 * order and hidden columns ({@link TableSaveLoadManager#getColumnOrderingIds}), and the rows of the
 * elements in the table's scope (scope roots filtered by row element types, plus additional elements,
 * minus excluded ones) in the saved row order. Columns and rows are made by the settings of the
 * diagram's table type. Without a window the rows are kept here; once the window panel {@link TableWindowPanel} is
 * made, they live in the model of the property table {@link DiagramPropertyTable}.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class DiagramTableImpl implements Table
{
    /**
     * The diagram whose tags hold the column order, the hidden columns and the row ids; the
     * project for every session is looked up from it.
     */
    private final Diagram mDiagram;
    /**
     * Chosen once in the constructor from the diagram type; it makes the columns, row ids, upper
     * component, drop listener and controller used throughout.
     */
    private final TableSettings<? extends DiagramTableRow> mSettings;
    private final PropertyChangeSupport mChangeSupport = new PropertyChangeSupport(this);
    /**
     * A copy-on-write list, so a listener may add or remove listeners while fireBuildStateUpdated
     * iterates without a ConcurrentModificationException.
     */
    private final List<BuildStateUpdateListener> mBuildListeners = new CopyOnWriteArrayList<>();
    /**
     * Feeds computeRowElements; its elements are read again on every call, with no caching.
     */
    private final DynamicScopeElementProvider mScopeProvider = new ScopeProvider();
    /**
     * Linked sets drop a row queued twice before the deferred pass and keep the queueing order;
     * applyQueuedChanges drains both sets.
     */
    private final Set<DiagramTableRow> mUpdateRows = new LinkedHashSet<>();
    private final Set<DiagramTableRow> mRemoveRows = new LinkedHashSet<>();
    /** Property managers of row element types, by context and type id. */
    private final Map<String, PropertyManager> mTypeManagers = new HashMap<>();
    /**
     * Made with this table in the constructor and disposed in dispose().
     */
    private final TableCache mCache;
    @CheckForNull
    private TableOptionsManager mOptionsManager;
    /** Top level rows while there is no property table. */
    private List<DiagramTableRow> mRows = new ArrayList<>();
    private List<PropertyColumn> mColumns = new ArrayList<>();
    @CheckForNull
    private List<String> mDefaultColumnIds;
    /** Visible column ids the columns were last made for. */
    private List<String> mBuiltColumnIds = Collections.emptyList();
    /**
     * Starts as DIRTY_HARD, so the first buildIfDirty, getAllRows or createPanel call builds the
     * table.
     */
    private DirtyType mBuildState = DirtyType.DIRTY_HARD;
    /**
     * Combined with mDisposed in canBuild(); while false, build and refresh return at once and the
     * state stays dirty.
     */
    private boolean mCanBuild = true;
    private boolean mDisposed;
    /**
     * True while a batch from beginUpdate is open; scheduleUpdate and changeColumns then defer
     * their work to endUpdate.
     */
    private boolean mUpdating;
    /**
     * Guards against putting more than one applyQueuedChanges pass on the event queue at a time.
     */
    private boolean mUpdateScheduled;
    /** Whether the current batch change opened the model session. */
    private boolean mSessionCreated;
    @CheckForNull
    private DiagramPropertyTable mPropertyTable;
    @CheckForNull
    private TablePanel mPanel;
    @CheckForNull
    private TableUpperComponent mUpperComponent;

    public DiagramTableImpl(Diagram diagram)
    {
        // Without a presentation element the diagram type is looked up from the diagram itself.
        this(diagram, null);
    }

    public DiagramTableImpl(Element diagram, @CheckForNull DiagramPresentationElement dpe)
    {
        // The element must be a Diagram, otherwise the cast throws ClassCastException.
        mDiagram = (Diagram) diagram;
        // The presentation element's type is preferred when one is given.
        DiagramType type = dpe != null ? dpe.getDiagramType() : DiagramType.getDiagramType(mDiagram);
        mSettings = TableSettingsRegistry.getInstance().getSettings(type.getType());
        mCache = new TableCache(this);
    }

    // ---------------------------------------------------------------- state and settings

    @Override
    public Diagram getDiagramElement()
    {
        return mDiagram;
    }

    @Override
    public TableSettings<? extends DiagramTableRow> getSettings()
    {
        return mSettings;
    }

    @Override
    @CheckForNull
    public MultiplePropertyTable getPropertyTable()
    {
        return mPropertyTable;
    }

    /**
     * getPropertyTable, getMultiplePropertyTable, getDiagramPropertyTable and getJTable all return
     * the same object, typed differently, and are null until createPanel runs.
     */
    @CheckForNull
    public DiagramPropertyTable getMultiplePropertyTable()
    {
        return mPropertyTable;
    }

    /**
     * @return the property table, null before the window panel is made.
     */
    @CheckForNull
    public DiagramPropertyTable getDiagramPropertyTable()
    {
        return mPropertyTable;
    }

    @CheckForNull
    public JTable getJTable()
    {
        return mPropertyTable;
    }

    @Override
    public boolean isPropertyTableCreated()
    {
        return mPropertyTable != null;
    }

    /**
     * @return whether rows get model listeners: only tables shown in a window.
     */
    public boolean isListeningToModel()
    {
        // Same condition as isActive: true only between createPanel and dispose.
        return mPropertyTable != null && !mDisposed;
    }

    /**
     * @return the main panel, null before the window panel is made.
     */
    @CheckForNull
    public TablePanel getMainPanel()
    {
        return mPanel;
    }

    /**
     * @return the upper (options) component of the table.
     */
    @CheckForNull
    public TableUpperComponent getUpperComponent()
    {
        return mUpperComponent;
    }

    @CheckForNull
    public JComponent getOptionsPanel()
    {
        return mUpperComponent;
    }

    @CheckForNull
    public QuickTableFilterField getQuickFilterField()
    {
        // The quick filter field exists only once the main panel has been made.
        return mPanel == null ? null : mPanel.getQuickFilterField();
    }

    public TableCache getTableCache()
    {
        return mCache;
    }

    @Override
    public TableOptionsManager getOptionsManager()
    {
        // Made lazily; createPanel and refresh call this, while dispose unregisters the manager
        // only if it was ever made.
        if (mOptionsManager == null)
        {
            mOptionsManager = new TableOptionsManager(this);
        }
        return mOptionsManager;
    }

    /**
     * @return the grouping of the rows; the rows of a table are not grouped.
     */
    @CheckForNull
    public TableGrouping getGrouping()
    {
        // Always null, whatever the display mode; the hierarchy is built into the rows by
        // arrangeHierarchy instead.
        return null;
    }

    @Override
    public DynamicScopeElementProvider getScopeElementProvider()
    {
        return mScopeProvider;
    }

    @Override
    public boolean isDisposed()
    {
        return mDisposed;
    }

    public boolean isUpdating()
    {
        return mUpdating;
    }

    // ---------------------------------------------------------------- events

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        mChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        mChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Fires a table event ("AddElements", "RemoveElements", ...) with the removed and added rows.
     */
    public void fireTableEvent(String event, @CheckForNull Collection<DiagramTableRow> removed, @CheckForNull Collection<DiagramTableRow> added)
    {
        // PropertyChangeSupport skips the event only when old and new values are both non-null and
        // equal; COLUMNS_CHANGED passes two nulls, so it is always delivered.
        mChangeSupport.firePropertyChange(new PropertyChangeEvent(this, event, removed, added));
    }

    @Override
    public void addBuildStateUpdateListener(BuildStateUpdateListener listener)
    {
        mBuildListeners.add(listener);
    }

    @Override
    public void removeBuildStateUpdateListener(BuildStateUpdateListener listener)
    {
        mBuildListeners.remove(listener);
    }

    private void fireBuildStateUpdated()
    {
        BuildStateEvent event = new BuildStateEvent(this, mBuildState);
        // One event object carries the state at the time of firing and is shared by all listeners.
        mBuildListeners.forEach(listener -> listener.buildStateUpdated(event));
    }

    // ---------------------------------------------------------------- building

    public boolean isActive()
    {
        return mPropertyTable != null && !mDisposed;
    }

    @Override
    public void setBuildState(DirtyType state)
    {
        mBuildState = state;
        // Unlike markDirty, this notifies the build listeners.
        fireBuildStateUpdated();
    }

    public boolean isDirty()
    {
        // Every state other than NOT_DIRTY counts as dirty, DIRTY_HARD included.
        return mBuildState != DirtyType.NOT_DIRTY;
    }

    @Override
    public void setCanBuild(boolean canBuild)
    {
        mCanBuild = canBuild;
    }

    public boolean canBuild()
    {
        // A disposed table can never build again, whatever setCanBuild was given.
        return mCanBuild && !mDisposed;
    }

    @Override
    public void buildIfDirty()
    {
        if (isDirty())
        {
            build();
        }
    }

    /**
     * Marks the table dirty, so the next build is not skipped.
     */
    public void markDirty()
    {
        // Listeners are not notified here; they learn of the new state when build fires.
        mBuildState = DirtyType.DIRTY_HARD;
    }

    @Override
    public void requestRebuild()
    {
        markDirty();
        if (isActive())
        {
            // The build is deferred to the event thread. Once one queued call has built the table,
            // the state is NOT_DIRTY, so later queued calls skip unless something marked it dirty
            // again. Without a property table nothing is queued, and the next getAllRows or
            // createPanel builds instead.
            SwingUtilities.invokeLater(this::buildIfDirty);
        }
    }

    /**
     * Rebuilds columns and rows from the table's tags.
     */
    @Override
    public void build()
    {
        // A table that may not build keeps its dirty state, so a later buildIfDirty tries again.
        if (!canBuild())
        {
            return;
        }
        buildColumns();
        buildRows();
        // Only a GenericUpperComponent has these fields; other upper components are left as they
        // are.
        if (mUpperComponent instanceof GenericUpperComponent)
        {
            // the type and scope fields (and an instance table's classifiers field) show the tags as they are now
            ((GenericUpperComponent) mUpperComponent).updateRowElementTypesField(this, TableTypesManager.getTableTypes(this));
            ((GenericUpperComponent) mUpperComponent).updateRowElementScopeField(this, TableSaveLoadManager.getScope(this));
        }
        // The state is set only after columns and rows are both rebuilt, then the listeners hear
        // of it.
        mBuildState = DirtyType.NOT_DIRTY;
        fireBuildStateUpdated();
    }

    /**
     * Takes in changes of the tags made while the table did not update itself, and re-applies the filter.
     */
    public void refresh()
    {
        if (!canBuild())
        {
            return;
        }
        // List equality depends on order, so merely reordering the visible columns, for example
        // [a,b] to [b,a], rebuilds the columns.
        if (!getVisibleColumnIds().equals(mBuiltColumnIds))
        {
            buildColumns();
        }
        // Compared as sets, order is ignored: scope elements [A,B] against rows for [B,A] are
        // equal and the rows are not rebuilt, whereas a new or missing element rebuilds them.
        if (!new LinkedHashSet<>(computeRowElements()).equals(new LinkedHashSet<>(TableUtils.getRowElements(rowList()))))
        {
            buildRows();
        }
        if (mPropertyTable != null)
        {
            // The filter options are applied again and the model refreshed even when no columns or
            // rows were rebuilt.
            getOptionsManager().applyFilterOptions();
            mPropertyTable.getDiagramPropertyTableModel().refresh();
        }
    }

    /**
     * Begins a batch change; the outermost one opens a model session of that name when none is open.
     *
     * @return whether the table updated itself before.
     */
    boolean beginUpdate(String name)
    {
        // Only the outermost call sees mUpdating false and returns true; nested calls return
        // false. The caller must pass that value back to endUpdate.
        boolean autoUpdate = !mUpdating;
        mUpdating = true;
        Project project = Project.getProject(mDiagram);
        // A session is opened only when none is open yet, and mSessionCreated records that, so
        // endUpdate closes only the session this table opened.
        if (autoUpdate && !SessionManager.getInstance().isSessionCreated(project))
        {
            SessionManager.getInstance().createSession(project, name);
            mSessionCreated = true;
        }
        return autoUpdate;
    }

    /**
     * Ends a batch change; with true the table closes the session it opened and takes in the changed tags at once.
     */
    void endUpdate(boolean autoUpdate)
    {
        // Trace: the outer beginUpdate returns true and a nested one returns false; the nested
        // endUpdate(false) keeps mUpdating true, and only the outer endUpdate(true) clears it and
        // does the work below.
        mUpdating = !autoUpdate;
        if (autoUpdate)
        {
            if (mSessionCreated)
            {
                mSessionCreated = false;
                SessionManager.getInstance().closeSession(Project.getProject(mDiagram));
            }
            // During the batch, column changes only saved tags; refresh now sees the changed
            // visible ids or scope and rebuilds as needed.
            refresh();
            TableUtils.resizeColumns(this);
            // scheduleUpdate did nothing while mUpdating was true, so rows queued during the batch
            // are scheduled here.
            if (!mUpdateRows.isEmpty() || !mRemoveRows.isEmpty())
            {
                scheduleUpdate();
            }
        }
    }

    private void buildColumns()
    {
        // Recorded for refresh's later comparison.
        mBuiltColumnIds = getVisibleColumnIds();
        // Arrays.asList is fixed-size, so the columns are copied into an ArrayList before being
        // stored.
        setPropertyColumns(new ArrayList<>(Arrays.asList(mSettings.getPropertyColumns(this, mBuiltColumnIds))));
    }

    private List<String> getVisibleColumnIds()
    {
        // getColumns returns a fresh copy, so removing the hidden ids does not touch the saved tag
        // list or mDefaultColumnIds.
        List<String> ids = getColumns();
        ids.removeAll(TableSaveLoadManager.getHiddenColumns(mDiagram));
        return ids;
    }

    private static List<String> getColumnIds(Collection<PropertyColumn> columns)
    {
        return columns.stream().map(PropertyColumn::getId).collect(Collectors.toList());
    }

    /**
     * Puts the columns into the table; columns of a shown table are initialized (and the replaced ones
     * disposed), so they watch their elements.
     */
    @SuppressWarnings("rawtypes")
    private void setPropertyColumns(List<PropertyColumn> columns)
    {
        if (mPropertyTable != null)
        {
            // The old columns are disposed before being replaced, so they stop watching their
            // elements.
            mColumns.stream().filter(DiagramTableColumn.class::isInstance)
                    .forEach(column -> ((DiagramTableColumn) column).dispose(this));
            // The selected rows are read before the model gets the new columns and set again
            // afterwards.
            List<DiagramTableRow> selected = TableSelectionManager.getSelectedRows(mPropertyTable);
            mPropertyTable.getDiagramPropertyTableModel().setAdditionalColumns(columns);
            TableSelectionManager.setSelectedRows(mPropertyTable, selected);
            columns.stream().filter(DiagramTableColumn.class::isInstance)
                    .forEach(column -> ((DiagramTableColumn) column).initialize(this, mPropertyTable.getDiagramPropertyTableModel()));
            TableUtils.resizeColumns(this);
        }
        // Kept even without a property table, so createPanel can install and initialize these
        // columns later.
        mColumns = columns;
        fireTableEvent(TablesConstants.COLUMNS_CHANGED, null, null);
    }

    private void buildRows()
    {
        // Rows are made for the scope elements; out-of-scope rows are dropped, the rest sorted by
        // the model and then nested by arrangeHierarchy.
        List<DiagramTableRow> rows = TableRowsHelper.createRows(computeRowElements(), this);
        TableRowsHelper.removeOutOfScopeRows(rows, this);
        rows = arrangeHierarchy(TableRowsHelper.getSortedByModel(rows, this));
        // Copied, because the list from rowList is about to be replaced.
        List<DiagramTableRow> old = new ArrayList<>(rowList());
        if (mPropertyTable != null)
        {
            // the new rows take the expansion and the selection of the shown rows, by row id
            RowHierarchy.storeExpandedRows(this);
            RowHierarchy.restoreExpandedRows(this, rows);
            List<String> selected = TableRowsHelper.createRowIDs(this, TableSelectionManager.getSelectedRows(mPropertyTable));
            List<DiagramTableRow> select = new ArrayList<>();
            // Flattened depth-first, so nested rows can be selected too.
            rows.forEach(row -> collect(row, select));
            // The new rows are new objects, so selection is matched by row id string: a new row is
            // kept only if its id was among the selected rows' ids.
            select.removeIf(row -> !selected.contains(mSettings.getRowsCreator().createRowID(row)));
            // Model listeners move from the old rows to the new ones before the model gets the new
            // rows.
            TableRowsHelper.unregisterRowListeners(this, old);
            TableRowsHelper.registerRowListeners(this, rows);
            TableRowsHelper.setPropertyTableRows(rows, this, select);
        }
        else
        {
            // Without a property table the rows are simply held in mRows.
            mRows = new ArrayList<>(rows);
        }
        // Each event fires only when its list is non-empty; the removal of the old rows is
        // announced before the addition of the new ones.
        if (!old.isEmpty())
        {
            fireTableEvent(TablesConstants.REMOVE_ROWS, old, null);
        }
        if (!rows.isEmpty())
        {
            fireTableEvent(TablesConstants.ADD_ROWS, null, rows);
        }
    }

    /**
     * In a tree display mode puts each row under the row of its nearest ancestor in the table's hierarchy
     * model; "Complete tree" shows the ancestors without a row as rows that are not real, "Compact tree"
     * skips them and keeps them as the row's compacted parents.
     *
     * @return the top level rows.
     */
    private List<DiagramTableRow> arrangeHierarchy(List<DiagramTableRow> rows)
    {
        String mode = TableViewStateHandler.getInstance(this).getDisplayMode(this);
        // In "List" mode, or when the table cannot show a hierarchy, the sorted rows stay flat.
        if (!RowHierarchy.canShowHierarchy(this) || "List".equals(mode))
        {
            return rows;
        }
        HierarchyModel model = mSettings.getHierarchyModelProviderFactory().create(this).getHierarchyModel();
        boolean complete = "Complete tree".equals(mode);
        DiagramTableRowGroupNodeFactory nodes = new DiagramTableRowGroupNodeFactory(this);
        Map<Element, DiagramTableRow> byElement = new HashMap<>();
        // When two rows share an element, the first in sorted order is the one others nest under.
        rows.forEach(row -> byElement.putIfAbsent(row.getElement(), row));
        List<DiagramTableRow> top = new ArrayList<>();
        for (DiagramTableRow row : rows)
        {
            DiagramTableRow child = row;
            List<Element> skipped = new ArrayList<>();
            // Rows without an element have no ancestor and become top-level rows.
            Element ancestor = row.getElement() == null ? null : model.getParent(row.getElement());
            DiagramTableRow parent = null;
            // Walks up the hierarchy model until an ancestor with a row, or a node made for one,
            // is found, or the top is reached.
            while (ancestor != null && parent == null)
            {
                parent = byElement.get(ancestor);
                // In "Complete tree" mode an ancestor without a row gets a node that is not a real
                // row; it is stored in byElement, so later rows under the same ancestor attach to
                // this node instead of making a second one.
                DiagramTableRow node = parent == null && complete ? nodes.createNode(ancestor, false) : null;
                if (node != null)
                {
                    byElement.put(ancestor, node);
                    node.addChild(child);
                    child = node;
                }
                else if (parent == null)
                {
                    // Inserting at the front orders the skipped ancestors from top to nearest: for
                    // parents A, then B, then C with a row, skipped becomes [B, A].
                    skipped.add(0, ancestor);
                }
                // The ancestor stays unchanged once a parent is found, and the loop then ends on
                // parent != null.
                ancestor = parent == null ? model.getParent(ancestor) : ancestor;
            }
            if (parent != null)
            {
                // The row, or the topmost node made above it, goes under the found parent.
                parent.addChild(child);
                if (!skipped.isEmpty())
                {
                    row.setCompactedParents(skipped);
                }
            }
            else
            {
                // With no ancestor row, the row or its topmost made node is top-level; that node
                // is then found in byElement by later rows, so it is added to top only once.
                top.add(child);
            }
        }
        return top;
    }

    /**
     * @return elements of the rows: the table's scope, as far as the table's element filters accept it.
     */
    private List<Element> computeRowElements()
    {
        // Copied into a list, so callers get their own list.
        return new ArrayList<>(mScopeProvider.getElements());
    }

    // ---------------------------------------------------------------- rows

    private List<DiagramTableRow> rowList()
    {
        // Returns the live list, not a copy: dropRows removes from it directly, and getRows copies
        // it for outside callers.
        return mPropertyTable != null ? mPropertyTable.getDiagramPropertyTableModel().getOriginalProperties() : mRows;
    }

    @Override
    public List<? extends DiagramTableRow> getRows()
    {
        return new ArrayList<>(rowList());
    }

    @Override
    public List<? extends DiagramTableRow> getRootRows()
    {
        // The same top-level rows as getRows; nested rows come only from getAllRows.
        return getRows();
    }

    @Override
    public List<DiagramTableRow> getAllRows()
    {
        // Unlike getRows, this builds first when dirty, so the rows it flattens are current.
        buildIfDirty();
        List<DiagramTableRow> all = new ArrayList<>();
        rowList().forEach(row -> collect(row, all));
        return all;
    }

    /**
     * Depth-first pre-order: a row comes before its children, and children that are not
     * DiagramTableRow are skipped.
     */
    private static void collect(DiagramTableRow row, List<DiagramTableRow> all)
    {
        all.add(row);
        for (Object child : row.getChildren())
        {
            if (child instanceof DiagramTableRow)
            {
                collect((DiagramTableRow) child, all);
            }
        }
    }

    @Override
    public List<? extends DiagramTableRow> getVisibleRows()
    {
        // Without a property table nothing is filtered, collapsed or sorted in a view, so all
        // top-level rows are visible.
        if (mPropertyTable == null)
        {
            return getRows();
        }
        List<DiagramTableRow> rows = new ArrayList<>();
        // Walks the view's rows in display order, so the result follows filtering, sorting and
        // expansion; indexes without a row are left out.
        for (int i = 0; i < mPropertyTable.getRowCount(); i++)
        {
            DiagramTableRow row = TableUtils.getRowByIndex(mPropertyTable, i);
            if (row != null)
            {
                rows.add(row);
            }
        }
        return rows;
    }

    @Override
    public void addRowsByElements(Collection<? extends Element> elements)
    {
        // Position -1 is out of range, so the rows go to the end.
        insertRowsByElements(elements, -1);
    }

    @Override
    public void insertRowsByElements(Collection<? extends Element> elements, int position)
    {
        List<Element> newElements = new ArrayList<>(elements);
        // Elements that already have a top-level row are dropped, and nothing happens if none are
        // left.
        newElements.removeAll(TableUtils.getRowElements(rowList()));
        if (!newElements.isEmpty())
        {
            insertRows(TableRowsHelper.createRows(newElements, this), position);
        }
    }

    /**
     * Puts rows into the table at the position (anything out of range: at the end), puts their elements into
     * the table's scope and saves the row order.
     */
    public void insertRows(List<DiagramTableRow> rows, int position)
    {
        if (rows.isEmpty())
        {
            return;
        }
        // buildRows takes its rows from the scope, so the elements are put into the scope first,
        // which lets a later build keep these rows.
        AdditionalExcludedElementsHandler.addRowElementsToScope(this, rows);
        if (mPropertyTable != null)
        {
            TableRowsHelper.registerRowListeners(this, rows);
            DiagramPropertyTableModel model = mPropertyTable.getDiagramPropertyTableModel();
            // The model is changed on the event dispatch thread while this thread waits, with the
            // selection kept around the change.
            TableUtils.invokeAndWaitOnDispatcher(this, () -> TableSelectionManager.restoreSelection(mPropertyTable,
                    () -> model.setOriginalProperties(TableRowsHelper.insert(model.getOriginalProperties(), rows, position))));
        }
        else
        {
            mRows = TableRowsHelper.insert(mRows, rows, position);
        }
        fireTableEvent(TablesConstants.ADD_ROWS, null, rows);
        // The change's resource string names the session if one has to be opened.
        saveRowOrder(TablesResources.getString(TablesConstants.ADD_ROWS));
    }

    @Override
    public void removeRowsByElements(Collection<? extends Element> elements)
    {
        // A set for lookups: a top-level row is removed when any of its elements is among the
        // given ones.
        Set<Element> toRemove = new LinkedHashSet<>(elements);
        removeRows(rowList().stream().filter(row -> row.getAllElements().stream().anyMatch(toRemove::contains))
                           .collect(Collectors.toList()));
    }

    @Override
    public void removeRows(Collection<? extends DiagramTableRow> rows)
    {
        if (rows.isEmpty())
        {
            return;
        }
        AdditionalExcludedElementsHandler.removeRowElementsFromScope(this, rows, true);
        // Copied, because the argument could be the live list from rowList that dropRows alters.
        dropRows(new ArrayList<>(rows));
        saveRowOrder(TablesResources.getString(TablesConstants.REMOVE_ROWS));
    }

    private void dropRows(List<DiagramTableRow> rows)
    {
        if (mPropertyTable != null)
        {
            DiagramPropertyTableModel model = mPropertyTable.getDiagramPropertyTableModel();
            // On the event dispatch thread, waiting: editing is stopped, the rows leave the live
            // list and the model refreshes.
            TableUtils.invokeAndWaitOnDispatcher(this, () -> {
                TableUtils.stopEditing(mPropertyTable);
                model.getOriginalProperties().removeAll(rows);
                model.refresh();
            });
            // The dropped rows stop listening to the model after leaving it.
            TableRowsHelper.unregisterRowListeners(this, rows);
        }
        else
        {
            mRows.removeAll(rows);
        }
        fireTableEvent(TablesConstants.REMOVE_ROWS, rows, null);
    }

    private void saveRowOrder(String sessionName)
    {
        Project project = Project.getProject(mDiagram);
        List<String> order = TableRowsHelper.createRowIDs(this, rowList());
        // Trace: saved ids [a,b] and current rows [c,a] give [c], then [a,b,c], so the saved rows
        // keep their place ahead of the new ones.
        if (mPropertyTable == null && isDirty())
        {
            // not built yet: the rows given to it follow the rows saved before, in order, for its build
            List<String> saved = TableSaveLoadManager.getRowElementIDs(mDiagram);
            order.removeAll(saved);
            order.addAll(0, saved);
        }
        // An open session is reused; otherwise the save runs inside its own session with the given
        // name.
        if (SessionManager.getInstance().isSessionCreated(project))
        {
            TableSaveLoadManager.setRowElementIDs(mDiagram, order);
        }
        else
        {
            SessionManager.getInstance().executeInsideSession(project, sessionName, () -> TableSaveLoadManager.setRowElementIDs(mDiagram, order));
        }
    }

    @Override
    public void addToUpdateRows(List<DiagramTableRow> rows)
    {
        // Queued rows are applied later in one pass on the event thread.
        mUpdateRows.addAll(rows);
        scheduleUpdate();
    }

    @Override
    public void addToRemoveRows(List<DiagramTableRow> rows)
    {
        mRemoveRows.addAll(rows);
        scheduleUpdate();
    }

    private void scheduleUpdate()
    {
        // Nothing is queued during a batch; endUpdate schedules the pass when rows are waiting.
        if (!mUpdateScheduled && !mUpdating)
        {
            mUpdateScheduled = true;
            SwingUtilities.invokeLater(this::applyQueuedChanges);
        }
    }

    /**
     * Applies the queued row changes: queued removals leave the table, queued updates re-read their cells.
     */
    public void applyQueuedChanges()
    {
        // Cleared first, so rows queued while this pass runs schedule a new pass.
        mUpdateScheduled = false;
        if (mDisposed)
        {
            return;
        }
        // Copied and cleared before dropRows, so rows queued by events during the drop wait for
        // the next pass.
        List<DiagramTableRow> remove = new ArrayList<>(mRemoveRows);
        List<DiagramTableRow> update = new ArrayList<>(mUpdateRows);
        mRemoveRows.clear();
        mUpdateRows.clear();
        if (!remove.isEmpty())
        {
            dropRows(remove);
        }
        // Rows that were also queued for removal are not updated.
        update.removeAll(remove);
        update.forEach(DiagramTableRow::update);
        if (!update.isEmpty() && mPropertyTable != null)
        {
            // Cached row heights are reset so the updated rows are measured again before the
            // repaint.
            TableCache.resetRowHeights(this);
            mPropertyTable.repaint();
        }
    }

    /**
     * Selects the given cells again (after their values were cleared).
     */
    public void selectCells(Collection<DiagramTableRow> rows, Collection<PropertyColumn> columns)
    {
        if (mPropertyTable != null)
        {
            // Columns not shown in the view get a negative index and are left out of the
            // selection.
            List<Integer> indexes = columns.stream().map(column -> TableImplUtils.getViewIndex(mPropertyTable, column))
                    .filter(index -> index >= 0).collect(Collectors.toList());
            TableSelectionManager.setSelectedCells(mPropertyTable, new ArrayList<>(rows), indexes);
        }
    }

    @Override
    public void selectRows(List<DiagramTableRow> rows)
    {
        if (mPropertyTable != null)
        {
            TableSelectionManager.setSelectedRows(mPropertyTable, rows);
        }
    }

    public void expandAll()
    {
        if (mPropertyTable != null)
        {
            mPropertyTable.expandAllRows(true);
        }
    }

    // ---------------------------------------------------------------- columns

    /**
     * @return ids of the table's columns in order, hidden ones included.
     */
    @Override
    public List<String> getColumns()
    {
        // An empty saved order falls back to the settings' columns made with no visible ids; their
        // ids are computed once and kept in mDefaultColumnIds.
        List<String> ids = TableSaveLoadManager.getColumnOrderingIds(mDiagram);
        if (ids.isEmpty())
        {
            if (mDefaultColumnIds == null)
            {
                mDefaultColumnIds = getColumnIds(Arrays.asList(mSettings.getPropertyColumns(this, Collections.emptyList())));
            }
            ids = mDefaultColumnIds;
        }
        // A fresh copy, so callers such as insertColumn and getVisibleColumnIds can change it
        // freely.
        return new ArrayList<>(ids);
    }

    @Override
    public void insertColumn(String name, boolean recordOnly, int index)
    {
        List<String> ids = getColumns();
        // An id already present is neither moved nor added again, and no tags are saved.
        if (!ids.contains(name))
        {
            // An out-of-range index appends: with three ids, index 7 or -1 puts the new id at
            // position 3.
            ids.add(index < 0 || index > ids.size() ? ids.size() : index, name);
            changeColumns(ids, null, recordOnly);
        }
    }

    @Override
    public void addColumn(String name, boolean recordOnly)
    {
        insertColumn(name, recordOnly, -1);
    }

    @Override
    public void removeColumn(String name)
    {
        List<String> ids = getColumns();
        // An absent id leaves the tags unchanged.
        if (ids.remove(name))
        {
            changeColumns(ids, null, false);
        }
    }

    @Override
    public void setColumns(List<String> columnNames)
    {
        changeColumns(new ArrayList<>(columnNames), null, false);
    }

    @Override
    public void setColumnsAndHideNew(List<String> columnNames)
    {
        // Ids new to the table are hidden: current [a,b], hidden [] and names [a,b,c] save hidden
        // [c].
        List<String> hidden = new ArrayList<>(TableSaveLoadManager.getHiddenColumns(mDiagram));
        List<String> current = getColumns();
        columnNames.stream().filter(id -> !current.contains(id) && !hidden.contains(id)).forEach(hidden::add);
        changeColumns(new ArrayList<>(columnNames), hidden, false);
    }

    private void changeColumns(List<String> ids, @CheckForNull List<String> hidden, boolean recordOnly)
    {
        Project project = Project.getProject(mDiagram);
        // A null hidden list leaves the hidden-columns tag as it is.
        Runnable save = () -> {
            TableSaveLoadManager.saveColumnOrderingIds(mDiagram, ids);
            if (hidden != null)
            {
                TableSaveLoadManager.saveHideColumnsValues(mDiagram, hidden);
            }
        };
        // An open session is reused; otherwise the tags are saved inside a session named after the
        // column change.
        if (SessionManager.getInstance().isSessionCreated(project))
        {
            save.run();
        }
        else
        {
            SessionManager.getInstance().executeInsideSession(project, TablesResources.getString(TablesConstants.COLUMNS_CHANGED), save);
        }
        // With recordOnly, inside a batch, or when the table cannot build, only the tags change;
        // for a batch, refresh in endUpdate picks the new columns up.
        if (!recordOnly && !mUpdating && canBuild())
        {
            buildColumns();
        }
    }

    /**
     * @return property managers already made for the given row element types in the context (mutable).
     */
    public Map<Element, PropertyManager> getPropertyManagers(Collection<Element> rowElementTypes, String propertyContext)
    {
        Map<Element, PropertyManager> managers = new HashMap<>();
        for (Element type : rowElementTypes)
        {
            // The key is the context, the separator and the type's id, the same key that
            // putPropertyManager stores under.
            PropertyManager manager = mTypeManagers.get(propertyContext + TablesConstants.SEPARATOR + type.getID());
            if (manager != null)
            {
                // Types with no manager yet are left out, so the map may have fewer entries than
                // types given.
                managers.put(type, manager);
            }
        }
        return managers;
    }

    /**
     * Keeps the property manager of a row element type for the context.
     */
    public void putPropertyManager(Element rowElementType, PropertyManager manager, String propertyContext)
    {
        mTypeManagers.put(propertyContext + TablesConstants.SEPARATOR + rowElementType.getID(), manager);
    }

    // ---------------------------------------------------------------- window

    /**
     * Makes the table's user interface for its window panel: the property table with the columns and rows,
     * the main panel with the quick filter, upper component, additional components and legends.
     *
     * @return the main panel.
     */
    TablePanel createPanel()
    {
        // Built first, so the rows and columns exist before they move into the model.
        buildIfDirty();
        List<DiagramTableRow> rows = new ArrayList<>(rowList());
        // When a panel is made again, the rows of the previous property table stop listening; they
        // are registered again below with the new one.
        if (mPropertyTable != null)
        {
            TableRowsHelper.unregisterRowListeners(this, rows);
        }
        DiagramPropertyTableModel model = new DiagramPropertyTableModel();
        // From here on rowList reads the model instead of mRows.
        mPropertyTable = new DiagramPropertyTable(this, model);
        model.setAdditionalColumns(mColumns);
        // Columns are initialized only now that a model exists; setPropertyColumns does the same
        // for later column changes.
        mColumns.stream().filter(DiagramTableColumn.class::isInstance)
                .forEach(column -> ((DiagramTableColumn<?>) column).initialize(this, model));
        // mRows is emptied, since the model now owns the rows.
        mRows = new ArrayList<>();
        model.setOriginalProperties(rows);
        TableRowsHelper.registerRowListeners(this, rows);
        mPropertyTable.addTreeExpansionListener(new RowExpansionRecorder(this));
        RowHierarchy.restoreExpandedRows(this, rows);
        mPanel = new TablePanel(this, mPropertyTable);
        mUpperComponent = mSettings.createUpperComponent(this);
        mPanel.addTopComponents(mUpperComponent, mSettings.getAdditionalComponents(this));
        TableSelectionManager.configure(mPropertyTable);
        SortingUtils.installTableSorting(this);
        DropTargetListener dropListener = mSettings.createDropDiagramListener(this);
        // Skipped without a display, where the DropTarget constructor would throw
        // HeadlessException.
        if (dropListener != null && !GraphicsEnvironment.isHeadless())
        {
            new DropTarget(mPropertyTable, dropListener);
        }
        TableController controller = mSettings.getTableController();
        // A controller is optional; dispose calls its dispose only when a property table was made,
        // matching this init.
        if (controller != null)
        {
            controller.init(this);
        }
        getOptionsManager().register();
        TableActionsConfiguration.installMenusAndShortcuts(this, mPropertyTable);
        mPanel.showLegends();
        TableUtils.resizeColumns(this);
        // Listeners are told the current build state now that a shown table exists.
        fireBuildStateUpdated();
        // The creation event carries all top-level rows as added.
        fireTableEvent(TablesConstants.CREATE_TABLE, null, rows);
        return mPanel;
    }

    @Override
    public ActionsManager configureToolbarActions()
    {
        ActionsManager manager = new ActionsManager();
        // The command bar is configured for the settings' diagram type, then the table is attached
        // to the actions.
        ActionsConfiguratorsManager.getInstance().configureDiagramCommandBar(mSettings.getDiagramTypeId(), manager);
        TableUtils.setTableToActions(manager, this);
        return manager;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void dispose()
    {
        // A second call does nothing.
        if (mDisposed)
        {
            return;
        }
        TableController controller = mSettings.getTableController();
        if (controller != null && mPropertyTable != null)
        {
            controller.dispose(this);
        }
        if (mOptionsManager != null)
        {
            mOptionsManager.unregister();
        }
        if (mUpperComponent != null)
        {
            mUpperComponent.dispose();
        }
        // Columns were initialized only with a property table, so only then are they disposed.
        if (mPropertyTable != null)
        {
            mColumns.stream().filter(DiagramTableColumn.class::isInstance)
                    .forEach(column -> ((DiagramTableColumn) column).dispose(this));
        }
        // The close event carries the top-level rows as removed and fires before the table leaves
        // the registries.
        fireTableEvent(TablesConstants.CLOSE_TABLE, new ArrayList<>(rowList()), null);
        DiagramTableListenersRegistry.getRegistry(this).unregister(this);
        DiagramTableRegistry.getInstance(this).dispose(this);
        mCache.dispose();
        // Set last, so isActive and canBuild still hold for the steps above.
        mDisposed = true;
    }

    /**
     * The table's scope: the dynamic scope (elements of the row element types under the scope roots that the
     * table's element filters accept) plus
     * the additional elements, minus the excluded ones.
     */
    private class ScopeProvider implements DynamicScopeElementProvider
    {
        @Override
        public Collection<Element> getElements()
        {
            // Settings are read anew on every call, so tag changes show in the next scope.
            TableScopeSettings settings = new TableScopeSettings(DiagramTableImpl.this);
            Set<Element> elements = getDynamicElements(settings);
            // Additional elements join the dynamic ones, with nulls skipped.
            settings.getAdditionalElements().stream().filter(Objects::nonNull).forEach(elements::add);
            // Removal wins: an element that is both additional and removed stays out.
            elements.removeAll(settings.getRemovedElements());
            return elements;
        }

        private Set<Element> getDynamicElements(TableScopeSettings settings)
        {
            Set<Element> elements = new LinkedHashSet<>();
            List<Element> types = settings.getElementTypes();
            // Without row element types the dynamic part holds no elements, and the scope is just
            // the additional elements minus the removed ones.
            if (!types.isEmpty())
            {
                ElementFilter filter = ScopeHelper.createElementTypeFilter(types, settings.isTypesIncludeSubtypes());
                // the roots themselves are rows only where the table shows its scope as root
                boolean showRoots = settings.isShowScopeAsRoot();
                // With showRoots each root and its whole subtree are searched; otherwise only the
                // elements each root owns, and their subtrees.
                settings.getScopeRoots().forEach(root -> (showRoots ? List.of(root) : root.getOwnedElement())
                        .forEach(element -> collect(element, filter, elements)));
                // Only elements accepted by the table's element filters stay.
                elements.retainAll(TableUtils.getAcceptedElements(DiagramTableImpl.this, elements));
            }
            // The diagram is taken out of the dynamic part, so it gets no row from the scope
            // search.
            elements.remove(mDiagram);
            return elements;
        }

        private void collect(Element element, ElementFilter filter, Set<Element> elements)
        {
            // The search goes on into owned elements even when the filter rejects the element, so
            // accepted elements under a rejected owner are still found.
            if (filter.accept(element))
            {
                elements.add(element);
            }
            element.getOwnedElement().forEach(owned -> collect(owned, filter, elements));
        }

        /**
         * @return whether the element is in the dynamic scope, whether excluded or not.
         */
        @Override
        public boolean inScope(Element element)
        {
            // Recomputes the whole dynamic part on each call; additional and removed elements play
            // no part.
            return getDynamicElements(new TableScopeSettings(DiagramTableImpl.this)).contains(element);
        }
    }
}
