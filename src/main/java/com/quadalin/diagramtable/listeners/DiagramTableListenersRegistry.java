/*
 * Records which change listeners each diagram table has set up, so they can be shared, skipped
 * when they already exist, and removed later. The first structure maps a table to element
 * metaclasses, then to shared listeners and the configurations registered for them on the
 * project's SmartEventSupport. The second maps a table to monitored elements and the per-element
 * smart property change listeners created for them. The register methods fill these maps. The
 * unregister overloads clear a whole table, one element, one element for one creator, or the
 * elements of removed rows. The row-based methods act only on real rows found through each row's
 * breadth-first enumeration.
 */
package com.quadalin.diagramtable.listeners;

import com.jidesoft.grid.Property;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.rows.DiagramTableRowFinder;
import com.quadalin.diagramtableimpl.DiagramTableRegistry;
import com.quadalin.diagramtableimpl.DiagramPropertyTable;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartEventSupport;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfigUtil;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartPropertyChangeListener;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.CheckForNull;

/**
 * Registry for listeners of the DiagramTable.
 *
 */
@InternalApi(reason = "Acme internal API. This code can change without any notification.")
@Deprecated
public class DiagramTableListenersRegistry
{
    /**
     * Under one metaclass, one listener per creator kind is shared by all elements of that class.
     * The listener's element collection tracks who uses it. The configuration list records what
     * has already been registered, so each configuration is registered only once.
     */
    private Map<Table, Map<Class<? extends Element>, Map<TableUpdateListener, Collection<SmartListenerConfig>>>> mDataByTable = new HashMap<>();
    /**
     * Each listener here belongs to one monitored element and is not shared.
     */
    private Map<Table, Map<Element, Collection<SmartPropertyChangeListener>>> mDataByTableAndElement = new HashMap<>();

    // Use getRegistry(Table) to get the registry of a DiagramTable.
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public DiagramTableListenersRegistry()
    {
    }

