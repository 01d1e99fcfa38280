/*
 * Serves as a base for diagram table columns. It stores the initial width, the hide flag, an
 * optional initial state and a row-element provider, and answers the column contract with
 * defaults. getColumnElement returns null here. A subclass that supplies a column element gets a
 * validator, an invalid-columns handler installed by initialize, and listener clean-up for that
 * element in dispose. Smart listener configurations come from overridable factory methods, and a
 * per-element one wins over a shared cached one. createMDProperty must be implemented.
 */
package com.quadalin.diagramtable.columns;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.listeners.DiagramTableListenersRegistry;
import com.quadalin.diagramtable.rows.DefaultRowElementProvider;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.rows.RowElementProvider;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTableModel;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Table column.
 * 
 * This is abstract implementation. Use it only for extension not for type checking and implementing other interfaces
 * 
 */
@InternalApi( reason = "No Magic internal API. This code can change without any notification." )
@Deprecated
public abstract class AbstractColumn<T extends DiagramTableRow> extends PropertyColumn implements
        DiagramTableColumn<T> {

    /**
     * Filled lazily by getSmartListenerConfig from the no-argument factory method.
     */
    private Collection<SmartListenerConfig> mSmartListenerConfig;
    /**
     * Zero means "not set"; getInitialWidth then reports 100.
     */
    private int                             mInitalWidth;
    /**
     * Null until setInitialState is called; getInitialState then reports CHANGEABLE.
     */
    private ColumnWidths.State              mInitialState;
    private boolean                         mCanBeHid;

    /**
     * Never null after construction, since the constructor replaces a null argument with a default
     * provider.
     */
    private RowElementProvider<T> mElementProvider;

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public AbstractColumn( String id,
                           String name,
                           int initialWidth ) {
        // Uses the default element provider and lets the column be hidden.
        this( id, name, initialWidth, new DefaultRowElementProvider<T>(), true );
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public AbstractColumn( String id,
                           String name,
                           int initialWidth,
                           RowElementProvider<T> elementProvider ) {
        this( id, name, initialWidth, elementProvider, true );
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public AbstractColumn( String id,
                           String name,
                           int initialWidth,
                           boolean canBeHidden ) {
        this( id, name, initialWidth, new DefaultRowElementProvider<T>(), canBeHidden );
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public AbstractColumn( String id,
                           String name,
                           int initialWidth,
                           RowElementProvider<T> elementProvider,
                           boolean canBeHidden ) {
        super( id, name );
        mInitalWidth = initialWidth;
        // Substituting a default here means getRowElementProvider and getElement can rely on a
        // non-null provider.
        if ( elementProvider == null ) {
            mElementProvider = new DefaultRowElementProvider<>();
        } else {
            mElementProvider = elementProvider;
        }
        mCanBeHid = canBeHidden;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    @Override
    public void initialize( Table table,
                            MultiplePropertyTableModel model ) {
        // With the base getColumnElement this validator is null, so nothing is installed unless a
        // subclass supplies a column element.
        if ( getColumnValidator() != null ) {
            // The method reference is passed rather than a list, so the handler gets the current
            // column elements each time it asks.
            new InvalidColumnsHandler().install( table,
                                                 getId(),
                                                 this::getColumnElementWithRelated,
                                                 createColumnSmartListenerConfiguration() );

        }
    }

    @CheckForNull
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    @Override
    public ColumnValidator getColumnValidator() {
        // The element is read once, and the returned validator keeps checking that same element.
        Element columnElement = getColumnElement();
        if ( columnElement != null ) {
            return ( table, event ) -> {
                // The column stays valid while the project has not disposed its element, and no
                // INSTANCE_DELETED event comes from that element. A null event checks disposal
                // only. An INSTANCE_DELETED event from another element leaves the column valid.
                return !Project.getProject( table.getDiagramElement() ).isDisposed( columnElement ) &&
                        !( ( event != null && "INSTANCE_DELETED".equals( event.getPropertyName() ) )
                          && columnElement.equals( event.getSource() ) );
            };
        }
        return null;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected List<Element> getColumnElementWithRelated() {

        Element columnElement = getColumnElement();
        if ( columnElement != null ) {
            // Returns a one-element list when a column element exists and an empty list otherwise.
            // initialize and dispose both use this same list.
            return Collections.singletonList( columnElement );
        }
        return Collections.emptyList();
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected SmartListenerConfig createColumnSmartListenerConfiguration() {
        SmartListenerConfig smartListenerConfig = new SmartListenerConfig();
        // Only changes to the "name" property are reported to the handler.
        smartListenerConfig.listenTo( "name" );
        return smartListenerConfig;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    @Override
    public void dispose( Table table ) {
        List<Element> elementWithRelated = getColumnElementWithRelated();
        // Undoes the registration for each column element in the table's listener registry. With
        // no column element the loop has nothing to do.
        DiagramTableListenersRegistry registry = DiagramTableListenersRegistry.getRegistry( table );
        for ( Element element : elementWithRelated ) {
            registry.unregister( table, element );
        }
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    @Override
    public abstract Property createMDProperty( T row );

    /**
     * Used in {@link #getElement(com.jidesoft.grid.Property)} It is used to get the element out of the
     * {@link com.jidesoft.grid.Property}
     */
    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    @Override
    public RowElementProvider<T> getRowElementProvider() {
        return mElementProvider;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Collection<SmartListenerConfig> createSmartListenerConfiguration() {
        // Null means "no shared configuration"; getSmartListenerConfig treats it as the fallback
        // result.
        return null;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public Collection<SmartListenerConfig> createSmartListenerConfiguration( Element element ) {
        // Null here makes getSmartListenerConfig fall back to the shared configuration.
        return null;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    @Override
    public Element getColumnElement() {
        return null;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    @Override
    public List<Element> getCellElements( T rowHandle ) {
        return null;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    @Override
    public int getInitialWidth() {
        // For example, a column built with width 0 reports 100, while any non-zero value,
        // including a negative one, is returned as given.
        return mInitalWidth != 0 ? mInitalWidth : 100;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    @Override
    public ColumnWidths.State getInitialState() {
        return mInitialState != null ? mInitialState : ColumnWidths.State.CHANGEABLE;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    public void setInitialState( ColumnWidths.State initialState ) {
        mInitialState = initialState;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    @Override
    public final Collection<SmartListenerConfig> getSmartListenerConfig( Element element ) {
        // A non-null per-element configuration is returned directly and is not cached.
        Collection<SmartListenerConfig> smartListenerConfig = createSmartListenerConfiguration( element );
        if ( smartListenerConfig != null ) {
            return smartListenerConfig;
        } else {
            // The null check means a null from the no-argument factory is not remembered, so that
            // factory is called again on the next request.
            if ( mSmartListenerConfig == null ) {
                mSmartListenerConfig = createSmartListenerConfiguration();
            }
            return mSmartListenerConfig;
        }
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    protected Element getElement( com.jidesoft.grid.Property property ) {
        // The grid property is handed to the row-element provider as a row of type T.
        return mElementProvider.getElement( (T)property );
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    @Override
    public boolean isCanBeHidden() {
        return this.mCanBeHid;
    }

    @InternalApi( reason = "No Magic internal API. This code can change without any notification." )
    @Deprecated
    @Override
    public boolean isFilterable() {
        // Every column is filterable unless a subclass overrides this.
        return true;
    }

}
