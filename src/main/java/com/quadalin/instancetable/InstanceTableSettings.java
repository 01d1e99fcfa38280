/*
 * Configures a table diagram type whose rows are instance specifications, on top of the generic
 * table settings. It supplies the type id, names, icons and an upper component showing saved
 * types, scope and classifiers. It builds row filters that keep instances sharing a classifier
 * with the table, and property columns decoded from column IDs, with the rest handed to the
 * superclass and the requested order restored. The toolbar, context-menu and table-controller
 * hooks each wrap the superclass's hook and run it first. The toolbar and context-menu hooks then
 * run configurators registered through static methods, which every instance of this class shares.
 */
package com.quadalin.instancetable;

import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.annotation.InternalApi;
import com.quadalin.ci.persistence.IAttachedProject;
import com.quadalin.diagramtable.DTConfigurator;
import com.quadalin.diagramtable.DTContextConfigurator;
import com.quadalin.diagramtable.DefaultTableElementFilter;
import com.quadalin.diagramtable.DiagramStereotype;
import com.quadalin.diagramtable.DraggedElementsFilter;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableController;
import com.quadalin.diagramtable.TableElementFilter;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableTypesManager;
import com.quadalin.diagramtable.actions.TableRemoveFromModelAction;
import com.quadalin.diagramtable.actions.TableRemoveFromTableAction;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.generictable.GenericTableColumnsValidator;
import com.quadalin.generictable.GenericTableSettings;
import com.quadalin.instancetable.actions.CloneWithPartsAction;
import com.quadalin.instancetable.actions.InstanceTableAddExistingAction;
import com.quadalin.instancetable.actions.InstanceTableAddNewAction;
import com.quadalin.instancetable.actions.InstanceTableAddNewNestedAction;
import com.quadalin.instancetable.actions.InstanceTableRemoveFromModelNestedAction;
import com.quadalin.instancetable.actions.InstanceTableShowHideColumnsAction;
import com.quadalin.instancetable.actions.ShowColumnTypeAction;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.core.ProjectUtilities;
import com.quadalin.magicdraw.core.ProjectUtilitiesInternal;
import com.quadalin.magicdraw.derivedproperty.impl.a0;
import com.quadalin.magicdraw.grouping.HierarchyModelProvider;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.resources.PropertyResource;
import com.quadalin.magicdraw.ui.browser.InstanceChildrenOwner;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.magicdraw.uml.index.MetaType;
import com.quadalin.uml2.UML2Constants;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Association;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.EnumerationLiteral;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceSpecification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Namespace;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;
import com.quadalin.utils.Factory;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableSettings<T extends DiagramTableRow> extends GenericTableSettings<T> {
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public InstanceTableSettings() {
    }

    /**
     * Serves both as the toolbar category ID and as the resource key for that category's display
     * name. The same holds for REMOVE.
     */
    private static String CREATE = "CREATE";
    private static String REMOVE = "REMOVE";
    /**
     * Static, so every table of this type and every subclass instance sees the same registrations.
     * Nothing removes entries, so adding a configurator twice makes it run twice.
     */
    private static Collection<DTContextConfigurator> mDTContextConfigurators = new ArrayList<>();
    /**
     * Read each time a toolbar configurator returned by getTableToolbarConfigurator runs.
     * Registering later still affects configurators that were handed out earlier.
     */
    private static Collection<Consumer<ActionsManager>> mActionConfigurator = new ArrayList<>();

    @Override
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public <E> E getOptionValue( Diagram d, String optionKey, Class<E> type ) {
        // Forces subtype inclusion on for row types whatever the diagram stores. type.cast throws
        // ClassCastException if the caller asks for a type that cannot hold a Boolean.
        if ( "typesIncludeSubtypes".equals( optionKey ) ) {
            return type.cast( Boolean.TRUE );
        }
        // Every other option key uses the superclass lookup unchanged.
        return super.getOptionValue( d, optionKey, type );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String INSTANCE_TABLE_DIAGRAM_TYPE = "Instance Table";

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getDiagramTypeId() {
        // Also used as the human-readable name and, with an appended "s", as the plural. The
        // plural is therefore "Instance Tables".
        return INSTANCE_TABLE_DIAGRAM_TYPE;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getHelpID() {
        return "Instance+Table";
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public URL getSVGIconURL() {
        // Class.getResource resolves the relative path against the runtime class's package. A
        // subclass in another package gets null unless that package has the icon.
        return getClass().getResource( "icons/instance_table.svg" );
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public URL getGIFIconURL() {
        return getClass().getResource( "icons/instance_table_small.png" );
    }

    @Override
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getDiagramTypeHumanName() {
        return getDiagramTypeId();
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getPluralDiagramTypeHumanName() {
        return getDiagramTypeHumanName() + "s";
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getDescription( Table table ) {
        return TablesResources.getString("INSTANCE_TABLE_DESCRIPTION" );
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public InstanceTableUpperComponent createUpperComponent( Table table ) {
        // The three fields are filled from the table's saved row types, its scope and its saved
        // classifiers.
        InstanceTableUpperComponent upperComponent = new InstanceTableUpperComponent( table );
        upperComponent.updateRowElementTypesField( table, TableTypesManager.getTableTypes( table ) );
        upperComponent.updateRowElementScopeField( table, TableSaveLoadManager.getScope( table ) );
        upperComponent.updateClassifiersField( InstanceTableSaveLoadManager.getTableClassifiers( table ) );
        return upperComponent;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean addElementTypeField() {
        // types of table rows not added. only classifier field added instead.
        return false;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public MetaType getClassifierType( Project project ) {
        // Copied into a new list because removeAll mutates it, and the shared constant must stay
        // intact. Association and all its subtypes are then dropped, so they cannot be chosen as
        // classifiers.
        List<Class<? extends Element>> available = new ArrayList<>( UML2Constants.AVAILABLE_ANY_INSTANCE_CLASSIFIERS );
        available.removeAll( ClassTypes.getSubtypes( Association.class ) );

        return new MetaType( available );
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public PropertyColumn[] getPropertyColumns( Table table, List<String> ids ) {
        // IDs picked out by the helper are handled here. Any of them lacking both the "IColumn:"
        // and "INColumn:" prefixes yields no column, and is also withheld from the superclass
        // further down.
        List<String> columnIDs = InstanceTableHelper.filterInstanceColumnIDs( ids );
        List<PropertyColumn> columns = new ArrayList<>();
        Project project = Project.getProject( table.getDiagramElement() );
        for ( String columnID : columnIDs ) {
            if ( columnID.startsWith( "IColumn:" ) ) {
                Property property = InstanceTableHelper.toProperty( project, columnID );
                // A property that cannot be resolved produces no column rather than an error.
                if ( property != null ) {
                    InstanceColumn instanceColumn = createInstanceColumn( table, property );
                    // Validated with a null second argument. A column that fails is dropped
                    // silently.
                    if ( instanceColumn.getColumnValidator().isValid( table, null ) ) {
                        columns.add( instanceColumn );
                    }
                }
            }
            else if ( columnID.startsWith( "INColumn:" ) ) {
                Property property = InstanceTableHelper.toProperty( project, columnID );
                InstanceColumn instanceNestsdColumn;
                // Unlike the plain branch, this one also rejects a resolved property that the
                // project reports as disposed.
                if ( property != null && !project.isDisposed( property ) ) {
                    // The nested column also gets the property path decoded from the same ID,
                    // which leads to the nested value.
                    instanceNestsdColumn = createInstanceNestedColumn( table, property,
                            InstanceTableHelper.toNestedPath( project, columnID ) );
                    if ( instanceNestsdColumn.getColumnValidator().isValid( table, null ) ) {
                        columns.add( instanceNestsdColumn );
                    }
                }
            }
        }

        // Removing the claimed IDs leaves only generic IDs for the superclass. removeAll drops
        // every duplicate of a claimed ID as well.
        List<String> toSuper = new ArrayList<>( ids );
        toSuper.removeAll( columnIDs );
        columns.addAll( Arrays.asList( super.getPropertyColumns( table, toSuper ) ) );
        // Columns arrive grouped as instance columns first, then superclass columns, so they are
        // re-sorted by position in ids. Example: ids [A, IColumn:x, B] builds [x] and then [A, B],
        // which sorts by indexes 0, 1, 2 into A, x, B.
        sortPropertyColumns( ids, columns );
        return columns.toArray( new PropertyColumn[0] );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected InstanceColumn createInstanceColumn( Table table, Property property ) {
        // Both column branches create columns through these protected factories, so a subclass can
        // substitute its own column classes.
        return new InstanceColumn( table, property, 100 );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected InstanceColumn createInstanceNestedColumn( Table table, Property property, List<Property> list ) {
        return new InstanceNestedColumn( table, property, list, 100 );
    }

    private static void sortPropertyColumns( List<String> ids, List<PropertyColumn> columns ) {
        // indexOf returns -1 for a column whose ID is not in ids, so such columns sort first.
        // List.sort is stable, so columns with equal positions keep their relative order.
        columns.sort( Comparator.comparingInt( c -> ids.indexOf( c.getId() ) ) );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean isUseGroups() {
        // When this returns false, the superclass's add and remove buttons stay as they are. Only
        // the show/hide-columns action, the optional column-type action and registered
        // configurators are added.
        return true;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DTConfigurator getTableToolbarConfigurator() {
        // Fetched once when this method is called, not each time the returned lambda runs.
        final DTConfigurator toolbarConfigurator = super.getTableToolbarConfigurator();
        return (( manager ) -> {
            if ( toolbarConfigurator != null ) {
                toolbarConfigurator.configure( manager );
            }
            if ( isUseGroups() ) {
                // The three add actions are grouped in a nested CREATE category. It is inserted
                // beside ADD_EXISTING_BUTTON before that button is removed, because the anchor
                // must still exist when the insertion happens.
                ActionsCategory add = new ActionsCategory( CREATE, PropertyResource.getString( CREATE ) );
                add.setNested( true );
                add.addAction( new InstanceTableAddNewAction() );
                add.addAction( new InstanceTableAddNewNestedAction() );
                add.addAction( new InstanceTableAddExistingAction() );
                manager.addActionNearTheGiven( "ADD_EXISTING_BUTTON", false, add );
                // Removes the superclass buttons that the CREATE and REMOVE groups and the
                // show/hide-columns action take over.
                manager.removeAction( "ADD_NEW_BUTTON" );
                manager.removeAction( "ADD_EXISTING_BUTTON" );
                manager.removeAction( "SHOW_COLUMNS" );
                manager.removeAction( "REMOVE_FROM_MODEL_BUTTON" );
                manager.removeAction( "REMOVE_FROM_TABLE_BUTTON" );

                {
                    // Anchored on the CREATE category added just above, so this block must run
                    // after that insertion.
                    manager.addActionNearTheGiven( CREATE, true, new CloneWithPartsAction() );
                    // Regroups removal from the model, nested removal from the model and removal
                    // from the table under one nested REMOVE category.
                    ActionsCategory remove = new ActionsCategory( REMOVE, PropertyResource.getString( REMOVE ) );
                    remove.setNested( true );
                    remove.addAction( new TableRemoveFromModelAction() );
                    remove.addAction( new InstanceTableRemoveFromModelNestedAction() );
                    remove.addAction( new TableRemoveFromTableAction() );
                    // Anchored on CLONE_WITH_PARTS, the action inserted in the step just above.
                    manager.addActionNearTheGiven( "CLONE_WITH_PARTS", true, remove );
                }
            }
            // Added in both grouped and ungrouped modes, positioned relative to TABLE_DOWN_BUTTON.
            manager.addActionNearTheGiven( "TABLE_DOWN_BUTTON", true,
                    new InstanceTableShowHideColumnsAction() );

            // Added only when the detailed-column-name action is present, since it is positioned
            // beside that action.
            if ( manager.getActionFor( "SHOW_DETAILED_COLUMN_NAME_ACTION_ID" ) != null ) {
                manager.addActionNearTheGiven( "SHOW_DETAILED_COLUMN_NAME_ACTION_ID", true,
                        new ShowColumnTypeAction() );
            }

            // Registered configurators run last, in registration order, so they see and can change
            // the finished layout.
            for ( Consumer<ActionsManager> configurator : mActionConfigurator ) {
                configurator.accept( manager );
            }
        });
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DTContextConfigurator getTableContextConfigurator() {
        // As with the toolbar, the superclass configurator runs first when present. Every
        // registered configurator then runs in registration order with the same arguments.
        DTContextConfigurator contextConfigurator = super.getTableContextConfigurator();
        return ((table, actions, selectedRows, selectedReferencedRows, customActions) -> {
            if ( contextConfigurator != null ) {
                contextConfigurator.configure( table, actions, selectedRows, selectedReferencedRows, customActions );
            }
            for ( DTContextConfigurator configurator : mDTContextConfigurators ) {
                configurator.configure( table, actions, selectedRows, selectedReferencedRows, customActions );
            }
        });
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void addDTContextConfigurator( DTContextConfigurator configurator ) {
        // The collection is read when a context configurator runs, so registrations also reach
        // configurators obtained before this call.
        mDTContextConfigurators.add( configurator );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void addToolbarActionConfigurator( Consumer<ActionsManager> actionConfigurator ) {
        mActionConfigurator.add( actionConfigurator );
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DiagramStereotype[] getDiagramStereotypes() {
        // Ties the table type to the InstanceTable stereotype of the named profile.
        return new DiagramStereotype[]{ new DiagramStereotype( "InstanceTable", "MagicDraw Profile" ) };
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public MetaType getRowElementType( Project project ) {
        // Rows are instance specifications only. Overriding this changes which filters
        // createElementFilters builds.
        return new MetaType( Collections.singletonList( InstanceSpecification.class ) );
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected List<TableElementFilter> createElementFilters( Diagram table ) {
        // Builds one filter per metaclass and one per stereotype of the row type. Each filter
        // snapshots the table's classifiers and rows when it is built.
        List<TableElementFilter> filters = new ArrayList<>();
        MetaType rowElementType = getRowElementType( Project.getProject( table ) );
        for ( Class<? extends Element> type : rowElementType.getClasses() ) {
            filters.add( new InstanceTableElementFilter( table, this, type ) );
        }
        for ( Stereotype stereotype : rowElementType.getStereotypes() ) {
            filters.add( new InstanceTableElementFilter( table, this, stereotype ) );
        }
        return filters;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableController getTableController() {
        // The returned controller wraps the superclass controller and calls it first on init and
        // on dispose. It then initializes or disposes the upper component for the same table.
        final TableController tableController = super.getTableController();
        return new TableController() {
            @Override
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            public void init( Table table ) {
                if ( tableController != null ) {
                    tableController.init( table );
                }
                InstanceTableUpperComponent.initialize( table );
                // The show-units property is added with a default of true on every init.
                addShowUnitsForSlotValuesProperty( table, true );
            }

            @Override
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            public void dispose( Table table ) {
                if ( tableController != null ) {
                    tableController.dispose( table );
                }
                InstanceTableUpperComponent.dispose( table );
            }
        };
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void addShowUnitsForSlotValuesProperty( Table table, boolean defaultValue ) {
        // Subclasses override this to change the default or the flags passed to the helper.
        InstanceTableHelper.addShowColumnTypeProperty( table, defaultValue, false );
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public InstanceTableColumnsConfigurator getColumnsConfigurator() {
        return new InstanceTableColumnsConfigurator();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getDefaultTableName( @CheckForNull Namespace ns ) {
        String defaultTableName;
        // Only a classifier namespace contributes its name to the name pattern. Null or any other
        // namespace yields "", because instanceof is false for null.
        String parentIDIndex = ns instanceof Classifier ? ns.getName() : "";
        // trim removes the whitespace the pattern leaves around an empty name. With a classifier
        // named Car, its name fills the pattern instead.
        defaultTableName = (TablesResources.getStringFor( "DEFAULT_INSTANCE_TABLE_NAME",
                parentIDIndex )).trim();
        return defaultTableName;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DraggedElementsFilter createDraggedElementsFilter() {
        return new InstanceTableDraggedElementsFilter();
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Map<Class<? extends Element>, Collection<SmartListenerConfig>> getScopeConfigurations( boolean includeSubtypes ) {
        // The superclass configurations are merged into this map first, and the instance
        // specification entry is merged after them.
        HashMap<Class<? extends Element>, Collection<SmartListenerConfig>> sonfigurationsMap = new HashMap<>();
        a0.a( sonfigurationsMap, super.getScopeConfigurations( includeSubtypes ) );

        // Capacity 2 matches the most entries this list receives. "classifier" is always present,
        // and the instance configuration is added only when subtypes are included.
        List<SmartListenerConfig> configs = new ArrayList<>( 2 );
        configs.add( new SmartListenerConfig( "classifier" ) );
        if ( includeSubtypes ) {
            configs.add( InstanceChildrenOwner.getInstanceConfig() );
        }
        a0.a( sonfigurationsMap, Collections.singletonMap( InstanceSpecification.class, configs ) );
        return sonfigurationsMap;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GenericTableColumnsValidator createGenericTableColumnsValidator(Table table, boolean isByElement, Collection<Classifier> collection) {
        // The superclass validator is created once here and consulted first for every column ID.
        GenericTableColumnsValidator superValidator = super.createGenericTableColumnsValidator(table, isByElement, collection);
        return new GenericTableColumnsValidator(table, isByElement, collection) {
            // Computed once when the validator is constructed. Attributes that change later are
            // not seen unless a new validator is created.
            private List<String> mColumnIDs = InstanceTableHelper.toInstanceColumnIDs(
                    InstanceTableHelper.getAttributes(table));

            @Override
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            public boolean isColumnValid(Table table, String columnID) {
                // A column is valid if the superclass accepts it or its ID is among the instance
                // attribute IDs.
                return superValidator.isColumnValid(table, columnID) || mColumnIDs.contains(columnID);
            }

        };
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private static class InstanceTableElementFilter extends DefaultTableElementFilter {
        private List<Element> mRowElements;
        private List<Classifier> mClassifiers;

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public InstanceTableElementFilter( Diagram table, InstanceTableSettings settings, Stereotype stereotype ) {
            super( stereotype );
            init( table, settings );
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public InstanceTableElementFilter( Diagram table, InstanceTableSettings settings, Class<? extends Element> type ) {
            super( type );
            init( table, settings );
        }

        /**
         * Snapshots the table's specific classifiers and saved row elements. Later changes to
         * either need a new filter.
         */
        private void init( Diagram table, InstanceTableSettings s ) {
            mClassifiers = InstanceTableSaveLoadManager.collectSpecificTableClassifiers( table, s );
            mRowElements = TableSaveLoadManager.getRowElements( table );
        }

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public boolean accept( Element element ) {
            // The && short-circuits, so isValid runs only on elements the superclass filter
            // already accepted.
            return super.accept( element ) && isValid( element );
        }

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public Collection<Element> accept( Collection<Element> elements ) {
            Collection<Element> accepted = super.accept( elements );
            // An empty result is returned as is. Otherwise a new list holding only valid elements
            // is returned.
            if ( !accepted.isEmpty() ) {
                return accepted.stream().filter( this::isValid ).collect( Collectors.toList() );
            }
            return accepted;
        }

        private boolean isValid( Element e ) {
            // Enumeration literals are instance specifications in UML, so they would otherwise
            // reach the classifier check. They are excluded here.
            if ( e instanceof EnumerationLiteral ) {
                return false;
            }
            else {
                // rows from attached projects that are not loaded are kept as they are
                IAttachedProject proj = ProjectUtilities.getAttachedProject( e );
                // A row from an attached project that is not loaded is kept only if it is already
                // among the saved rows. Other such elements fall through to the classifier check.
                if ( proj != null && !ProjectUtilitiesInternal.isLoaded( proj ) ) {
                    if ( mRowElements.contains( e ) ) {
                        return true;
                    }
                }
                // The cast assumes the element is an InstanceSpecification, which the default row
                // type guarantees. Elements accepted under other row types would throw
                // ClassCastException here.
                List<Classifier> byClassifiers = ((InstanceSpecification)e).getClassifier();
                // An empty table classifier list rejects every element. Otherwise one shared
                // classifier is enough: table [Car] accepts an instance classified [Vehicle, Car]
                // but rejects one classified [Vehicle].
                return !mClassifiers.isEmpty() && mClassifiers.stream().anyMatch( byClassifiers::contains );
            }
        }
    }

    @Override
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Factory<HierarchyModelProvider, Table> getHierarchyModelProviderFactory() {
        // The constructor reference lets the table framework build a new InstanceHierarchy for
        // each table it asks for.
        return InstanceHierarchy::new;
    }

}
