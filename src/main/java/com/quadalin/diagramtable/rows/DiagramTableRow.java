package com.quadalin.diagramtable.rows;

import com.jidesoft.grid.Expandable;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableCache;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.columns.CachableValueColumn;
import com.quadalin.diagramtable.columns.DiagramTableColumn;
import com.quadalin.diagramtable.listeners.DiagramTableColumnListenersConfigurator;
import com.quadalin.diagramtable.listeners.DiagramTableListenersRegistry;
import com.quadalin.diagramtable.listeners.ElementPropertyChangeListener;
import com.quadalin.diagramtable.listeners.TableEditCheckoutElementListener;
import com.quadalin.diagramtableimpl.ColumnPair;
import com.quadalin.diagramtableimpl.TableRenderersFactories;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.dynamicrepository.DynamicRepositoryHelper;
import com.quadalin.magicdraw.grouping.d;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.qproperties.ui.QPropertiesRendererEditorFactory;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.properties.ui.jideui.RendererEditorFactory;
import com.quadalin.magicdraw.teamwork2.locks.LockingHelper;
import com.quadalin.magicdraw.ui.dialogs.specifications.panels.list.ElementMultipleProperty;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;
import com.quadalin.utils.Utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import javax.annotation.CheckForNull;
import javax.jmi.reflect.RefClass;