    /**
     * @param table diagram table.
     * @return {@code DiagramTableListenersRegistry} associated with specified {@code table}.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public static DiagramTableListenersRegistry getRegistry(Table table)
    {
        // Each table's registry instance is held by DiagramTableRegistry.
        return DiagramTableRegistry.getInstance(table).getDiagramTableListenersRegistry();
    }

    /**
     * Register smart listener configuration with listener on element. In case if same listener exist the new one
     * will not be registered, instead existing will receive information about provided element.
     *
     * @param table alive DiagramTable.
     * @param element element to process.
     * @param smartListenerConfigs configurations to add.
     * @param creator listener creator.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void register(Table table, Element element, Collection<SmartListenerConfig> smartListenerConfigs, TableUpdateListenerCreator creator)
    {
        // The nested maps are created on first use at each level.
        Map<Class<? extends Element>, Map<TableUpdateListener, Collection<SmartListenerConfig>>> registryData = mDataByTable.get(table);
        if (registryData == null)
        {
            registryData = new HashMap<>();
            mDataByTable.put(table, registryData);
        }

        // Listeners are keyed by the element's class type, so elements of the same metaclass share
        // listeners.
        Class<? extends Element> elementMetaClass = getMetaClass(element);
        Map<TableUpdateListener, Collection<SmartListenerConfig>> listenersData = registryData.get(elementMetaClass);
        if (listenersData == null)
        {
            listenersData = new HashMap<>();
            registryData.put(elementMetaClass, listenersData);
        }

        // The match is made with the creator's isSameListener. Both the found and the new path
        // call initializeListener with the element before it is added to the listener.
        TableUpdateListener listener = getExistingListenerOrCreateNew(table, element, creator, listenersData.keySet());
        listener.addElement(element);

        Collection<SmartListenerConfig> configurations = listenersData.get(listener);

        Collection<SmartListenerConfig> configurationsToRegister = new ArrayList<>();
        // The first registration of a listener takes every given configuration. Later calls add
        // only those not equal under SmartListenerConfigUtil.equal. For example, with stored [c1]
        // and given [c1', c2] where c1' equals c1, only c2 is registered.
        if (configurations == null)
        {
            configurations = new ArrayList<>(smartListenerConfigs);
            listenersData.put(listener, configurations);
            configurationsToRegister.addAll(configurations);
        }
        else
        {
            for (SmartListenerConfig smartListenerConfig : smartListenerConfigs)
            {
                if (!isListenerConfigurationExist(smartListenerConfig, configurations))
                {
                    configurations.add(smartListenerConfig);
                    configurationsToRegister.add(smartListenerConfig);
                }
            }
        }
        // The event support comes from the element's own project.
        SmartEventSupport eventSupport = Project.getProject(element).getSmartEventSupport();
        for (SmartListenerConfig config : configurationsToRegister)
        {
            // Each configuration is registered on its own as a singleton, the same way the
            // unregister methods remove them.
            eventSupport.registerConfig(elementMetaClass, Collections.singleton(config), listener);
        }
    }

    /**
     * Register a smart property change listener unless the same listener with an equal configuration is already
     * registered for the monitored element.
     *
     * @param table         diagram table
     * @param monitored     element which is added to the listener and under which the listener is stored.
     * @param registered    element on which the smart property change listener is created.
     * @param config        smart listener configuration.
     * @param creator       listener creator.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public synchronized void registerSmartPropertyChangeListener(Table table, Element monitored,
                                                                 Element registered,
                                                                 SmartListenerConfig config,
                                                                 TableUpdateListenerCreator creator)
    {
        // The listener is stored under the monitored element but created on the registered
        // element, so the two can differ.
        Map<Element, Collection<SmartPropertyChangeListener>> smartPropertyChangeListeners = mDataByTableAndElement.computeIfAbsent(table, k -> new HashMap<>());
        Collection<SmartPropertyChangeListener> listeners = smartPropertyChangeListeners.computeIfAbsent(monitored, k -> new ArrayList<>());
        // Entries whose wrapped listener is not a TableUpdateListener never count as a match. A
        // match needs the same creator kind and an equal configuration, and then nothing is
        // created.
        for (SmartPropertyChangeListener listener : listeners)
        {
            PropertyChangeListener pcl = listener.getListener();
            if (pcl instanceof TableUpdateListener)
            {
                if (creator.isSameListener((TableUpdateListener) pcl) && SmartListenerConfigUtil.equal(config, listener.getConfig()))
                {
                    return;
                }
            }
        }
        // A new listener is made on each call that gets past the check, unlike register, which
        // reuses one listener.
        TableUpdateListener listener = creator.createListener(table);
        listener.addElement(monitored);
        listeners.add(SmartPropertyChangeListener.createSmartPropertyListener(registered, listener, config));
    }

    /**
     * Unregister listeners of the table.
     * @param table          diagram table.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void unregister(Table table)
    {
        // The table entry is removed first. Then every stored configuration of every listener is
        // unregistered, using the event support from the project of the table's diagram element.
        Map<Class<? extends Element>, Map<TableUpdateListener, Collection<SmartListenerConfig>>> data = mDataByTable.remove(table);
        if (data != null)
        {
            Element diagramElement = table.getDiagramElement();
            SmartEventSupport eventSupport = Project.getProject(diagramElement).getSmartEventSupport();
            for (Map.Entry<Class<? extends Element>, Map<TableUpdateListener, Collection<SmartListenerConfig>>> classMapEntry : data.entrySet())
            {
                Class<? extends Element> elementMetaClass = classMapEntry.getKey();
                Map<TableUpdateListener, Collection<SmartListenerConfig>> registratorsData = classMapEntry.getValue();
                if (registratorsData != null)
                {
                    for (Map.Entry<TableUpdateListener, Collection<SmartListenerConfig>> listenerEntry : registratorsData.entrySet())
                    {
                        TableUpdateListener listener = listenerEntry.getKey();
                        Collection<SmartListenerConfig> configurations = listenerEntry.getValue();
                        if (configurations != null)
                        {
                            for (SmartListenerConfig configuration : configurations)
                            {
                                eventSupport.unregisterConfig(elementMetaClass, Collections.singleton(configuration), listener);
                            }
                        }
                    }
                }
            }
        }

        // All per-element listeners of the table are disposed as well.
        Map<Element, Collection<SmartPropertyChangeListener>> listenerByElement = mDataByTableAndElement.remove(table);
        if (listenerByElement != null)
        {
            listenerByElement.values().stream().flatMap(Collection::stream).forEach(SmartPropertyChangeListener::dispose);
        }
    }

    /**
     * Remove element listeners. In addition, dispose smart property change listeners registered for the element.
     * @param table           diagram table.
     * @param element         given element.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void unregister(Table table, Element element)
    {
        // The element is detached from each listener under its metaclass. A listener's
        // configurations are unregistered, and its entry removed, only when it has no elements
        // left.
        Map<Class<? extends Element>, Map<TableUpdateListener, Collection<SmartListenerConfig>>> data = mDataByTable.get(table);
        if (data != null)
        {
            Class<? extends Element> elementMetaClass = getMetaClass(element);
            Map<TableUpdateListener, Collection<SmartListenerConfig>> registratorsData = data.get(elementMetaClass);
            if (registratorsData != null)
            {
                SmartEventSupport eventSupport = Project.getProject(element).getSmartEventSupport();
                Iterator<Map.Entry<TableUpdateListener, Collection<SmartListenerConfig>>> iterator = registratorsData.entrySet().iterator();
                while (iterator.hasNext())
                {
                    Map.Entry<TableUpdateListener, Collection<SmartListenerConfig>> listenerEntry = iterator.next();
                    TableUpdateListener listener = listenerEntry.getKey();
                    // The element is removed from the listener's element collection. The
                    // listener's teardown runs only if that removal succeeded and left the
                    // collection empty.
                    if (listener.getElements().remove(element) && listener.getElements().isEmpty())
                    {
                        Collection<SmartListenerConfig> configurations = listenerEntry.getValue();
                        for (SmartListenerConfig configuration : configurations)
                        {
                            eventSupport.unregisterConfig(elementMetaClass, Collections.singleton(configuration), listener);
                        }
                        iterator.remove();
                    }
                }
                // Empty maps are pruned upward, so the table entry disappears once nothing is
                // registered for it.
                if (registratorsData.isEmpty())
                {
                    data.remove(elementMetaClass);
                    if (data.isEmpty())
                    {
                        mDataByTable.remove(table);
                    }
                }
            }
        }

        // Every per-element listener stored under this element is disposed, whatever creator made
        // it.
        Map<Element, Collection<SmartPropertyChangeListener>> listenerByElement = mDataByTableAndElement.get(table);
        if (listenerByElement != null)
        {
            Collection<SmartPropertyChangeListener> listeners = listenerByElement.remove(element);
            if (listeners != null)
            {
                // Disposed listeners are removed from the map, so a later register creates them again.
                listeners.forEach(SmartPropertyChangeListener::dispose);
            }
        }
    }

    /**
     * Unregister element listeners of the defined registrator type.
     * @param table           diagram table.
     * @param element         given element.
     * @param creator         registrator to remove.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void unregister(Table table, Element element, TableUpdateListenerCreator creator)
    {
        // Unlike the overload without a creator, this one touches only the listener the creator
        // matches and leaves the per-element listeners alone.
        Map<Class<? extends Element>, Map<TableUpdateListener, Collection<SmartListenerConfig>>> data = mDataByTable.get(table);
        if (data != null)
        {
            Class<? extends Element> elementMetaClass = getMetaClass(element);
            Map<TableUpdateListener, Collection<SmartListenerConfig>> registratorsData = data.get(elementMetaClass);
            if (registratorsData != null)
            {
                // getExistingListener also calls the creator's initializeListener on the matched
                // listener before the element is removed here.
                TableUpdateListener listener = getExistingListener(element, creator, registratorsData.keySet());
                // When this was the listener's last element, its configs are unregistered from the
                // event support and the registry entry is removed.
                if (listener != null && listener.getElements().remove(element) && listener.getElements().isEmpty())
                {
                    // The configurations are taken out of the map and unregistered one by one.
                    Collection<SmartListenerConfig> configurations = registratorsData.remove(listener);
                    SmartEventSupport eventSupport = Project.getProject(element).getSmartEventSupport();
                    for (SmartListenerConfig configuration : configurations)
                    {
                        eventSupport.unregisterConfig(elementMetaClass, Collections.singleton(configuration), listener);
                    }
                    if (registratorsData.isEmpty())
                    {
                        data.remove(elementMetaClass);
                        if (data.isEmpty())
                        {
                            mDataByTable.remove(table);
                        }
                    }
                }
            }
        }
    }

    /**
     * Unregister element listeners for rows whose elements are no longer used in the table.
     * @param table           diagram table.
     * @param rows            rows to remove.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void unregister(Table table, Collection<DiagramTableRow> rows)
    {
        // Collects the elements of all real rows in the given subtrees. For a
        // DiagramPropertyTable, this is narrowed to the elements that no row among all its
        // properties still uses. Any other table type unregisters every collected element.
        Collection<Element> elements = getRowElementsRecursively(rows);
        MultiplePropertyTable propertyTable = table.getPropertyTable();
        if (propertyTable instanceof DiagramPropertyTable)
        {
            List<DiagramTableRow> allProperties = ((DiagramPropertyTable) propertyTable).getDiagramPropertyTableModel().getProperties(true);
            elements = new DiagramTableRowFinder(allProperties).getNotUsedElements(elements);
        }
        // Each element goes through the single-element unregister, which also disposes its
        // per-element listeners.
        elements.forEach(element -> unregister(table, element));
    }

    /**
     * Get elements for rows.
     * @param rows            given rows.
     * @return                row elements.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public static Set<Element> getRowElementsRecursively(Collection<DiagramTableRow> rows)
    {
        // The set removes duplicates, so an element shown in several rows is handled once.
        Set<Element> allElements = new HashSet<>();
        forEachWithChildren(rows, row -> allElements.addAll(row.getAllElements()));
        return allElements;
    }

    private static void forEachWithChildren(Collection<DiagramTableRow> rows,
                                            Consumer<? super DiagramTableRow> function)
    {
        for (DiagramTableRow row : rows)
        {
            // The enumeration walks the whole subtree. A row that is not real is skipped, but the
            // rows below it are still visited, and every node is cast to DiagramTableRow.
            Enumeration<?> enumeration = row.getBreadthFirstEnumeration();
            while (enumeration.hasMoreElements())
            {
                DiagramTableRow child = (DiagramTableRow) enumeration.nextElement();
                if (child.isReal())
                {
                    function.accept(child);
                }
            }
        }
    }

    /**
     * Register element listeners for rows.
     * @param rows            rows to register.
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void register(Collection<DiagramTableRow> rows)
    {
        // Calls initListeners on every real row in the given subtrees.
        forEachWithChildren(rows, DiagramTableRow::initListeners);
    }

    /**
     * Reset Caches
     */
    @InternalApi(reason = "Acme internal API. This code can change without any notification.")
    @Deprecated
    public void resetCachedObjects()
    {
        // Only the bookkeeping is cleared. No configuration is unregistered and no listener is
        // disposed, so any listener still active is no longer tracked here.
        mDataByTable.clear();
        mDataByTableAndElement.clear();
    }

