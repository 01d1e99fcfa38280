/*
 * A deprecated table column that shows one named property for each table row and writes edits back
 * to the model. Every constructor chains down to the eight-argument one, which stores the width,
 * initial state, row element provider, hide flag, property ID and a tag creation mode picked from
 * the localized flag. For each row, createMDProperty asks the row element provider for the
 * element, builds a property for it and attaches a PropertyValueListener. When that property's
 * "value" changes, the listener queues one task at a time through
 * Utilities.invokeOnDispatcherOrLater. The task applies the property with a QPropertiesSetter and,
 * if the setter reports no change, makes the active table refresh the element's rows. The
 * initialize, dispose and getColumnValidator methods act only when getColumnElement returns an
 * element, which it does not in this class.
 */
package com.quadalin.diagramtable.columns;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableManager;
import com.quadalin.diagramtable.listeners.DiagramTableListenersRegistry;
import com.quadalin.diagramtable.rows.DefaultRowElementProvider;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.rows.RowElementProvider;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.diagramtableimpl.DiagramTableImpl;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.ExtendedPropertiesSetter;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesCreator;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesSetter;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTableModel;
import com.quadalin.magicdraw.resources.PropertyResource;
import com.quadalin.magicdraw.ui.dialogs.specifications.panels.list.ar;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.magicdraw.uml.ElementReference;
import com.quadalin.magicdraw.utils.NameUtilities;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.utils.Utilities;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class QPropertyColumn<T extends DiagramTableRow> extends ar implements DiagramTableColumn<T>
{

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final int DEFAULT_INITIAL_WIDTH = 100;

    /**
     * Width the column starts with; DEFAULT_INITIAL_WIDTH unless a constructor passes another
     * value, and it can be changed later through setInitialWidth.
     */
    private int mInitialWidth;
    /**
     * May stay null, as in the chains through the constructors that pass null; getInitialState
     * then reports CHANGEABLE.
     */
    @CheckForNull
    private ColumnWidths.State mInitialState;
    private RowElementProvider<T> mElementProvider;
    private boolean mEditable = true;

    /**
     * ID of the property shown in this column
     */
    private String mID;

    /**
     * Chosen once in the main constructor from the localized flag and used in
     * createQPropertyCreator for every QPropertiesCreator built by this column.
     */
    private QPropertiesCreator.TagsCreateMode mTagsCreateMode;
    private boolean mCanBeHidden;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public QPropertyColumn( String aPropertyName, int aWidth, RowElementProvider<T> aElementProvider, boolean canBeHidden, ColumnWidths.State aInitialState )
    {
        // The property name is used as both the ID and the shown name source, and the column name
        // is the property name followed by the provider index; for example "type" with index 2
        // gives "type2".
        this( aPropertyName, aWidth, aElementProvider, false, canBeHidden, aInitialState, aPropertyName + aElementProvider.getIndex() );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public QPropertyColumn( String id, String propertyName, int initialWidth, RowElementProvider<T> elementProvider, boolean canBeHidden,
                            @CheckForNull ColumnWidths.State initialState )
    {
        // The column name is the ID followed by the provider index, and the shown name is the
        // given property name without localizing.
        this( id, propertyName, initialWidth, elementProvider, false, canBeHidden, initialState, id + elementProvider.getIndex() );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public QPropertyColumn( String aPropertyName, int aWidth, RowElementProvider<T> aElementProvider, boolean isLocalized, boolean aCanBeHidden,
                            @CheckForNull ColumnWidths.State initialState )
    {
        this( aPropertyName, aWidth, aElementProvider, isLocalized, aCanBeHidden, initialState, aPropertyName + aElementProvider.getIndex() );
    }

    /**
     * The shown name is taken from property resources when localized, otherwise it is made representable from the property name.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public QPropertyColumn( String aPropertyName, int aWidth, RowElementProvider<T> aElementProvider, boolean isLocalized, boolean aCanBeHidden,
                            @CheckForNull ColumnWidths.State aInitialState, String aName )
    {
        // When localized, the shown name is looked up in PropertyResource by the property name;
        // otherwise NameUtilities.makeRepresentable derives it from the property name. In both
        // cases the property name also becomes the ID.
        this( aPropertyName, isLocalized ? PropertyResource.getString( aPropertyName ) : NameUtilities.makeRepresentable( aPropertyName ), aWidth,
              aElementProvider, isLocalized, aCanBeHidden, aInitialState, aName );
    }

    /**
     * @param aId declares ID of the property shown in the column
     * @param aPropertyName declares shown name of column
     * @param aInitialWidth declares initial width of column
     * @param aElementProvider provides the element of a row
     * @param isLocalized selects the tag creation mode of created QProperties
     * @param aCanBeHidden declares if column can be hidden
     * @param aInitialState declares initial state of column, see ColumnWidths
     * @param aName declares name of column
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public QPropertyColumn( String aId, String aPropertyName, int aInitialWidth, RowElementProvider<T> aElementProvider, boolean isLocalized,
                            boolean aCanBeHidden, @CheckForNull ColumnWidths.State aInitialState, String aName )
    {
        // The column name goes first and the shown name second.
        super( aName, aPropertyName );
        mInitialWidth = aInitialWidth;
        mInitialState = aInitialState;
        mElementProvider = aElementProvider;
        mCanBeHidden = aCanBeHidden;
        mID = aId;
        // Localized columns create QProperties with TagsCreateMode.NONE; all others use
        // ONLY_APPLIED_IGNORE_CUSTOM.
        mTagsCreateMode = isLocalized ? QPropertiesCreator.TagsCreateMode.NONE : QPropertiesCreator.TagsCreateMode.ONLY_APPLIED_IGNORE_CUSTOM;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setInitialWidth( int aInitialWidth )
    {
        mInitialWidth = aInitialWidth;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public QPropertyColumn( String aPropertyName )
    {
        this( aPropertyName, false );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public QPropertyColumn( String aPropertyName, boolean isLocalized )
    {
        this( aPropertyName, DEFAULT_INITIAL_WIDTH, isLocalized );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public QPropertyColumn( String aId, String aPropertyName )
    {
        this( aId, aPropertyName, DEFAULT_INITIAL_WIDTH );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public QPropertyColumn( String aId, String aPropertyName, int aInitialWidth )
    {
        this( aId, aPropertyName, aInitialWidth, new DefaultRowElementProvider<T>() );
    }

    /**
     * @see QPropertyColumn#QPropertyColumn(String, String, int)
     * @param editable Whether the column values may be edited in the table or not
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public QPropertyColumn( String id, String propertyName, int initialWidth, boolean editable )
    {
        // This chain reaches the main constructor, whose field initializer sets mEditable to true.
        // The assignment must therefore come after this call, or the default would win.
        this( id, propertyName, initialWidth, new DefaultRowElementProvider<T>() );
        this.mEditable = editable;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public QPropertyColumn( String aId, String aPropertyName, int aInitialWidth, RowElementProvider<T> aElementProvider )
    {
        // Resolves to the six-argument constructor taking an ID, so the column is not localized,
        // can be hidden and has no initial state.
        this( aId, aPropertyName, aInitialWidth, aElementProvider, true, null );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public QPropertyColumn( String aPropertyName, int aWidth, boolean aIsLocalized )
    {
        // Uses a fresh DefaultRowElementProvider, so each column built this way has its own
        // provider.
        this( aPropertyName, aWidth, aIsLocalized, new DefaultRowElementProvider<T>() );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public QPropertyColumn( String aPropertyName, boolean isLocalized, RowElementProvider<T> aElementProvider )
    {
        this( aPropertyName, DEFAULT_INITIAL_WIDTH, isLocalized, aElementProvider );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public QPropertyColumn( String aPropertyName, RowElementProvider<T> aElementProvider )
    {
        this( aPropertyName, DEFAULT_INITIAL_WIDTH, false, aElementProvider );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public QPropertyColumn( String aPropertyName, int aWidth, boolean isLocalized, RowElementProvider<T> aElementProvider )
    {
        // Resolves to the six-argument constructor taking a localized flag, so the column can be
        // hidden and has no initial state.
        this( aPropertyName, aWidth, aElementProvider, isLocalized, true, null );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getPropertyId()
    {
        return mID;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public com.quadalin.magicdraw.properties.Property createMDProperty( T row )
    {
        // The row element provider decides which element a cell shows. The same element feeds both
        // the property and its listener, so edits are written back to the element that is
        // displayed.
        Element columnCellsElement = mElementProvider.getElement( row );
        com.quadalin.magicdraw.properties.Property p = createMDProperty( getPropertyId(), row, columnCellsElement );
        // Each property created for a row gets its own listener, and with it its own pending-task
        // guard.
        p.addPropertyChangeListener( new PropertyValueListener( columnCellsElement ) );
        // Editing is turned off when either the row or the whole column forbids it; otherwise the
        // property keeps its own editable flag.
        if( !row.isRowEditable() || !mEditable )
        {
            p.setEditable( false );
        }
        return p;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected com.quadalin.magicdraw.properties.Property createMDProperty( String propertyId, T row, Element columnCellsElement )
    {
        // The cell element's owner is passed as the third argument to the createMDProperty
        // overload that takes elements.
        return createMDProperty( propertyId, columnCellsElement, columnCellsElement.getOwner() );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isEditable()
    {
        return mEditable;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setValue( Object value, com.jidesoft.grid.Property miniProperty )
    {
        // The value is routed through the multiple property's wrapper for this column rather than
        // set on the mini property directly.
        getMultipleProperty( miniProperty ).getColumnWrapper( this ).setValue( value );
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Element getColumnElement()
    {
        return null;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<Element> getCellElements( T row )
    {
        return null;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public RowElementProvider<T> getRowElementProvider()
    {
        return mElementProvider;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ColumnWidths.State getInitialState()
    {
        // For example, a column built through the constructor at the setInitialWidth-free (ID,
        // name, width, provider) chain passes null here and reports CHANGEABLE.
        if( mInitialState != null )
        {
            return mInitialState;
        }
        return ColumnWidths.State.CHANGEABLE;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public int getInitialWidth()
    {
        return mInitialWidth;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Collection<SmartListenerConfig> getSmartListenerConfig( Element e )
    {
        SmartListenerConfig c = getSmartConfigurator( e );
        // Gives null, not an empty list, when there is no configurator for the element.
        return c != null ? Collections.singletonList( c ) : null;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isCanBeHidden()
    {
        return mCanBeHidden;
    }

    /**
     * Forces the active table to update the rows of the given element.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void updateRows( Element aElement )
    {
        // The cast requires the active table to be a DiagramTableImpl; any other Table
        // implementation would throw ClassCastException. When no table is active, nothing is
        // refreshed.
        DiagramTableImpl activeTable = (DiagramTableImpl)TableManager.getActiveTable();
        if( activeTable != null )
        {
            // The element's rows must be queued before applyQueuedChanges runs, or the apply step
            // would have nothing to redraw.
            activeTable.addToUpdateRows( TableImplUtils.getRowsOfElement( activeTable, aElement ) );
            activeTable.applyQueuedChanges();
        }
    }

    /**
     * Override to create custom QPropertiesCreator
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected QPropertiesCreator createQPropertyCreator( Element anEle, String aPropertyName, boolean isEditable )
    {
        // The project is taken from the element, the fixed false flag and the tag mode are passed
        // through, and the editable flag comes from the caller.
        return QPropertiesCreator.createSingleQPropertyCreator( Project.getProject( anEle ), aPropertyName, false, mTagsCreateMode, isEditable );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private class PropertyValueListener implements PropertyChangeListener
    {

        /**
         * The element is held through an ElementReference, and get() may return null later, in
         * which case edits are ignored.
         */
        private ElementReference<Element> mElementRef;
        /**
         * Non-null only while a write-back task is pending; it guards against queuing a second
         * task.
         */
        @CheckForNull
        private Runnable runnable;

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public PropertyValueListener( Element element )
        {
            mElementRef = ElementReference.createReference( element );
        }

        @Override
        public void propertyChange( PropertyChangeEvent event )
        {
            // Only "value" events start a write-back. While a task is pending, further value
            // events are dropped, and the queued task uses the Property captured from the first
            // event.
            if( runnable == null && "value".equals( event.getPropertyName() ) )
            {
                final Element cetElement = mElementRef.get();
                if( cetElement != null )
                {
                    final Property source = (Property)event.getSource();
                    // The task clears the guard after applying the value, so the next value change
                    // can queue a new task. If the dispatcher runs the task at once, the guard is
                    // already cleared by the time the call returns.
                    runnable = () ->
                    {
                        setValue( cetElement, source );
                        runnable = null;
                    };
                    Utilities.invokeOnDispatcherOrLater( runnable );
                }
            }
        }

        private void setValue( Element element, Property property )
        {
            // A one-element array lets the anonymous participant below flip the flag, because a
            // plain local variable captured there must stay unchanged.
            final Boolean[] wasSet =
            { false };
            QPropertiesSetter setter = new QPropertiesSetter();
            setter.setParticipant( new ExtendedPropertiesSetter.Participant()
            {
                @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
                @Deprecated
                public void afterSetting( BaseElement changedBaseElement, com.quadalin.magicdraw.properties.Property changedProperty )
                {
                    wasSet[0] = true;
                }
            } );
            // afterSetting is expected to be called back during this set when a change is applied,
            // setting the flag to true.
            setter.set( element, property );
            // If nothing was applied, for example when the value equals the current one, the
            // element's rows are refreshed instead so the table shows the model state again.
            if( !wasSet[0] )
            {
                updateRows( element );
            }
        }
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isFilterable()
    {
        return true;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void initialize( Table table, MultiplePropertyTableModel model )
    {
        // getColumnElement returns null in this class, so the handler is installed only when an
        // override supplies both an element and a validator.
        Element element = getColumnElement();
        ColumnValidator validator = getColumnValidator();
        if( validator != null && element != null )
        {
            // The handler is keyed by this column's ID and is given a supplier returning just the
            // column element.
            new InvalidColumnsHandler().install( table, getId(), () -> Collections.singletonList( element ) );
        }
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void dispose( Table table )
    {
        Element element = getColumnElement();
        if( element != null )
        {
            // Undoes the registration for the column element in the table's listener registry;
            // with a null element there is nothing to remove.
            DiagramTableListenersRegistry.getRegistry( table ).unregister( table, element );
        }
    }

    @CheckForNull
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public ColumnValidator getColumnValidator()
    {
        Element element = getColumnElement();
        if( element != null )
        {
            // The validator stays valid while the element is not disposed in the table diagram's
            // project. An INSTANCE_DELETED event whose source is this element makes it invalid;
            // the same event for another element, or a null event, leaves only the disposal check.
            return ( table, evt ) ->
            {
                Project project = Project.getProject( table
                    .getDiagramElement() );
                return !project.isDisposed( element ) && ( evt == null || !"INSTANCE_DELETED".equals( evt.getPropertyName() ) || !element.equals( evt
                    .getSource() ) );
            };
        }
        return null;
    }
}
