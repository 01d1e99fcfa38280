/*
 * Specializes the property column to show and edit an element's name, or a comment's body, as a
 * single-line cell. Row properties get extra presentation data: an optional element-number prefix,
 * an icon flag and a callback that measures the text indent in tree views. Virtual rows also get
 * their compacted parents' names appended. Name edits that cannot be assigned are dropped. When
 * the table is in "Compact tree" mode, configure registers owner, name and body listeners from a
 * lazily built static configuration shared by all instances.
 */
package com.quadalin.generictable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.TableSaveLoadManager;
import com.quadalin.diagramtable.listeners.DiagramTableColumnListenersConfigurator;
import com.quadalin.diagramtable.listeners.DiagramTableListenersRegistry;
import com.quadalin.diagramtable.listeners.OwnerNameChangeListener;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.diagramtableimpl.TableViewStateHandler;
import com.quadalin.diagramtableimpl.DiagramPropertyTable;
import com.quadalin.diagramtableimpl.TableImplUtils;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesCreator;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesHelper;
import com.quadalin.magicdraw.properties.ui.jideui.MultiplePropertyTable;
import com.quadalin.magicdraw.properties.ui.jideui.PropertyValue;
import com.quadalin.magicdraw.uml.text.CoreTextCreator;
import com.quadalin.text.builders.ColoredRichTextBuilder;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Comment;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.NamedElement;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;