    private static TableUpdateListener getExistingListenerOrCreateNew(Table table, Element element,
                                                                      TableUpdateListenerCreator creator,
                                                                      Collection<TableUpdateListener> registeredListeners)
    {
        TableUpdateListener existingListener = getExistingListener(element, creator, registeredListeners);
        if (existingListener != null)
        {
            return existingListener;
        }
        // If no listener was found then create new one.
        TableUpdateListener listener = creator.createListener(table);
        // A new listener is initialized with the element. register then stores it under its
        // configurations.
        creator.initializeListener(listener, element);
        return listener;
    }

    /**
     * Get already existed listener.
     * @param element             element to process.
     * @param creator             given creator.
     * @param registeredListeners registered listeners.
     * @return                    listener.
     */
    @CheckForNull
    private static TableUpdateListener getExistingListener(Element element, TableUpdateListenerCreator creator, Collection<TableUpdateListener> registeredListeners)
    {
        // The first listener the creator accepts is returned. It is initialized with the element
        // as a side effect of the lookup.
        for (TableUpdateListener listener : registeredListeners)
        {
            if (creator.isSameListener(listener))
            {
                // If listener already exist - initialize it with the element.
                creator.initializeListener(listener, element);
                return listener;
            }
        }
        return null;
    }

    private static Class<? extends Element> getMetaClass(Element element)
    {
        // The metaclass key is the element's class type.
        return element.getClassType();
    }

    private static boolean isListenerConfigurationExist(SmartListenerConfig configuration, Collection<SmartListenerConfig> configurations)
    {
        // A linear scan that compares with SmartListenerConfigUtil.equal rather than equals.
        for (SmartListenerConfig smartListenerConfig : configurations)
        {
            if (SmartListenerConfigUtil.equal(configuration, smartListenerConfig))
            {
                return true;
            }
        }
        return false;
    }
}