/**
 * DiagramTableRow represents row in the grid where table is shown. This class extends
 * {@link com.quadalin.magicdraw.ui.dialogs.specifications.panels.list.ElementMultipleProperty} ,
 * but instead of returning properties for the Element it returns cell element for selected column.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DiagramTableRow extends ElementMultipleProperty implements d<DiagramTableRow>
{
    /**
     * Shared by all rows of all tables; configurators run in insertion order each time a cell
     * property is created, and duplicates run more than once.
     */
    private static Collection<CellPropertyConfigurator> propertyConfigurators = new ArrayList<>();

    /**
     * Property Additional Property key. If the property contains {@code true} for this key, editability of the row
     * element is not checked when the cell property is created.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String DO_NOT_CHECK_ROW_ELEMENT_EDITABLE = "ROW_ELEMENT_EDITABLE";

    private Table mTable;

    private List<Element> mRowElements;

    private boolean mRowEditable = true;

    private boolean mReal;

    private boolean isInfinityNode;

    @CheckForNull
    private DiagramTableRow groupNodeParent;

    /**
     * Cache of listener configurations keyed by column cache id plus element key id, shared across
     * rows so equal element kinds in the same column reuse one computed configuration.
     */
    private static Map<String, Collection<SmartListenerConfig>> mSmartListenerConfigsCache = new WeakHashMap<>();

    private List<Element> compactedParents;

    /**
     * Creates DiagramTableRow for the elements and table.
     *
     * @param elements used to create the row
     * @param table used to get additional parameters
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableRow(List<Element> elements, Table table)
    {
        // An empty list gives a row with no element; the full list is then stored so
        // getAllElements returns every element while getElement uses only the first.
        this(elements.isEmpty() ? null : elements.get(0), table);
        setElements(elements);
    }

    /**
     * Creates DiagramTableRow for the element and table.
     *
     * @param element used to create the row
     * @param table used to get additional parameters
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableRow(@CheckForNull final Element element, Table table)
    {
        this(element, table, true);
    }

    /**
     * Creates DiagramTableRow for the element with renderer and editor taken from factory.
     *
     * @param element used to create the row
     * @param table used to get additional parameters
     * @param withFactory true if the rows should be created using factory.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableRow(@CheckForNull final Element element, Table table, boolean withFactory)
    {
        // The owner is passed only when an element exists; a null element gives a row with neither
        // element nor owner.
        super(element, element != null ? element.getOwner() : null, null, withFactory ? getFactory(table) : null);
        mRowElements = Collections.singletonList(element);
        mTable = table;
        mReal = true;
        setEditable(true);
    }

    @CheckForNull
    private static QPropertiesRendererEditorFactory getFactory(Table table)
    {
        final TableRenderersFactories factoryProvider = TableRenderersFactories.getInstance(Project.getProject(table.getDiagramElement()));
        return factoryProvider != null ? factoryProvider.getFactory(table.getDiagramElement()) : null;
    }

    /**
     * Creates DiagramTableRow for the list of elements in the row and row editor and rending factory.
     *
     * @param elements used to create the row
     * @param factory used to create editors and renderers
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableRow(List<Element> elements, @CheckForNull RendererEditorFactory factory)
    {
        // Mirrors the table constructor without a table, so mTable stays null here and
        // resetRowHeight skips height reset for such rows.
        super(elements.isEmpty() ? null : elements.get(0),
                elements.isEmpty() ? null : (elements.get(0) != null ? elements.get(0).getOwner() : null)
                , null, factory);
        setElements(elements);
        mReal = true;
    }

    /**
     * Creates row without element for the table.
     *
     * @param table for which the created row should be belong
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableRow(Table table)
    {
        this((Element) null, table);
    }

    /**
     * <b>Use {@link #breadthFirstEnumeration()}.</b>
     *
     * @return breadth first enumeration of the rows
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Enumeration<DiagramTableRow> getBreadthFirstEnumeration()
    {
        //noinspection unchecked
        return breadthFirstEnumeration();
    }

    /**
     * <b>Use {@link #depthFirstEnumeration()}.</b>
     *
     * @return depth first enumeration of the rows
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Enumeration<DiagramTableRow> getDepthFirstEnumeration()
    {
        //noinspection unchecked
        return depthFirstEnumeration();
    }

    /**
     * Return true if the row can be edited. {@code false} will be returned for not real rows.
     *
     * @return is the row editable in the table
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isRowEditable()
    {
        // Rows that are not real are never editable, even if makeRowNoneEditable was not called.
        return mRowEditable && isReal();
    }

    /** Makes current row not editable. {@link #isRowEditable()} will return {@code false} */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void makeRowNoneEditable()
    {
        mRowEditable = false;
    }

    /**
     * Initializes listeners for the row elements and the table columns. You can override this method to add
     * additional listeners.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void initListeners()
    {
        DiagramTableListenersRegistry listenersRegistry = DiagramTableListenersRegistry.getRegistry(mTable);
        registerRowUpdateListeners(listenersRegistry);
        registerColumnListeners(listenersRegistry);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Property createMDProperty(PropertyColumn column)
    {
        DiagramTableColumn tableColumn = (DiagramTableColumn) column;
        Element element = tableColumn.getRowElementProvider().getElement(this);

        Property result = null;
        // Cells are filled only for live elements; a missing or disposed element falls through to
        // a null property below.
        if (element != null && !Project.getProject(element).isDisposed(element))
        {
            DiagramTableListenersRegistry listenersRegistry = DiagramTableListenersRegistry.getRegistry(mTable);
            // The listener is registered before the property is built so later element changes
            // reach this cell.
            createSmartListener(tableColumn, element, listenersRegistry);

            result = ((DiagramTableColumn) column).createMDProperty(this);
        }

        if (result == null)
        {
            result = column.createNullProperty();
        }

        boolean editable = TableUtils.isTableEditable(mTable);
        Object notChecked = result.getAdditionalProperty(DO_NOT_CHECK_ROW_ELEMENT_EDITABLE);
        // Element editability is skipped only when the property carries Boolean true under
        // DO_NOT_CHECK_ROW_ELEMENT_EDITABLE; any other value, including a non-Boolean, keeps the
        // check.
        if (!(notChecked instanceof Boolean && (boolean) notChecked) && element != null && !element.isEditable())
        {
            editable = false;
        }
        if (element == null)
        {
            editable = false;
        }


        // to prevent cell editor from becoming active when element is empty or not editable
        if (!editable)
        {
            // Editability is only ever turned off here, never forced on, so a property that is
            // already read-only stays so.
            result.setEditable(false);
        }

        // A separate final copy is needed because result is reassigned above and the lambda can
        // only capture an effectively final variable.
        Property finalResult = result;
        propertyConfigurators.forEach(e -> e.configure(finalResult, this, column));
        return result;
    }

    /**
     * Adds configurator for {@link Property} and {@link DiagramTableRow}. The configurator will be added to the
     * private {@link Collection<CellPropertyConfigurator>}. If you add the same configurator twice then it will be
     * executed twice also. The executed order will depend on the order of configurator in
     * {@link Collection<CellPropertyConfigurator>}
     *
     * @see CellPropertyConfigurator#configure(Property, DiagramTableRow, PropertyColumn)
     * @param configurator to be added, cannot be {@code null}
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void addConfigurator(CellPropertyConfigurator configurator)
    {
        propertyConfigurators.add(configurator);
    }

    /**
     * Removes configurator. If it was added more than once, only the first occurrence is removed.
     *
     * @param configurator to be removed
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void removeConfigurator(CellPropertyConfigurator configurator)
    {
        propertyConfigurators.remove(configurator);
    }

    private static SmartListenerConfig mEditCheckoutListenerConfiguration = null;

    private static SmartListenerConfig getEditCheckoutListenerConfiguration()
    {
        // Built lazily once and then shared by all rows; it listens only to "edit_Checkout".
        if (mEditCheckoutListenerConfiguration == null)
        {
            SmartListenerConfig smartListenerConfig = new SmartListenerConfig();
            smartListenerConfig.listenTo("edit_Checkout");
            mEditCheckoutListenerConfiguration = smartListenerConfig;
        }
        return mEditCheckoutListenerConfiguration;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void registerRowUpdateListeners(DiagramTableListenersRegistry listenersRegistry)
    {
        Project project = Project.getProject(mTable.getDiagramElement());
        boolean isRemote = project.isRemote();
        // Checkout listeners matter only for remote projects; local projects register none here.
        if (isRemote)
        {
            for (Element e : getAllElements())
            {
                // Elements with no lockable element get no checkout listener.
                Element lockableElement = LockingHelper.getLockableElement(e);
                if (lockableElement != null)
                {
                    listenersRegistry.registerSmartPropertyChangeListener(mTable, e, lockableElement, getEditCheckoutListenerConfiguration(),
                            TableEditCheckoutElementListener.getCreator());
                }
            }
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void resetCachedValuesInColumns()
    {
        MultiplePropertyTable propertyTable = mTable.getPropertyTable();
        if (propertyTable != null)
        {
            for (Iterator iterator = TableUtils.columnIterator(propertyTable); iterator.hasNext(); )
            {
                ColumnPair pair = (ColumnPair) iterator.next();
                PropertyColumn propertyColumn = pair.getPropertyColumn();
                if (propertyColumn instanceof CachableValueColumn)
                {
                    // The cache is reset for the row's primary element only, not for the other
                    // elements in getAllElements.
                    final Element element = getElement();
                    ((CachableValueColumn) propertyColumn).resetValueCache(element);
                }
            }
        }
    }

    private void registerColumnListeners(DiagramTableListenersRegistry listenersRegistry)
    {
        MultiplePropertyTable propertyTable = mTable.getPropertyTable();
        if (propertyTable != null)
        {

            for (Iterator iterator = TableUtils.columnIterator(propertyTable); iterator.hasNext(); )
            {
                ColumnPair p = (ColumnPair) iterator.next();
                PropertyColumn column = p.getPropertyColumn();
                if (column instanceof DiagramTableColumn)
                {
                    DiagramTableColumn tableColumn = (DiagramTableColumn) column;
                    Element element = tableColumn.getRowElementProvider().getElement(this);
                    if (element != null)
                    {
                        createSmartListener(tableColumn, element, listenersRegistry);
                    }
                }
            }
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public final void createSmartListener(DiagramTableColumn column, Element element, DiagramTableListenersRegistry listenersRegistry)
    {
        // The configuration collection comes from the shared cache, so columns with the same cache
        // id and equal element key id share one lookup.
        listenersRegistry.register(mTable, element, getListenerConfigurations(column, element),
                ElementPropertyChangeListener.getCreator());
        if (column instanceof DiagramTableColumnListenersConfigurator)
        {
            ((DiagramTableColumnListenersConfigurator) column).configure(mTable, element);
        }

    }

    /**
     * Creates ID from the element dynamic meta class, class type and ids of applied stereotypes.
     *
     * @param element for which key ID will be created
     * @return string with element dynamic meta class, class type name and applied stereotypes ids.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String createSmartListenerElementKeyId(Element element)
    {
        // Key is dynamic meta class name parts, then the class type name, then the IDs of applied
        // stereotypes in order, so elements differing in stereotypes get separate cache entries.
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(createDynamicMetaClassID(element));
        stringBuilder.append(element.getClassType().getName());
        List<Stereotype> appliedStereotypes = (List<Stereotype>) (List) StereotypesHelper.getStereotypes(element);
        for (Stereotype appliedStereotype : appliedStereotypes)
        {
            stringBuilder.append(appliedStereotype.getID());
        }
        return stringBuilder.toString();
    }

    private static String createDynamicMetaClassID(final Element element)
    {
        final StringBuilder stringBuilder = new StringBuilder();
        final RefClass refClass = DynamicRepositoryHelper.getDynamicRefClass(element);
        // Elements without a dynamic meta class contribute an empty prefix.
        if (refClass != null)
        {
            final org.omg.mof.model.Class classElement = (org.omg.mof.model.Class) refClass.refMetaObject();

            for (Object qualifiedNameValue : classElement.getQualifiedName())
            {
                if (qualifiedNameValue instanceof String)
                {
                    stringBuilder.append((String) qualifiedNameValue);
                }
                else
                {
                    stringBuilder.append(qualifiedNameValue.toString());
                }
            }
        }
        return stringBuilder.toString();
    }

    private static Collection<SmartListenerConfig> getListenerConfigurations(DiagramTableColumn column, Element element)
    {
        final String id = column.createCacheId() + createSmartListenerElementKeyId(element);
        Collection<SmartListenerConfig> configs;
        // containsKey is used instead of a null check so a column answering null is cached too and
        // not asked again.
        if (mSmartListenerConfigsCache.containsKey(id))
        {
            configs = mSmartListenerConfigsCache.get(id);
        }
        else
        {
            configs = column.getSmartListenerConfig(element);
            mSmartListenerConfigsCache.put(id, configs);
        }
        // A null configuration is cached as null but handed out as an empty list.
        return configs == null ? Collections.emptyList() : configs;
    }

    /**
     * Creates row for all passed elements. Note that even if list contains more than one element  row will still work
     * only with single element.
     *
     * @param elements to be set
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public final void setElements(List<Element> elements)
    {
        // A defensive unmodifiable copy, so later changes to the caller's list do not affect the
        // row.
        mRowElements = Collections.unmodifiableList(new ArrayList<Element>(elements));
    }

    /**
     * Returns list of elements in the row. Note that even if {@link #setElements(List)} was called with more than one
     * element only getElement() will work with single element. If elements weren't set then list containing
     * the row element will be returned.
     *
     * @return all elements in the row
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public final List<Element> getAllElements()
    {
        return mRowElements;
    }

    /**
     * Check if these two rows represent same list of elements.
     *
     * @param row to be checked
     * @return true if both objects contain same amount of elements and they are in same order.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isRowOfTheSameElements(DiagramTableRow row)
    {
        return Utilities.isEqual(row.mRowElements, mRowElements);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void update()
    {
        super.update();
        resetRowHeight();
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void update(PropertyColumn propertyColumn)
    {
        super.update(propertyColumn);
        resetRowHeight();

    }

    private void resetRowHeight()
    {
        if (mTable != null)
        {
            MultiplePropertyTable propertyTable = mTable.getPropertyTable();
            if (propertyTable != null)
            {
                // Height -1 clears the cached row height so it is recomputed after the update.
                TableCache.setRowHeight(propertyTable, TableUtils.getIndexByRow(propertyTable, this), -1);
            }
        }
    }

    @Override
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableRow getGroupNodeParent()
    {
        return groupNodeParent;
    }

    @Override
    public void setParent(Expandable node)
    {
        // Only null or a DiagramTableRow changes the group parent; any other Expandable parent
        // leaves the previous group parent in place, though the base parent is still set.
        if (node == null || node instanceof DiagramTableRow)
        {
            this.groupNodeParent = (DiagramTableRow) node;
        }
        super.setParent(node);
    }

    /**
     * <b>Use {@link #getChildrenCount()}.</b>
     *
     * @return children count
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getChildCount()
    {
        return getChildrenCount();
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableRow getGroupNodeChildAt(int childIndex)
    {
        return (DiagramTableRow) getChildAt(childIndex);
    }

    /**
     * Gets child rows for the given element. {@link DiagramTableRow} has it's own model, which not necessary maps
     * row elements directly to children. This can be useful, when one one has to access child rows when element is
     * known.
     *
     * @param element row which is known
     * @return table row or {@code null}
     */
    @Override
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableRow getChild(Element element)
    {
        int index = getIndex(element);
        return index >= 0 ? (DiagramTableRow) getChildAt(index) : null;
    }

    /**
     * Gets row children.
     *
     * @return {@code Collections.emptyList()} if row has no children or {@link List} with element's children rows.
     */
    @SuppressWarnings("unchecked")
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<DiagramTableRow> getGroupNodeChildren()
    {
        List l = getChildren();
        return l == null ? Collections.emptyList() : l;
    }

    /**
     * Find child DiagramTableRow index with element specified in parameter.
     *
     * @param element search object
     * @return index obtained for respective search object or -1 if not found
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getIndex(Element element)
    {
        List children = getChildren();
        if (children != null)
        {
            for (int i = 0; i < children.size(); i++)
            {
                Object child = children.get(i);
                if (child instanceof DiagramTableRow)
                {
                    DiagramTableRow row = (DiagramTableRow) child;
                    // Children are matched by element identity, not equals, and the first match
                    // wins.
                    if (row.getElement() == element)
                    {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addGroupNode(DiagramTableRow child)
    {
        addChild(child);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void removeGroupNode(DiagramTableRow child)
    {
        // The child is removed directly only when its parent equals this row's group parent;
        // otherwise removal waits for the dispatcher thread.
        if (child.getParent() == groupNodeParent)
        {
            removeChild(child);
        }
        else
        {
            Utilities.invokeAndWaitOnDispatcher(() -> removeChild(child));
        }
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getGroupNodeIndex(DiagramTableRow descendant)
    {
        return getChildIndex(descendant);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableRow[] getGroupNodePath()
    {
        // Always an empty path; no ancestors are reported.
        return new DiagramTableRow[0];
    }

    /**
     * Sets if the row belongs to real nodes in the table
     *
     * @param real true if the row belongs to real nodes in the table
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setReal(boolean real)
    {
        mReal = real;
    }

    /**
     * Tells if the row belongs to real nodes in the table
     *
     * @return true if the row belongs to real nodes in the table
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isReal()
    {
        return mReal;
    }

    /**
     * Check if this row is infinity node, that is used as root.
     *
     * @return is the row infinity node.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isInfinityNode()
    {
        return isInfinityNode;
    }

    /**
     * Marks a row as infinity node.
     *
     * @param infinityNode - if row should be marked as infinity node
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setIsInfinityNode(boolean infinityNode)
    {
        isInfinityNode = infinityNode;
    }

    /**
     * Set parent elements that were part of their parents compacted e.g. package , package, class - will be compacted
     * to package package | class.
     *
     * @param elements compacted parents
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setCompactedParents(List<Element> elements)
    {
        List previousCompactedParents = compactedParents;
        compactedParents = elements;
        // The row updates only when the compacted parents actually change, which avoids needless
        // row height resets.
        if (!Objects.equals(previousCompactedParents, elements))
        {
            update();
        }
    }

    /**
     * Get parent elements that were part of their parents compacted e.g. package , package, class - will be compacted
     * to package package | class.
     *
     * @return compacted parents.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<Element> getCompactedParents()
    {
        return compactedParents;
    }

    /**
     * Configurator for every cell property of the row. Runs each time a cell property is created.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public interface CellPropertyConfigurator
    {
        /**
         * Configure property row cell.
         * @param property for the cell
         * @param row for the cell
         * @param column for the cell
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        void configure(Property property, DiagramTableRow row, PropertyColumn column);
    }

    /**
     * Gets table to which the row is assigned to.
     * @return Table
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Table getTable()
    {
        return mTable;
    }
}