/**
 * @deprecated
 *
 * Property Column default implementation for Generic Tables.
 * It shows and edits element name or comment body, depending on table configuration.
 *
 * <b>MagicDraw internal API. This can be changed and/or removed without notice!</b>
 * <p>
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GenericTablePropertyNameColumn extends GenericTablePropertyColumn implements DiagramTableColumnListenersConfigurator {
    //listeners configuration for fixed round-trip dependencies "owner.body.owner.name.body"
    private static Collection<SmartListenerConfig> mRecursiveOwnerNameBodyListenerConfigurations = null;
    /**
     * Needed by the indent callback, the property-validity check and nothing else; the indent
     * callback tolerates null, the validity check does not.
     */
    private Table mTable;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GenericTablePropertyNameColumn(Table table, String displayName, @CheckForNull Element columnElement) {
        super(displayName, columnElement);
        mTable = table;
    }

    /**
     * @see GenericTablePropertyNameColumn#createQPropertyCreator(com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element, java.lang.String, boolean)
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Property createMDProperty(DiagramTableRow row) {
        Property property = super.createMDProperty(row);

        // Virtual rows are forced read-only even when the base property would allow editing.
        property.setEditable(property.isEditable() && row.isReal());

        Element element = row.getElement();

        if (TableSaveLoadManager.isDisplayElementNumber(row.getTable())) {
            String elementNumber = CoreTextCreator.createElementNumberText(element, ColoredRichTextBuilder::new).toString();

            // A blank number adds no prefix, so cells without numbering show no stray separator.
            if (elementNumber != null && !elementNumber.isEmpty()) {
                property.setAdditionalProperty("PREFIX", elementNumber.trim());
            }
        }

        // The icon flag is true only for named elements and comments; other element kinds render
        // without an icon.
        property.setAdditionalProperty("SHOW_ICON",
                element instanceof NamedElement || element instanceof Comment);

        // always single line editor
        QPropertiesHelper.setForceMultiLine(property, false);

        // The callback is stored rather than a number because the indent depends on the current
        // row index, zoom and layout at paint time.
        property.setAdditionalProperty(
                "SPACE_BEFORE_TEXT_CALCULATOR",
                getSpaceBeforeTextCalculator()
        );

        return property;
    }

    /**
     * Returns a function from view row index to pixel offset where the cell text starts, measured
     * from the cell's left edge.
     */
    private Function<Integer, Float> getSpaceBeforeTextCalculator() {
        return row -> {
            if (mTable != null) {
                MultiplePropertyTable propertyTable = mTable.getPropertyTable();

                // The bound check keeps stale row indexes from reaching getIconPosition and
                // getCellRect.
                if (propertyTable instanceof DiagramPropertyTable && row < propertyTable.getRowCount()) {
                    DiagramPropertyTable tableView = (DiagramPropertyTable) propertyTable;

                    // Flat lists have no tree icon, so they fall through to zero.
                    if (!tableView.isFlatList()) {
                        int column = TableImplUtils.getViewIndex(tableView, this);
                        Rectangle iconRectangle = tableView.getIconPosition(row, column);
                        Rectangle cellRect = tableView.getCellRect(row, column, true);

                        // subtracting row start and cell padding to get padding between link icon and actual text in cell
                        float horizontalPadding = 6f * tableView.getZoomFactor();
                        // Example: icon at x=40, cell at x=10, icon width 16 and zoom 1.5 give 40
                        // - 10 + 16 + 9 = 55.
                        return (float) (iconRectangle.x - cellRect.x + tableView.getExpandedIcon().getIconWidth() + horizontalPadding);
                    }
                }
            }

            // no extra gap otherwise
            return 0.0f;
        };
    }

    /**
     * For virtual rows, appends compacted parent names to the value, if possible.
     */
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected Property createMDProperty(String classID, DiagramTableRow row, Element element) {
        Property property = super.createMDProperty(classID, row, element);

        // Only virtual rows are decorated; real rows keep the plain value.
        if (!row.isReal()) {
            Object value = property.getValue();

            if (value instanceof String) {
                List<Element> compactedParents = row.getCompactedParents();

                // A null or empty list leaves the value untouched, so no empty brackets appear.
                if (compactedParents != null && !compactedParents.isEmpty()) {
                    List<String> parentNames = compactedParents.stream()
                            .map(GenericTablePropertyNameColumn::getElementName)
                            .collect(Collectors.toList());

                    // Example: value "Pump" with compacted parents named "System" and "Hydraulics"
                    // becomes "Pump [System::Hydraulics]".
                    property.setValue(value + " [" + String.join("::", parentNames) + "]");
                }
            }
        }

        return property;
    }

    // a new name that cannot be assigned to the named element is rejected
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setValue(Object o, com.jidesoft.grid.Property property) {
        if (o instanceof PropertyValue) {
            // Assumes the grid property passed with a PropertyValue is a DiagramTableRow; any
            // other type fails this cast.
            Element rowElement = getRowElementProvider().getElement((DiagramTableRow) property);

            if (rowElement != null) {
                // The name check runs on the resolved element, the same one that would be renamed.
                rowElement = resolveElement(rowElement);

                Object value = ((PropertyValue) o).getValue();

                if (value instanceof String && rowElement instanceof NamedElement) {
                    // Returning here skips super.setValue, so a rejected name leaves the model
                    // unchanged without any error.
                    if (!ModelHelper.canAssignName((String) value, (NamedElement) rowElement, false)) {
                        return;
                    }
                }
            }
        }

        super.setValue(o, property);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected QPropertiesCreator createQPropertyCreator(Element element, String classID, boolean isVisible) {
        // For a comment whose configured property is not offered by any matching filter type, the
        // column falls back to the comment's "body" property, keeping the original property's
        // type.
        if (element instanceof Comment && !isPropertyValidForElement(element, classID)) {
            classID = QPropertiesHelper.getQPropertyName(
                    "body",
                    QPropertiesHelper.getTypeOfProperty(classID));
        }

        return super.createQPropertyCreator(element, classID, isVisible);
    }

    /**
     * True when some element filter of this table accepts the element and one of that filter's
     * element types has a property manager that knows the given property ID; false when no filter
     * accepts the element.
     */
    private boolean isPropertyValidForElement(Element element, String propertyID) {
        Project project = Project.getProject(element);

        // Requires mTable to be non-null, unlike the indent callback.
        return mTable.getSettings().getElementFilters(mTable.getDiagramElement())
                .stream()
                .filter(filter -> filter.accept(element))
                .map(filter -> GenericTableHelper.getTableElementTypes(project, filter))
                .anyMatch(elementTypes -> elementTypes.stream()
                        .map(type -> GenericTableHelper.getTablePropertyManager(Collections.singletonList(type), "ALL", mTable, true))
                        .anyMatch(propertyManager -> propertyManager.getProperty(propertyID) != null));
    }

    /**
     * Supplies the segments joined into the virtual-row suffix.
     */
    private static String getElementName(Element element) {
        if (element instanceof NamedElement) {
            return ((NamedElement) element).getName();
        } else if (element instanceof Comment) {
            String elementBody = ((Comment) element).getBody();

            if (elementBody != null) {
                return elementBody;
            }
        }

        // Comments with a null body and elements that are neither named nor comments contribute an
        // empty segment, so a suffix can contain "::" with nothing between.
        return "";
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void configure(Table table, Element columnElement) {
        DiagramTableListenersRegistry listenersRegistry = DiagramTableListenersRegistry.getRegistry(table);
        TableViewStateHandler table2DisplayStateHandler = TableViewStateHandler.getInstance(table);

        // Only "Compact tree" mode shows owner names inside cells, so only that mode needs
        // owner-change notifications; every other mode unregisters, which also removes a listener
        // left from an earlier compact mode.
        if ("Compact tree".equals(table2DisplayStateHandler.getDisplayMode(table))) {
            listenersRegistry.register(
                    table,
                    columnElement,
                    getRecursiveListenerConfigurationForOwnerNameBody(),
                    OwnerNameChangeListener.getCreator());
        } else {
            listenersRegistry.unregister(table, columnElement, OwnerNameChangeListener.getCreator());
        }
    }

    /**
     * @return configurations for recursive dependencies "owner.body.owner.name.body"
     */
    private static Collection<SmartListenerConfig> getRecursiveListenerConfigurationForOwnerNameBody() {
        // Built once and reused by every column instance and table, since the configuration does
        // not depend on either.
        if (mRecursiveOwnerNameBodyListenerConfigurations == null) {
            SmartListenerConfig element1 = new SmartListenerConfig();
            SmartListenerConfig element2 = new SmartListenerConfig();

            // The two calls make each configuration listen to the other through "owner", forming a
            // cycle that repeats the name, body and owner pattern up the owner chain.
            createRecursiveListenerConfigurationForOwnerNameBody(element1, element2);
            createRecursiveListenerConfigurationForOwnerNameBody(element2, element1);

            // The root listens only to the row element's "owner"; name and body are watched from
            // the owner upward.
            mRecursiveOwnerNameBodyListenerConfigurations = Collections.singleton(
                    new SmartListenerConfig()
                            .listenTo("owner", element1));
        }

        return mRecursiveOwnerNameBodyListenerConfigurations;
    }

    private static void createRecursiveListenerConfigurationForOwnerNameBody(
            SmartListenerConfig topConfig,
            SmartListenerConfig nestedConfig) {

        // body and name is listened, to handle changes in other columns
        topConfig.listenTo("body");
        topConfig.listenTo("name");
        topConfig.listenTo("owner", nestedConfig);
    }
}
