package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.filtering.DiagramTableFilter;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtable.rows.RowsCreator;
import com.quadalin.magicdraw.core.Feature;
import com.quadalin.magicdraw.grouping.HierarchyModelProvider;
import com.quadalin.magicdraw.plugins.RequiredPluginInfo;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.ui.jideui.JIDEPropertyTableColumn;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.ui.ResizableIcon;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Namespace;
import com.quadalin.utils.Factory;

import java.awt.dnd.DropTargetListener;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.swing.JComponent;

/**
 * Creates settings for a table and configures it.
 *
 * @param <T> diagram table row implementation type. To be used with TableSettings
 * @see DiagramTableRow
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface TableSettings<T extends DiagramTableRow> {
    /**
     * Instructs which types of elements should be added to table.
     *
     * @return a list of element types that should be added to table.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    List<? extends TableElementFilter> getElementFilters(Diagram diagram);

    /**
     * @return whether subtypes of the filtered element types are included in the scope of the given diagram
     */
    @Deprecated
    boolean isIncludeSubtypesInScope(Diagram diagram);

    /**
     * This method is called upon initializing table column model
     *
     * @param table diagram table object
     * @param hideIds List of column IDs specified to be hidden by user
     * @return all columns for column model
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    PropertyColumn[] getPropertyColumns(Table table, List<String> hideIds);

    /**
     * Returns a list of components that would be added to table. The key of map is the added component and
     * the value is a layout constraint for the component just like in
     * {@link java.awt.Container#add(java.awt.Component, Object)} method.
     *
     * @param table a table object
     * @return a map with components and its constraints
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Map<JComponent, String> getAdditionalComponents(Table table);

    /**
     * Provides mechanism to customize upper part of the table.
     *
     * @param table diagram table
     * @return upper component
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    TableUpperComponent createUpperComponent(Table table);

    /**
     * The number of key columns. It defines which columns should be considered to resolve ambiguity in
     * diagram table row management.
     *
     * @return how many columns from the beginning of the column list are used for row resolution.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    int getKeyColumnCount();

    /**
     * <p>
     * Create toolbar configurator
     *
     * @return configurator
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    DTConfigurator getTableToolbarConfigurator();

    /**
     * @return shortcut configurator for the diagram table
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    DTConfigurator getTableShortcutConfigurator();

    /**
     * <p>
     * Create context configurator
     *
     * @return configurator
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    DTContextConfigurator getTableContextConfigurator();

    /**
     * @return columns context configurator for the diagram table
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    DTColumnsContextConfigurator getTableColumnsContextConfigurator();

    /**
     * Returns the name of type of diagrams as is grouped in Browser Containment Tree. e.g: Class Diagram,
     * Activity Diagram
     *
     * @return string of diagram category
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDiagramsCategory();

    /**
     * Returns the typeID of the diagrams. This Id is used for the classification of diagram and it must be
     * unique.
     *
     * @return String, that is going to be assigned to the diagrams as typeID
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDiagramTypeId();

    /**
     * Returns the corresponding Help Id. This ID is assigned to this diagram table implementation, and is used
     * for context help.
     *
     * @return help file id
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getHelpID();

    /**
     * Returns an instance of scalable icon object.
     *
     * @return ResizableIcon object
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    ResizableIcon getSVGIcon();

    /**
     * Returns the URL of SVG image file
     *
     * @return the URL of SVG icon file
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    URL getSVGIconURL();

    /**
     * Returns the URL of GIF image file
     *
     * @return the url of icon file
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    URL getGIFIconURL();

    /**
     * Returns an array file names of profiles that must be applied when opening this type of diagram.
     *
     * @return returns an array of profile file names
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String[] getProfileFileNames();

    /**
     * Returns an array of stereotypes that will be applied to diagrams upon opening.
     *
     * @return returns an array {@link DiagramStereotype} objects
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    DiagramStereotype[] getDiagramStereotypes();

    /**
     * Returns the name of this type of diagrams from user point of view. e.g: Class diagram, Activity diagram
     *
     * @return string of diagram type name
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDiagramTypeHumanName();

    /**
     * Returns the name of this type of diagrams from user point of view in plural form.
     *
     * @return string of diagram type name in plural form
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getPluralDiagramTypeHumanName();

    /**
     * Creates new instance of {@code DropTargetListener} for the given {@link Table} instance.
     *
     * @param table a component that will be used as the drag and drop component
     * @return a drop target listener (it does not have to be the same instance by all invocations)
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    DropTargetListener createDropDiagramListener(Table table);

    /**
     * Returns plugin which must be enabled for this table.
     *
     * @return the plugin that must be enabled
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    RequiredPluginInfo getRequiredPlugin();

    /**
     * Returns if diagram table options dialog should have the checkbox "Show text in Toolbar".
     *
     * @return with or without checkbox in diagram table options dialog
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean isShowTextInToolbar();

    /**
     * Returns the number of mouse clicks needed to put the table cell into edit mode.
     *
     * @return click count needed to enable editing a cell
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    int getClickCountForEdit();

    /**
     * Returns the description for given table
     *
     * @param table to return description for
     * @return description for passed table or null if there is no description
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getDescription(Table table);

    /**
     * @return id's of columns which should be hidden for this diagram table
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    List<String> getHideColumnsIDs();

    /**
     * Creates reports data for this table settings.
     *
     * @return A list of {@link ReportData}, if HTML report is supported, null otherwise.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    List<ReportData> getReportsData();

    /**
     * @return OOB filters
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    List<DiagramTableFilter> getFilters();

    /**
     * @return the rows creator for this table
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    RowsCreator getRowsCreator();

    /**
     * @return controller for the diagram table providing functionality for populating elements to the table
     * @see TableController
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    TableController getTableController();

    /**
     * Checks if it is allowed to drag a column element from origin to target
     *
     * @param origin column, that is originating a move
     * @param target column, which is being moved into
     * @return true if move is allowed, false otherwise
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean canMoveColumn(JIDEPropertyTableColumn origin, JIDEPropertyTableColumn target);

    /**
     * Allow create elements in table
     *
     * @return true if table is creatable, false otherwise
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean isCreatable();

    /**
     * Set setting to show quick filter in toolbar
     *
     * @return true if quick filter is shown
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean isQuickFilterVisible();

    /**
     * Called to add custom options to the given table option panel.
     *
     * @param optionsPanelBuilder a builder of the table option panel
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void configureOptions(PropertyManager optionsPanelBuilder);

    /**
     * @return features required by this table
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Collection<Feature> getRequiredFeatures();

    /**
     * Returns the abbreviation of the diagram type.
     *
     * @return String, that is going to be used for creating diagram names
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String getAbbreviation();

    /**
     * Returns the filter that decides what type of elements could be dragged.
     *
     * @return draggedElementsFilter
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    DraggedElementsFilter getDraggedElementsFilter();

    /**
     * This method is called upon new diagram is created. It gives an opportunity to configure newly created
     * diagram.
     *
     * @param diagram   newly created diagram
     * @param namespace namespace in which diagram was created, or null
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    void configureNewDiagram(Diagram diagram, @CheckForNull Namespace namespace);

    /**
     * Produces set of element classes with corresponding smart listeners configuration mapped to item changes
     * which should be tracked in order to update diagram table
     *
     * @param includeSubtypes if produced scope of the diagram table should involve subclasses of element
     *                        classes returned from {@link #getElementFilters(Diagram)}
     * @return set of element classes with corresponding smart listeners configuration
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Map<Class<? extends Element>, Collection<SmartListenerConfig>> getScopeConfigurations(boolean includeSubtypes);

    /**
     * @return factory creating the hierarchy model provider for a table
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Factory<HierarchyModelProvider, Table> getHierarchyModelProviderFactory();

    /**
     * Returns custom instance-specific value of pre-defined {@code optionName}.
     *
     * @param diagram        diagram to get custom value
     * @param optionName     requested option name
     * @param optionValueEnc option value enclosing class
     * @param <E>            generic parameter
     * @return custom value for given diagram and {@code optionName} or null
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    <E> E getOptionValue(Diagram diagram, String optionName, Class<E> optionValueEnc);

    /**
     * Option value for "show scope" for given diagram.
     *
     * @param diagram to get custom value.
     * @return option value
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean isShowScope(Diagram diagram);

    /**
     * Option value for "show filter" for given diagram.
     *
     * @param diagram to get custom value.
     * @return option value
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean isShowFilter(Diagram diagram);

    /**
     * Option value for "show element type" for given diagram.
     *
     * @param diagram to get custom value.
     * @return option value
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean isShowElementType(Diagram diagram);
}
