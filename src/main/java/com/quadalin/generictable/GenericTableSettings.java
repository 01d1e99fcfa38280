/*
 * Defines the "Generic Table" diagram type: its columns, names, icons, element filters, upper
 * component and the actions on its toolbar, shortcuts, context menu and column menu.
 * getPropertyColumns turns stored column ids into columns. A number column always comes first.
 * Only ids accepted by a GenericTableColumnsValidator built over the table's context classifiers
 * are kept. Custom ids become custom columns, other ids become property columns with HTML-escaped
 * names, and matching derived properties get listeners that queue the table for a rebuild through
 * DerivedPropertiesSynchronizer. Toolbar configurators added through the static registration
 * method are shared by every instance and run each time a toolbar is configured.
 */
package com.quadalin.generictable;

import com.quadalin.actions.ActionsCategory;
import com.quadalin.actions.ActionsManager;
import com.quadalin.actions.NMAction;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.BaseTableSettings;
import com.quadalin.diagramtable.DTColumnsContextConfigurator;
import com.quadalin.diagramtable.DTConfigurator;
import com.quadalin.diagramtable.DTContextConfigurator;
import com.quadalin.diagramtable.DefaultTableElementFilter;
import com.quadalin.diagramtable.DiagramTablePlugin;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableElementFilter;
import com.quadalin.diagramtable.TableElementFilterCache;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.TableTypesManager;
import com.quadalin.diagramtable.TableUpperComponent;
import com.quadalin.diagramtable.TableUtils;
import com.quadalin.diagramtable.actions.TableActionUtils;
import com.quadalin.diagramtable.columns.EmptyColumn;
import com.quadalin.diagramtable.columns.NumberColumn;
import com.quadalin.diagramtable.listeners.DiagramTableListenersRegistry;
import com.quadalin.diagramtable.listeners.TableUpdateListener;
import com.quadalin.diagramtable.listeners.TableUpdateListenerCreator;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.TableActionsConfiguration;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.generictable.actions.DeleteCustomColumnTableAction;
import com.quadalin.generictable.actions.DeleteDerivedPropertyTableAction;
import com.quadalin.generictable.actions.EditCustomColumnTableAction;
import com.quadalin.generictable.actions.EditDerivedPropertyTableAction;
import com.quadalin.generictable.actions.GenericTableAddExistingAction;
import com.quadalin.generictable.actions.GenericTableAddNestedNewAction;
import com.quadalin.generictable.actions.GenericTableAddNewAction;
import com.quadalin.generictable.actions.GenericTableNestElementAction;
import com.quadalin.generictable.actions.GenericTableShowHideColumnsAction;
import com.quadalin.generictable.actions.GenericTableUnnestElementAction;
import com.quadalin.generictable.synchronizers.DerivedPropertiesSynchronizer;
import com.quadalin.magicdraw.actions.ActionsHelper;
import com.quadalin.magicdraw.actions.LazyDialogActionsCategory;
import com.quadalin.magicdraw.actions.NewElementActionsCategoryFactory;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.grouping.HierarchyModel;
import com.quadalin.magicdraw.grouping.HierarchyModelProvider;
import com.quadalin.magicdraw.grouping.SimpleHierarchyModelProvider;
import com.quadalin.magicdraw.grouping.a;
import com.quadalin.magicdraw.plugins.PluginDescriptor;
import com.quadalin.magicdraw.plugins.RequiredPluginInfo;
import com.quadalin.magicdraw.properties.BooleanProperty;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesHelper;
import com.quadalin.magicdraw.properties.ui.jideui.NameProvider;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyColumn;
import com.quadalin.magicdraw.resources.PropertyResource;
import com.quadalin.magicdraw.ui.LocationInTool;
import com.quadalin.magicdraw.ui.diagrams.scope.DynamicScopeElementProvider;
import com.quadalin.magicdraw.ui.dsl.n;
import com.quadalin.magicdraw.uml.ClassTypes;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartPropertyChangeEvent;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;
import com.quadalin.utils.Factory;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Table definition for generic table.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GenericTableSettings<T extends DiagramTableRow> extends BaseTableSettings<T> {

    /**
     * Simple columns ids. Property names are used here.
     * <p>
     * Property id can be obtained through {@link PropertyResource} class.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<String> getPredefinedColumnIds() {
        // The base type supplies no predefined ids and returns the immutable empty list from
        // Collections, so callers must not add to the result.
        return Collections.<String>emptyList();
    }

    /**
     * Returns property columns for the given column ids. Only columns accepted by the
     * {@link GenericTableColumnsValidator} are created.
     *
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public PropertyColumn[] getPropertyColumns(Table table, List<String> columnIDs) {
        // The number column is added before anything else, so the array always starts with it. The
        // array can hold only that column when ids remain but none pass validation.
        List<PropertyColumn> columns = new ArrayList<PropertyColumn>();
        columns.add(new NumberColumn());

        // Works on a copy so that stripping the number and empty markers never changes the
        // caller's list.
        List<String> newColumnIDs = new ArrayList<String>(columnIDs);
        NumberColumn.removeNumberColumn(newColumnIDs);

        // remove empty column id
        newColumnIDs.remove("_EMPTY_");

        // Emptiness is tested after both markers are stripped. For example, input [number id,
        // "_EMPTY_"] gives a number column followed by an EmptyColumn.
        if (newColumnIDs.isEmpty()) {
            columns.add(new EmptyColumn());
        } else {
            // The context classifiers are computed once and shared by the lookup through n.a, the
            // validator and, through the map, registerListener.
            Collection<Classifier> classifierForProperties = TableImplUtils.getContextClassifiers(table);
            // The map is keyed by real property name and is only read later by registerListener
            // for qualified column ids.
            Map<String, List<Property>> existingDerivedProperties = n.a(classifierForProperties);
            // True is passed for includeDeprecated, so columns for deprecated properties are
            // validated with them included.
            GenericTableColumnsValidator validator =
                    createGenericTableColumnsValidator(table, true, classifierForProperties);

            // The stream filter keeps the order of the incoming ids, so the column order follows
            // the stored id list.
            List<String> validColumns = newColumnIDs.stream()
                    .filter(id -> validator.isColumnValid(table, id))
                    .collect(Collectors.toList());
            for (String columnID : validColumns) {
                // A custom column id whose specification cannot be found for this table is dropped
                // without any placeholder column.
                if (CustomColumnSpecification.isCustomColumnId(columnID)) {
                    CustomColumnSpecification spec = CustomColumnUtil.getCustomColumnSpecification(table, columnID);
                    if (spec != null) {
                        columns.add(new GenericTableCustomColumn(spec, table.getDiagramElement()));
                    }
                } else {
                    // Ids that are neither custom nor qualified keep the raw id as both the short
                    // and the detailed name.
                    String columnName = columnID;
                    String detailedColumnName = columnID;
                    Property stereotypeTag = null;
                    if (QPropertiesHelper.isQProperty(columnID)) {
                        final String realColumnID = QPropertiesHelper.getRealPropertyName(columnID);
                        String propertyType = QPropertiesHelper.getTypeOfProperty(columnID);
                        // Falls back to the PropertyResource string for the real name when the
                        // validator has no property for the id.
                        final com.quadalin.magicdraw.properties.Property property = validator.getProperty(columnID);

                        columnName = property == null ? PropertyResource.getString(realColumnID) : property.getName();
                        detailedColumnName = columnName;

                        // A stereotype tag that cannot be resolved in the diagram's project skips
                        // the column entirely, and no listener is registered for it. Otherwise the
                        // short name is the tag name and the detailed one is prefixed with its
                        // owner, e.g. owner "Req" and name "risk" give "<<Req>> risk".
                        if ("stereotypeTags".equals(propertyType)) {
                            stereotypeTag = QPropertiesHelper.getStereotypeTag(realColumnID,
                                    Project.getProject(table.getDiagramElement()));
                            if (stereotypeTag == null) {
                                continue;
                            }
                            columnName = stereotypeTag.getName();
                            detailedColumnName = getStereotypeTagName(stereotypeTag, detailedColumnName);
                        } else if (!"Element".equals(propertyType)) {
                            detailedColumnName += " (" + QPropertiesHelper.getPropertyTypeTranslation(propertyType) + ")";
                        }

                        // Only qualified ids reach this call, keyed by the real name, so plain ids
                        // never register derived-property listeners.
                        registerListener(table, realColumnID, existingDerivedProperties);
                    }

                    // Escaping runs after the prefix and suffix are built, so the "<<" markers
                    // from getStereotypeTagName become guillemets and every added text is escaped
                    // too.
                    columnName = replaceSymbolsInColumnName(columnName);
                    detailedColumnName = replaceSymbolsInColumnName(detailedColumnName);

                    // stereotypeTag stays null for everything but resolved stereotype tag columns
                    // and is passed on as the column's property reference.
                    GenericTablePropertyColumn column = createGenericTablePropertyColumn(table, columnID, stereotypeTag);
                    // The names are copied into final locals so the lambdas below can capture
                    // them.
                    final String jDetailedColumnName = detailedColumnName;
                    // The detailed name is read once here, while the short-name provider below is
                    // kept and asked each time. That provider checks the diagram's show-detailed
                    // option on every call, so toggling the option changes the header without
                    // rebuilding the columns.
                    setDetailedColumnNameProvider(column, () -> jDetailedColumnName);
                    final String jColumnName = columnName;
                    setColumnNameProvider(column, () -> {
                        if (TableSaveLoadManager.isShowDetailedColumnName(table.getDiagramElement())) {
                            return jDetailedColumnName;
                        } else {
                            return jColumnName;
                        }
                    });
                    columns.add(column);
                }
            }
        }

        return columns.toArray(new PropertyColumn[0]);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void setDetailedColumnNameProvider(GenericTablePropertyColumn column, final NameProvider nameProider) {
        // Calls the provider once and stores the resulting string, unlike setColumnNameProvider,
        // which keeps the provider itself.
        column.setDetailedColumnName(nameProider.getName());
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void setColumnNameProvider(GenericTablePropertyColumn column, final NameProvider nameProider) {
        column.setColumnNameProvider(nameProider);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String getStereotypeTagName(Property stereotypeTag, String originTagName) {
        // The prefix comes from the tag's owner through ModelHelper.getName, and the "<<" and ">>"
        // markers are later replaced by replaceSymbolsInColumnName.
        Element owner = stereotypeTag.getOwner();
        String name = ModelHelper.getName(owner);
        return "<<" + name + ">> " + originTagName;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected GenericTablePropertyColumn createGenericTablePropertyColumn(Table table, String columnID, final @CheckForNull Element propertyRef) {
        // Only the name property gets the dedicated name column, which also receives the table.
        // Every other id gets the plain property column.
        if (NAME_PROPERTY.equals(columnID)) {
            return new GenericTablePropertyNameColumn(table, columnID, propertyRef);
        } else {
            return new GenericTablePropertyColumn(columnID, propertyRef);
        }
    }

    /**
     * Adds new property change listener to all derived properties columns to rebuild table when derived properties
     * change. Derived property is the property that can depend on another property.
     * <p>
     * After the listener is notified of a change to the property it marks the table to be rebuilt.
     *
     * @param property real property name of the table column
     */
    private static void registerListener(Table table, String property, Map<String, List<Property>> existingDerivedProperties) {
        // No entry, or an empty list, for the property name means nothing is registered.
        List<Property> properties = existingDerivedProperties.get(property);
        if (properties != null && !properties.isEmpty()) {
            // Each derived property is watched on three paths: expression, multiplicity and type,
            // as held in GenericTableHelper.
            List<SmartListenerConfig> propertyPaths = Arrays.asList(
                    GenericTableHelper.DERIVED_PROPERTY_EXPRESSION_CONFIG,
                    GenericTableHelper.DERIVED_PROPERTY_MULTIPLICITY_CONFIG,
                    GenericTableHelper.DERIVED_PROPERTY_TYPE_CONFIG);

            DiagramTableListenersRegistry registry = DiagramTableListenersRegistry.getRegistry(table);
            for (Property p: properties) {
                // A new creator is built for each property. It reports
                // EditablePropertiesChangeListener as its listener class next to the factory
                // method.
                registry.register(table, p, propertyPaths, getTableUpdateListenerCreator());
            }
        }
    }

    private static TableUpdateListenerCreator getTableUpdateListenerCreator() {
        return new TableUpdateListenerCreator() {
            @Override
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            public TableUpdateListener createListener(Table table) {
                // Each table gets its own listener, bound to it through the TableUpdateListener
                // constructor.
                return new EditablePropertiesChangeListener(table);
            }

            @Override
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            public Class<? extends TableUpdateListener> getListenerClass() {
                return EditablePropertiesChangeListener.class;
            }
        };
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private static class EditablePropertiesChangeListener extends TableUpdateListener {

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public EditablePropertiesChangeListener(Table table) {
            super(table);
        }

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void update(SmartPropertyChangeEvent event) {
            // The listener does not rebuild the table itself. It hands the table's diagram to the
            // synchronizer of the diagram's project, which holds the table for a rebuild.
            Diagram diagram = getTable().getDiagramElement();
            DerivedPropertiesSynchronizer instance =
                    DerivedPropertiesSynchronizer.getInstance(Project.getProject(diagram));
            instance.addTableToRebuild(diagram);
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected static final String NAME_PROPERTY = GenericTableManager.getColumnIDByPropertyName("name");

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String replaceSymbolsInColumnName(String columnName) {
        // Replaces guillemet markers first, then escapes HTML, e.g. "<<Block>> a&b" becomes
        // "«Block» a&amp;b" with the guillemets themselves further escaped as entities.
        String replacedString = columnName.replaceAll("<<", "«").replaceAll(">>", "»");
        // escapeHtml4 runs on the already substituted text, so the replacement order above is what
        // decides how markers end up in the header.
        return StringEscapeUtils.escapeHtml4(replacedString);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getDiagramsCategory() {
        return "Other Diagrams";
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getDiagramTypeId() {
        // The type id doubles as the human name. The plural just appends 's', giving "Generic
        // Tables".
        return GENERIC_TABLE_DIAGRAM_TYPE;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getHelpID() {
        return "Generic+Table";
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @CheckForNull public URL getSVGIconURL() {
        // The relative path resolves against the runtime class through getClass(), so a subclass
        // in another package looks for the icon in its own package.
        return getClass().getResource("icons/generic_table_diagram.svg");
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public URL getGIFIconURL() {
        return getClass().getResource("icons/generic_table_diagram_small.png");
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String[] getProfileFileNames() {
        // An empty array: this diagram type lists no profile files.
        return new String[] {};
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public String getDiagramTypeHumanName() {
        return getDiagramTypeId();
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public String getPluralDiagramTypeHumanName() {
        return getDiagramTypeId() + 's';
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override public RequiredPluginInfo getRequiredPlugin() {
        PluginDescriptor pDescriptor = DiagramTablePlugin.getPluginDescriptor();
        // The required plugin is built from the diagram table plugin descriptor's id and name.
        return new RequiredPluginInfo(pDescriptor.getID(), pDescriptor.getName());
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isShowTextInToolbar() {
        return true;
    }

    /**
     * Creating GenericUpperComponent.
     *
     * @param table used to create a TableUpperComponent
     * @return TableUpperComponent
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableUpperComponent createUpperComponent(Table table) {
        // A null table yields a null component rather than an exception.
        GenericUpperComponent component = null;
        if (table != null) {
            component = createGenericUpperComponent(table);
            // The new component's row-type and scope fields are filled at once from the table's
            // saved types and scope.
            component.updateRowElementTypesField(table, TableTypesManager.getTableTypes(table));
            component.updateRowElementScopeField(table, TableSaveLoadManager.getScope(table));
        }
        return component;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected GenericUpperComponent createGenericUpperComponent(Table table) {
        // addElementTypeField() is passed as the flag, so overriding it changes what the component
        // is built with.
        return new GenericUpperComponent(table, addElementTypeField(), true);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean addElementTypeField() {
        return true;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<? extends TableElementFilter> getElementFilters(Diagram table) {
        // Filters are cached per diagram. On a miss they are built from the saved row types and a
        // copy is stored, and on a hit the cached list is returned without reading the row element
        // type again.
        List<? extends TableElementFilter> filters = TableElementFilterCache.getFilters(table);
        if (filters == null) {
            filters = createElementFilters(table);
            TableElementFilterCache.addFilters(table, new ArrayList<TableElementFilter>(filters));
        }
        return filters;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected List<TableElementFilter> createElementFilters(Diagram table) {
        // The root elements are the values of the saved "rowElementType" tag.
        return createElementFilters(table, TableSaveLoadManager.loadTagValue("rowElementType", table));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public List<TableElementFilter> createElementFilters(Diagram table, Collection<Element> rootElements) {
        List<TableElementFilter> filters = new ArrayList<TableElementFilter>();
        // The include-subtypes setting is inverted into each filter's strict flag: when subtypes
        // are included, filters are not strict.
        boolean includeSubtypes = TableTypesManager.isIncludeSubtypesInScope(table, this);
        for (Object element : rootElements) {
            // Stereotype is tested before Class because in UML a stereotype is a kind of class.
            // Otherwise stereotypes would take the metaclass branch.
            if (element instanceof Stereotype) {
                Stereotype stereotype = (Stereotype) element;

                DefaultTableElementFilter filter = new DefaultTableElementFilter(stereotype);
                filter.setClassTypeStrict(!includeSubtypes);
                filters.add(filter);
            } else if (element instanceof com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class) {
                // add meta type
                Class metatype =
                        ClassTypes.getClassType(((com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class) element).getName());
                if (metatype != null) {
                    DefaultTableElementFilter filter = new DefaultTableElementFilter(metatype);
                    filter.setClassTypeStrict(!includeSubtypes);
                    filters.add(filter);
                }
            }
        }
        return filters;
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DTConfigurator getTableToolbarConfigurator() {
        return new BaseDiagramTableToolbarConfigurator() {
            @Override
            public void configure(ActionsManager toolbarManager) {
                // The order of these calls matters. The new add-new action is placed beside
                // ADD_EXISTING_BUTTON before that button is removed, and the add-existing action
                // is then placed relative to the ADD_NEW_BUTTON id. The stock show-columns action
                // is swapped for the generic one beside TABLE_DOWN_BUTTON.
                toolbarManager.removeAction("ADD_NEW_BUTTON");
                toolbarManager.addActionNearTheGiven("ADD_EXISTING_BUTTON", false, new GenericTableAddNewAction());
                toolbarManager.removeAction("ADD_EXISTING_BUTTON");
                toolbarManager.addActionNearTheGiven("ADD_NEW_BUTTON", true, new GenericTableAddExistingAction());
                toolbarManager.removeAction("SHOW_COLUMNS");
                toolbarManager.addActionNearTheGiven("TABLE_DOWN_BUTTON", true, new GenericTableShowHideColumnsAction());

                // Registered configurators run after the built-in replacements, so they see the
                // adjusted toolbar. View category actions are added last.
                for (DTConfigurator configuration : mGenericTableToolbarConfigurators) {
                    configuration.configure(toolbarManager);
                }

                addViewCategoryActions(toolbarManager);
            }
        };
    }

    @Override
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DTConfigurator getTableShortcutConfigurator() {
        // The shortcut configurator only places the nested add-new action beside ADD_NEW_BUTTON.
        return manager -> manager.addActionNearTheGiven("ADD_NEW_BUTTON", true, new GenericTableAddNestedNewAction());
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getDescription(Table table) {
        return TablesResources.getString("GENERIC_TABLE_DESCRIPTION");
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DTContextConfigurator getTableContextConfigurator() {
        return (table, manager, contextRows, selectedElements, additionalSelection) -> {
                // Nothing is added when no rows are in the context.
                if (!contextRows.isEmpty()) {
                    ActionsHelper.fillDefaultElementCategories(manager, false, true);

                    Collection<Element> elements = TableActionsConfiguration.getElements(contextRows);

                    ActionsCategory creatActionCategory = ActionsHelper.getNewElementPopupCategory(manager);
                    // The new-diagram category is offered only for exactly one element, and the
                    // factory may return null, in which case it is skipped.
                    if (elements.size() == 1) {
                        LazyDialogActionsCategory category =
                                NewElementActionsCategoryFactory.createNewDiagramActionsCategory(elements.iterator().next(),
                                        LocationInTool.diagram_context_menu);
                        if (category != null) {
                            creatActionCategory.addAction(category);
                        }
                    }

                    // Nesting actions are added before the new-relation category and are placed by
                    // their own anchor.
                    addNestingActions(table, manager, contextRows);

                    // The new-relation category is built for all the selected rows' elements, and
                    // only if there are any.
                    if (!elements.isEmpty()) {
                        creatActionCategory.addAction(NewElementActionsCategoryFactory.createNewRelationActionsCategory(elements, LocationInTool.diagram_context_menu));
                    }


                    // The table's diagram is set on the actions only after all of them have been
                    // added to the manager.
                    TableUtils.setDiagramToActions(manager, table);
                }
            };
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void addNestingActions(Table table, ActionsManager manager, List<DiagramTableRow> contextRows) {
        // Nesting has to be supported by the table. Nested add-new needs exactly one context row,
        // while nest and unnest are offered for any number of rows.
        if (TableActionUtils.isNestingSupported(table)) {
            if (contextRows.size() == 1) {
                addNestingAction(manager, new GenericTableAddNestedNewAction());
            }

            addNestingAction(manager, new GenericTableNestElementAction());
            addNestingAction(manager, new GenericTableUnnestElementAction());
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void addNestingAction(ActionsManager manager, NMAction action) {
        // Every nesting action is placed relative to REMOVE_FROM_MODEL_BUTTON, with false passed
        // as the placement flag.
        manager.addActionNearTheGiven("REMOVE_FROM_MODEL_BUTTON", false, action);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GenericTableColumnsValidator createGenericTableColumnsValidator(Table table, boolean includeDeprecated,
            Collection<Classifier> classifiersForProperties) {
        // Exposed as a method so that subclasses can change validation. getPropertyColumns always
        // passes true for includeDeprecated.
        return new GenericTableColumnsValidator(table, includeDeprecated, classifiersForProperties);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DTColumnsContextConfigurator getTableColumnsContextConfigurator() {
        return (table, manager, columnID) -> {
                // The qualified prefix is stripped first, so derived-property checks use the real
                // property name. The suppliers passed to both actions just return that name.
                String baseId = QPropertiesHelper.getRealPropertyName(columnID);
                Collection<Classifier> classifierForProperties = TableImplUtils.getContextClassifiers(table);
                // Delete and edit derived-property categories are offered only when n.a accepts
                // the real name with the table's context classifiers.
                if (n.a(baseId, classifierForProperties)) {
                    manager.addCategory(new DeleteDerivedPropertyTableAction(table, classifierForProperties,
                            columnID, () -> baseId));
                    manager.addCategory(new EditDerivedPropertyTableAction(table,
                            classifierForProperties, columnID, () -> baseId));
                }

                // A custom column gets two separate categories, delete first and then edit, each
                // holding one action.
                if (CustomColumnSpecification.isCustomColumnId(columnID)) {
                    ActionsCategory cat = new ActionsCategory();
                    manager.addCategory(cat);
                    cat.addAction(new DeleteCustomColumnTableAction(table, columnID));

                    cat = new ActionsCategory();
                    manager.addCategory(cat);
                    cat.addAction(new EditCustomColumnTableAction(table, columnID));
                }
            };
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String GENERIC_TABLE_DIAGRAM_TYPE = "Generic Table";

    /**
     * A static, unsynchronized list shared by all settings instances. Each addition applies to
     * every toolbar configured afterwards, in the order it was added.
     */
    private static Collection<DTConfigurator> mGenericTableToolbarConfigurators = new ArrayList<DTConfigurator>();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void addGenericTableToolbarConfigurator(DTConfigurator genericTableToolbarConfigurator) {
        mGenericTableToolbarConfigurators.add(genericTableToolbarConfigurator);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Collection<String> getAdditionalColumnsIDs(Table table) {
        // Additional columns are exactly the custom column ids stored for the table.
        return CustomColumnUtil.getCustomColumnsIds(table);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void configureOptions(PropertyManager propertyManager) {
        // An option that is missing defaults to true, while a stored value is kept. For example, a
        // stored false is re-added as false. The option is then added again under the same id.
        BooleanProperty expandNavigationPanelPropery = (BooleanProperty) propertyManager.getProperty("OPTION_EXPAND_OPTIONS_PANEL");
        boolean expandNavigationPanel = expandNavigationPanelPropery == null
               || expandNavigationPanelPropery.getBoolean();
        propertyManager.addProperty(new BooleanProperty("OPTION_EXPAND_OPTIONS_PANEL", expandNavigationPanel));
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public boolean isRowElementTypeStatic() {
        // Row element types are not static for this table type, so they come from the saved table
        // state.
        return false;
    }

    @Override
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Factory<HierarchyModelProvider, Table> getHierarchyModelProviderFactory() {
        return t -> {
                DynamicScopeElementProvider scopeElementProvider = t.getScopeElementProvider();
                // A scope provider that is itself a HierarchyModel is wrapped directly. Otherwise
                // a is built from the table diagram's project.
                if (scopeElementProvider instanceof HierarchyModel) {
                    return new SimpleHierarchyModelProvider((HierarchyModel) scopeElementProvider);
                } else {
                    return new a(Project.getProject(t.getDiagramElement()));
                }
            };
    }
}
