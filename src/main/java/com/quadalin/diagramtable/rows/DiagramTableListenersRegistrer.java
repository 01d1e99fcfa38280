/*
 * Keeps, for each table, the smart property listeners attached to model elements, so that
 * duplicates can be avoided and listeners disposed when elements leave the table. getRegister
 * lazily creates one register per table, and dispose disposes all its listeners and drops it.
 * Within a register, each element maps a collection of listener configs to the listener built for
 * it. Callers can check isExistingSmartListener before addSmartListner and later release listeners
 * per element, per set of rows or for the whole table.
 */
package com.quadalin.diagramtable.rows;

import com.quadalin.diagramtable.Table;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartPropertyChangeListener;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * This class manages the smart listeners registered for the elements of one diagram table.
 */
public class DiagramTableListenersRegistrer
{
    /**
     * Registers of smart listeners, one per table.
     */
    private static HashMap<Table, DiagramTableListenersRegistrer>                             mListenersMap        = new HashMap<Table, DiagramTableListenersRegistrer>();

    /**
     * Element to (config collection to listener). Keys of the inner map use the collection's own
     * equals and hashCode.
     */
    private HashMap<Element, HashMap<Collection<SmartListenerConfig>, SmartPropertyChangeListener>> mElementsSmartListeners = new HashMap<Element, HashMap<Collection<SmartListenerConfig>, SmartPropertyChangeListener>>();



    /**
     * Creates the register on first request for a table, so two calls with the same table return
     * the same instance until dispose is called.
     */
    public static DiagramTableListenersRegistrer getRegister(Table table)
    {
        if (!mListenersMap.containsKey(table))
        {
            mListenersMap.put(table, new DiagramTableListenersRegistrer());
        }
        return mListenersMap.get(table);

    }


    /**
     * Listeners are disposed before the entry is removed. For a table with no register, remove
     * does nothing.
     */
    public static void dispose(Table table)
    {
        DiagramTableListenersRegistrer diagramTableListenersRegistrer = mListenersMap.get(table);
        if (diagramTableListenersRegistrer != null)
        {
            diagramTableListenersRegistrer.removeAllSmartListenersForDiagram();
        }
        mListenersMap.remove(table);

    }


    /**
     * True when some registered config collection for the element contains every requested config.
     * For example, with {a, b} registered, a query for {a} is true and a query for {a, c} is
     * false. After removeAllSmartListnersForElement the inner map is empty, so the answer is false
     * even for an empty query.
     */
    public boolean isExistingSmartListener(Element element, Collection<SmartListenerConfig> listeners)
    {
        if (mElementsSmartListeners.containsKey(element))
        {
            HashMap<Collection<SmartListenerConfig>, SmartPropertyChangeListener> smartListners = mElementsSmartListeners.get(element);
            boolean superSet = false;
            for (Collection<SmartListenerConfig> listenerConfig : smartListners.keySet())
            {
                if (listenerConfig.containsAll(listeners))
                {
                    superSet = true;
                    break;
                }

            }
            if (superSet)
            {
                return true;
            }

        }
        return false;
    }


    /**
     * Creates the element's inner map if it is missing. If an equal config collection is already
     * stored, the new listener is neither stored nor disposed here, so the caller still owns it.
     */
    public void addSmartListner(Element element, Collection<SmartListenerConfig> listeners,
            SmartPropertyChangeListener smartPropertyChangeListener)
    {

        HashMap<Collection<SmartListenerConfig>, SmartPropertyChangeListener> smartListners = null;
        if (!mElementsSmartListeners.containsKey(element))
        {
            smartListners = new HashMap<Collection<SmartListenerConfig>, SmartPropertyChangeListener>();
            mElementsSmartListeners.put(element, smartListners);
        }
        else
        {
            smartListners = mElementsSmartListeners.get(element);
        }
        if (!smartListners.containsKey(listeners))
        {
            smartListners.put(listeners, smartPropertyChangeListener);
        }

    }


    /**
     * Disposes and removes each listener of the element. The element key itself stays, mapped to
     * an empty map.
     */
    public void removeAllSmartListnersForElement(Element element)
    {
        if (mElementsSmartListeners.containsKey(element))
        {
            HashMap<Collection<SmartListenerConfig>, SmartPropertyChangeListener> collection = mElementsSmartListeners
                    .get(element);
            // The iterator's remove is used so entries can be dropped while looping without a
            // ConcurrentModificationException.
            Iterator<SmartPropertyChangeListener> iterator = collection.values().iterator();
            while (iterator.hasNext())
            {
                SmartPropertyChangeListener smartPropertyChangeListener = iterator.next();
                smartPropertyChangeListener.dispose();
                iterator.remove();
            }

        }
    }


    /**
     * Disposes every listener and removes every element entry, leaving the register empty but
     * still usable.
     */
    public void removeAllSmartListenersForDiagram()
    {
        Iterator<Element> iterator = mElementsSmartListeners.keySet().iterator();
        while (iterator.hasNext())
        {
            Element element = iterator.next();
            HashMap<Collection<SmartListenerConfig>, SmartPropertyChangeListener> smartListners = mElementsSmartListeners
                    .get(element);
            Iterator<SmartPropertyChangeListener> iterator2 = smartListners.values().iterator();
            while (iterator2.hasNext())
            {
                SmartPropertyChangeListener smartPropertyChangeListener = iterator2.next();
                smartPropertyChangeListener.dispose();
                iterator2.remove();
            }
            // The outer entry is removed only after all of its listeners are disposed.
            iterator.remove();
        }
    }


    /**
     * Clears listeners only for elements that no remaining row still contains. For example, with
     * list [e1, e2] and rows whose getAllElements include e1, only e2 loses its listeners. The
     * cost grows with list size times row count.
     */
    public void removeAllSmartListenersForRow(List<Element> list, List<DiagramTableRow> rows)
    {
        for (Element element : list)
        {
            boolean existing = false;
            for (DiagramTableRow row : rows)
            {
                if (row.getAllElements().contains(element))
                {
                    existing = true;
                    break;
                }
            }
            if (!existing)
            {
                removeAllSmartListnersForElement(element);
            }
        }
    }

}
