package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.columns.EmptyColumn;
import com.quadalin.diagramtable.columns.NumberColumn;
import com.quadalin.diagramtable.draganddrop.DiagramTableDropDiagramListener;
import com.quadalin.diagramtable.filtering.DiagramTableFilter;
import com.quadalin.diagramtable.rows.DefaultRowCreator;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.rows.RowsCreator;
import com.quadalin.generictable.ui.DiagramTableOptionsPanel;
import com.quadalin.magicdraw.core.Feature;
import com.quadalin.magicdraw.grouping.HierarchyModelProvider;
import com.quadalin.magicdraw.icons.IconsFactory;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.ui.jideui.JIDEPropertyTableColumn;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.ui.ResizableIcon;
import com.quadalin.uml2.MagicDrawProfile;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Namespace;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;
import com.quadalin.utils.Factory;

import java.awt.dnd.DropTargetListener;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.swing.JComponent;

/**
 * Base class for table settings.  
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class BaseTableSettings<T extends DiagramTableRow> implements TableSettings<T> {
    
    /**
     * Returned by getAbbreviation unless a subclass overrides it, so every table type that does
     * not override shares this same abbreviation.
     */
    private static final String TABLE_ABBREVIATION = "Table";
    /**
     * Created lazily by getDraggedElementsFilter and then kept for the life of this settings
     * object; null only until the first request.
     */
    private DraggedElementsFilter mDraggedElementsFilter;

    /**
     * Creates new instance.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public BaseTableSettings() {
    }

    /**
     * No element filters by default, so the table scope is not narrowed by type unless a subclass
     * supplies filters for the given diagram.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public List<? extends TableElementFilter> getElementFilters(Diagram diagram) {
        return Collections.emptyList();
    }

    /**
     * Final so that every table type reads the subtype option the same way, from the diagram table
     * stereotype.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public final boolean isIncludeSubtypesInScope(Diagram diagram) {
        // A missing option, a missing stereotype or a value that is not a Boolean all come back as
        // null here.
        Boolean isIncludeSubtypes = getOptionValue(diagram, "typesIncludeSubtypes", Boolean.class);
        // Subtypes are excluded unless the option is explicitly true, the opposite default to the
        // show options below.
        return isIncludeSubtypes != null && isIncludeSubtypes;
    }
    
    /**
     * (May) use properties from other elements (related from specified column elements) then from this {@code element}.
     * @param table the table
     * @param columnIDs IDs of table columns.
     * @return array of property columns
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */    
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public PropertyColumn[] getPropertyColumns(Table table, List<String> columnIDs) {
        // The column IDs are ignored at this level; subclasses that need them must override this
        // overload.
        return getPropertyColumns(table);
    }
    
    /**
     * Get other columns.
     * @param table the table
     * @return array of property columns.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public PropertyColumn[] getPropertyColumns(Table table) {
        // A single empty column is returned rather than an empty array, so the table always has at
        // least one property column.
        return new PropertyColumn[] {new EmptyColumn()};
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Nonnull
    @Override
    public Map<JComponent, String> getAdditionalComponents(Table table) {
        // Never null, as the Nonnull contract requires; callers may iterate the result without
        // checking.
        return Collections.emptyMap();
    }

    /**
     * The number of columns that make a key of row.
     * @return The default value is 1.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */    
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public int getKeyColumnCount() {
        // One leading column identifies a row; subclasses with compound row keys raise this.
        return 1;
    }

    /**
     * Null means no extra toolbar actions are configured; callers must check for it.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    @CheckForNull
    @Deprecated
    public DTConfigurator getTableToolbarConfigurator() {
        return null;
    }
    
    /**
     * Null means no extra keyboard shortcuts are configured.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    @CheckForNull
    @Deprecated
    public DTConfigurator getTableShortcutConfigurator() {
        return null;
    }    
        
    /**
     * Null means no extra row context menu actions; callers must handle null even though the
     * method is not annotated for it.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DTContextConfigurator getTableContextConfigurator() {
        return null;
    }
    
    /**
     * Null means no extra column header context actions.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DTColumnsContextConfigurator getTableColumnsContextConfigurator() {
        return null;
    }
    
    /**
     * Creates drop diagram listener for the table.
     * @param table is components table.
     * @return new {@link DiagramTableDropDiagramListener}
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public DropTargetListener createDropDiagramListener(Table table) {
        // A new listener is built on every call, so each caller gets its own instance bound to the
        // given table.
        return new DiagramTableDropDiagramListener(table);
    }


    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public DiagramStereotype[] getDiagramStereotypes() {
        // An empty array rather than null, so callers can loop over the result directly.
        return new DiagramStereotype[0];
    }
    
        
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public boolean isShowTextInToolbar() {
        // Toolbar buttons show icons only unless a subclass enables text.
        return false;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public String getPluralDiagramTypeHumanName() {
        // Falls back to the singular name; subclasses override when the plural differs.
        return getDiagramTypeHumanName();
    }
    
    /**
     * Returns mouse click count for editing cells at table.
     * @return the click count.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public int getClickCountForEdit() {
        // A double click starts cell editing, so a single click only selects.
        return 2;
    }
        
    /**
     * Get hideColumnsIDs
     * Columns or properties for which the user can decide whether to show or hide.
     * @return columns id
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    @Override
    public List<String> getHideColumnsIDs(){
        // Null means no columns can be shown or hidden by the user, as opposed to an empty list.
        return null;
    }

    /**
     * Get description for table
     * @param table table to get description.
     * @return table description
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public String getDescription(Table table) {
        // Null means the table has no description.
        return null;
    }

    
    /**
     * Registered report data.
     * @return report data.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public List<ReportData> getReportsData() {
        // Null, not an empty list, so callers must check before iterating.
        return null;
    }

    /**
     * Return specific table filters.
     * @return {@link com.quadalin.diagramtable.filtering.DiagramTableFilter} instances
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public List<DiagramTableFilter> getFilters() {
        // An immutable empty list; callers must not add filters to it.
        return Collections.emptyList();
    }

    /**
     * @return {@link RowsCreator} to set specific rows creator
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public RowsCreator getRowsCreator() {
        // A new creator is returned on each call, so no creator state is shared between uses.
        return new DefaultRowCreator();
    }
    
    /**
     * Provides custom a hierarchy model provider factory that is used to create hierarchical combo panel
     * instead of the standard one.
     * 
     * @return factory
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    @Override
    public Factory<HierarchyModelProvider, Table> getHierarchyModelProviderFactory() {
        // Null tells callers to use the standard hierarchy model.
        return null;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public TableUpperComponent createUpperComponent(Table table) {
        // A new options panel is built for each table on every call.
        return new DiagramTableOptionsPanel(table);
    }
    
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    @Override
    public TableController getTableController(){
        // Null means the table has no custom controller.
        return null;
    }
    
    /**
     * Method called before column movement.
     * @param column
     * @param baseColumns
     * @return true if we can move a column.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public boolean canMoveColumn(JIDEPropertyTableColumn column, JIDEPropertyTableColumn baseColumns) {
        // Moves are refused when either the moved column or the target is a NumberColumn, which
        // keeps the row number column fixed in place.
        return !(column instanceof NumberColumn) && !(baseColumns instanceof NumberColumn);
    }
    
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public boolean isCreatable() {
        // Tables of this type may be created unless a subclass turns it off.
        return true;
    }    
    
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public boolean isQuickFilterVisible() {
        // The quick filter field is shown by default.
        return true;
    }  
    
        
    /**
     * Configures table project options.
     * @param manager the configurator to configure table options.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void configureOptions(PropertyManager manager) {
        // empty implementation
    }
    
    /**
     *
     * @return The collection of required features for table
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    @Deprecated
    public Collection<Feature> getRequiredFeatures() {
        // An empty collection means the table needs no licensed features.
        return Collections.emptyList();
    }
    
    /**
     *
     * @return the abbreviation of the table.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    @Deprecated
    public String getAbbreviation() {
        // A subclass may override this to give a table type its own abbreviation.
        return TABLE_ABBREVIATION;
    }

    /**
     *
     * @return filter used for dragged elements.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public DraggedElementsFilter getDraggedElementsFilter() {
        // Not synchronized; two threads calling at once could each create a filter, and the one
        // stored last is kept.
        if (null == mDraggedElementsFilter) {
            // This goes through the overridable factory so a subclass can supply its own filter
            // type.
            mDraggedElementsFilter = createDraggedElementsFilter();
        }
        return mDraggedElementsFilter;
    }
    
    /**
     * Hook for subclasses; called at most once per instance when no other thread races the getter.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected DraggedElementsFilter createDraggedElementsFilter() {
        // The default filter built when a subclass does not override the factory.
        return new DraggedElementsFilter();
    }

    /**
     * Configures a newly created diagram of the table.
     * @param tableDiagram the table diagram.
     * @param parent parent
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public void configureNewDiagram(Diagram tableDiagram, Namespace parent) {

    }

    /**
     * @param same Whether configuration should be of same element type. If false, then configuration
     *             of all subclasses are returned.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Override
    @Deprecated
    public Map<Class<? extends Element>, Collection<SmartListenerConfig>> getScopeConfigurations(boolean same) {
        // No scope listener configurations by default, whatever the value of same.
        return Collections.emptyMap();
    }

    /**
     *
     * @param <E> property type
     * @param diagram diagram
     * @param propertyName property name
     * @param expectedClass property class.
     * @return Property value, or null if it not found or not an instance of {@code expectedClass}.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    @Override
    public <E> E getOptionValue(Diagram diagram, String propertyName, Class<E> expectedClass) {
        // A null name returns null before the profile is looked up.
        if (propertyName == null) {
            return null;
        }
        // The options are tagged values of the diagram table stereotype from the profile of the
        // diagram's project.
        Stereotype diagramTableStereotype = MagicDrawProfile.getInstance(diagram).getDiagramTable();
        // Without the stereotype no options can be read, so every option counts as unset.
        if (diagramTableStereotype == null) {
            return null;
        }
        // Only the first value of a multi-valued tag is read.
        Object option = StereotypesHelper.getStereotypePropertyFirst(diagram, diagramTableStereotype,
                propertyName);
        // A value of the wrong type counts as unset rather than raising a ClassCastException.
        return expectedClass.isInstance(option) ? expectedClass.cast(option) : null;
    }

    /**
     *
     * @return the table help ID.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public String getHelpID() {
        // An empty string, not null, means no help topic.
        return "";
    }
    
    
    /**
     * Checks if table is configured to show diagram scope.
     * @param diagram
     * @return <code>true</code> if true by default.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public boolean isShowScope(Diagram diagram) {
        // Unlike the subtype option, scope is shown unless it is explicitly set to false.
        Boolean isShowScope = getOptionValue(diagram, "showScope", Boolean.class);
        // Null, meaning the option is unset or unreadable, is treated as true.
        return isShowScope == null || isShowScope;
    }
        
    /**
     * Checks if table is configured to show diagram filter.
     * @param diagram
     * @return <code>true</code> if true by default.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public boolean isShowFilter(Diagram diagram) {
        // Shown by default; only an explicit false hides the filter.
        Boolean isShowFilter = getOptionValue(diagram, "showFilter", Boolean.class);
        return isShowFilter == null || isShowFilter;
    }

    /**
     * Here is the place to customize icon for specified table diagram.
     * @return Returns svg icon
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull
    @Override
    public ResizableIcon getSVGIcon() {
        // getSVGIconURL comes from the interface or a subclass; a null URL means no icon.
        URL svgIconURL = getSVGIconURL();
        if (svgIconURL != null) {
            // The icon is loaded without scaling, so the SVG keeps its own size.
            return IconsFactory.getNotScaledIcon(svgIconURL);
        }
        return null;
    }

    /**
     * Checks if table is configured to show element type.
     * @param diagram
     * @return <code>true</code> if true by default.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public boolean isShowElementType(Diagram diagram) {
        // Shown by default, in the same way as the scope and filter options.
        Boolean isShowElementType = getOptionValue(diagram, "showElementType", Boolean.class);
        return isShowElementType == null || isShowElementType;
    }

}
