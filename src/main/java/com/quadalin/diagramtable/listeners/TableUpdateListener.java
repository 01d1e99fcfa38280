package com.quadalin.diagramtable.listeners;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartPropertyChangeEvent;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Class provides functionality for update on {@link Table}.
 * @deprecated
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class TableUpdateListener implements PropertyChangeListener {
    /**
     * Never null-checked here; every event dereferences it, so the listener must be constructed
     * with a non-null table.
     */
    private Table mTable;
    /**
     * Tracked elements compared by equals/hashCode; adding the same element twice keeps one entry.
     */
    private Set<Element> mElements = new HashSet<>();
    /**
     * False by default, so events whose top source is disposed in the project are dropped unless a
     * subclass opts in.
     */
    private boolean mListenDisposedElements;

    /**
     * Create new TableUpdateListener with specific Table to work with.
     *
     * @param table Table to work with.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableUpdateListener(Table table) {
        mTable = table;
    }

    @Override
    public final void propertyChange(PropertyChangeEvent event) {
        // Once the table is disposed every event is ignored, including rebuild requests.
        if (!mTable.isDisposed()) {
            // Smart events are filtered per element; a plain event only matters when it is the
            // ELEMENTS_CHANGED notification, which rebuilds the whole table.
            if (event instanceof SmartPropertyChangeEvent) {
                internalUpdate((SmartPropertyChangeEvent) event);
            } else if ("ELEMENTS_CHANGED".equals(event.getPropertyName())) {
                mTable.requestRebuild();
            }
        }
    }

    private void internalUpdate(SmartPropertyChangeEvent event) {
        Element source = event.getTopSource();
        // The membership test runs first, so the project lookup and disposal check happen only for
        // tracked elements.
        if (mElements.contains(source) && (mListenDisposedElements || !Project.getProject(mTable.getDiagramElement()).isDisposed(source))) {
            update(event);
        }
    }

    /**
     * Reaction on received event whose top source is one of the tracked elements.
     *
     * @param event Received event.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected abstract void update(SmartPropertyChangeEvent event);

    /**
     * Sets whether events of disposed elements should also be handled.
     *
     * @param listenDisposed should listen disposed.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void setListenDisposedElements(boolean listenDisposed) {
        mListenDisposedElements = listenDisposed;
    }

    /**
     * Get managed {@link Table}.
     *
     * @return Managed {@link Table}.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected Table getTable() {
        return mTable;
    }

    /**
     * Add {@link Element} to be updated.
     *
     * @param element Element to be added.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void addElement(Element element) {
        mElements.add(element);
    }

    /**
     * Remove {@link Element} from update operations.
     *
     * @param element Element to remove.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void removeElement(Element element) {
        mElements.remove(element);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Collection<Element> getElements() {
        // Returns the live set, not a copy; changes through it alter which elements are tracked.
        return mElements;
    }
}
