/*
 * A table column whose cells show the value reached by walking a chain of properties (the nested
 * path) from each row's instance, through slot values, down to the column's property. The
 * constructor encodes the property and path into the column id, and validation and related-element
 * lookup decode the path back from that id through InstanceTableHelper. To build a cell,
 * createMDProperty first tries a strictly single-valued walk (getNestedProperty). If that finds
 * nothing, it gathers every instance reachable through multi-valued slots
 * (getNestedPropertyCollection) and merges their slot values into one read-only property. The
 * column's smart listener configuration is built once and kept in a static field shared by every
 * instance of this class.
 */
package com.quadalin.instancetable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.diagramtable.columns.ColumnValidator;
import com.quadalin.diagramtable.resources.FakePropertyResoucesProvider;
import com.quadalin.instancetable.nameproviders.InstanceNestedColumnNameProvider;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.properties.StringProperty;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesCreator;
import com.quadalin.magicdraw.uml.PropertyNameValidator;
import com.quadalin.uml2.ext.jmi.helpers.InstanceSpecificationHelper;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelperInternal;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceSpecification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Stream;

import javax.annotation.CheckForNull;

/**
 * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceNestedColumn extends InstanceColumn {

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ID_PREFIX = "INColumn:";

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String ID_SEPARATOR = ":";

    /**
     * Chain of properties to follow: entry 0 is read from the row's own instance, and each later
     * entry from the instance found at the previous step. getNestedProperty reads entry 0 without
     * a size check, so cell creation relies on this list holding at least one property.
     */
    private List<Property> mNestedPath;
    /**
     * Static, so it is shared by all nested columns. It stays null until the first
     * createColumnSmartListenerConfiguration call fills it.
     */
    private static SmartListenerConfig COLUMN_SMART_LISTENER_CONFIG = null;

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public InstanceNestedColumn(final Table table, final Property propertyId, final List<Property> nestedPath, final int index) {
        // The id is derived only from the property and the path, so columns built with the same
        // property and path get equal ids. The name is passed as blank because the name provider
        // set at the end of the constructor supplies it.
        super(InstanceTableHelper.toInstanceNestedColumnID(propertyId, nestedPath), "", index);
        mProperty = propertyId;
        mTable = table;
        mNestedPath = nestedPath;
        // The properties creator is bound to the project that owns the column's property.
        final Project project = Project.getProject(propertyId);
        mPropertiesCreator = new InstancesQPropertiesCreator(project);
        setColumnNameProvider(new InstanceNestedColumnNameProvider(table, mProperty, mNestedPath));
    }

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public ColumnValidator getColumnValidator() {
        // The validator re-checks on every call. It returns false when the column element has no
        // project or is disposed, when the triggering event is an INSTANCE_DELETED change, or when
        // the path decoded from the id no longer resolves against the table. A null event skips
        // only the event check.
        return (table, e) -> {
            final Project project = Project.getProject(getColumnElement());
            return project != null && !project.isDisposed(getColumnElement())
                    && (e == null || !"INSTANCE_DELETED".equals(e.getPropertyName()))
                    && isNestedColumnValid(table, mProperty, project, getId());
        };
    }

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @CheckForNull
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String getColumnHeaderTooltipText(final Table table, final InstanceColumn column) {
        // Anonymous provider that turns off the detailed name and turns on the column type, so the
        // tooltip differs from the header name. It takes the property from the passed column but
        // the path from this column.
        final InstanceNestedColumnNameProvider nestedColumnNameProvider = new InstanceNestedColumnNameProvider(table, column.mProperty, mNestedPath) {
            /**
             * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
             */
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            @Override
            protected boolean isShowDetailedColumnName() {
                return false;
            }

            /**
             * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
             */
            @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
            @Deprecated
            @Override
            protected boolean isShowColumnType() {
                return true;
            }
        };
        return nestedColumnNameProvider.getName();
    }

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isNestedColumnValid(final Table table, @CheckForNull final Property property, final Project project, final String columnID) {
        // The path is rebuilt from the id string, not from a column's field, so this static check
        // can validate a bare column id without a column object. The table's attributes go into a
        // HashSet for membership checks.
        final List<Property> nestedPath = InstanceTableHelper.toNestedPath(project, columnID);
        return InstanceTableHelper.isNestedPropertyValid(property, nestedPath, new HashSet<>(InstanceTableHelper.getAttributes(table)));
    }

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    protected List<Element> getColumnElementWithRelated() {
        final Project project = Project.getProject(mProperty);
        final List<Property> nestedPath = InstanceTableHelper.toNestedPath(project, getId());
        // The list holds the path properties in order, with the column's own property appended
        // last. For example, path [a, b] and property c give [a, b, c].
        List<Element> selectionElements = new ArrayList<>(nestedPath);
        selectionElements.add(mProperty);
        return selectionElements;
    }

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @CheckForNull
    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected InstanceSpecification getInstanceSpecification(final com.jidesoft.grid.Property property) {
        // The row's instance is resolved first and then walked along the single-valued path. The
        // result is null when any step has no slot, more than one value, or a value that is not an
        // instance.
        final InstanceSpecification instanceSpecification = super.getInstanceSpecification(property);
        return getNestedProperty(instanceSpecification, 0);
    }

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    protected com.quadalin.magicdraw.properties.Property createMDProperty(final InstanceSpecification instanceSpecification) {
        com.quadalin.magicdraw.properties.Property mdProperty = null;
        // A single-valued walk is tried first. When it succeeds, the method returns at once, so
        // that branch skips the resource provider and the redefining-property marker set below.
        final InstanceSpecification nestedProperty = getNestedProperty(instanceSpecification, 0);
        if (nestedProperty != null) {
            return createPropertyForInstance(nestedProperty);
        } else {
            // Fallback for paths that branch through multi-valued slots. It yields null when no
            // instance is reached.
            final List<InstanceSpecification> multiNestedInstance = getNestedPropertyCollection(instanceSpecification, 0);
            if (multiNestedInstance != null) {
                mdProperty = createMultiPropertyForInstances(multiNestedInstance);
            }
            // Still null when no instances were reached or none of them held a usable slot, so the
            // cell gets an empty property instead.
            if (mdProperty == null) {
                mdProperty = createNullProperty();
            }
        }
        // Only the multi-valued and empty branches reach this point. They get the column name as
        // their resource and the property that redefines the column's property for this instance,
        // or the property itself.
        mdProperty.setResourceProvider(new FakePropertyResoucesProvider(getColumnName()));
        mdProperty.setAdditionalProperty("PROPERTY_REDEFINING_OR_SAME_PROPERTY", ModelHelperInternal.getRedefiningOrSame(mProperty, instanceSpecification));
        return mdProperty;
    }

    /**
     * Merges the column property's slot values across all reached instances. For example, instance
     * X with slot values [1, 2] and instance Y with [3] give values [1, 2, 3] and slots [sX, sY].
     * The first matching property found defines the kind of the merged property.
     */
    private com.quadalin.magicdraw.properties.Property createMultiPropertyForInstances(final List<InstanceSpecification> propertyInstances) {
        com.quadalin.magicdraw.properties.Property qProperty = null;
        Property property = null;
        final List<Object> values = new ArrayList<>();
        final Collection<Slot> valuesSlots = new ArrayList<>();
        for (final InstanceSpecification instance : propertyInstances) {
            final Project project = Project.getProject(instance);
            // An instance is skipped when it has no project, when the column property is disposed,
            // or when its defining feature is not suitable.
            if (project != null && !project.isDisposed(mProperty) && isDefiningFeatureSuitable(instance, mProperty)) {
                final Property redefiningOrSame = ModelHelperInternal.getRedefiningOrSame(mProperty, instance);
                final Slot slot = InstanceSpecificationHelper.findSlot(instance, redefiningOrSame);
                if (slot != null) {
                    valuesSlots.add(slot);
                    // Only the first redefining-or-same property is kept, even if later instances
                    // resolve to a different one.
                    property = property == null ? redefiningOrSame : property;
                    final List<Object> value = StereotypesHelper.getValueFromSlot(instance, true, null, slot);
                    if (value != null) {
                        values.addAll(value);
                    }
                }
            }
        }
        // A null property means no instance had a matching slot, so no merged property is built.
        if (property != null) {
            qProperty = createProperty(values, property);
        }
        if (qProperty == null) {
            qProperty = createNullProperty();
        }

        // The collected slots are attached even when the list is empty.
        qProperty.setAdditionalProperty("PROPERTY_CELL_ELEMENTS", valuesSlots);
        return qProperty;
    }

    /**
     * The validator lambda accepts any name and value. The result is always made read-only.
     */
    private static com.quadalin.magicdraw.properties.Property createProperty(final List<Object> values, final Property property) {
        final NestedPropertyCreator creator = new NestedPropertyCreator(Project.getProject(property), (pname, pnewValue) -> true);

        com.quadalin.magicdraw.properties.Property mdproperty = creator.createPropertyForProperty(property, null, null, values);

        // When the creator returns null, a read-only string property with no value takes its
        // place.
        if (mdproperty == null) {
            mdproperty = new StringProperty("emptyPropertyId", null);
            mdproperty.setEditable(false);
        }
        mdproperty.setEditable(false);
        setUndefinedForProperties(mdproperty);
        return mdproperty;
    }

    /**
     * Only acts when the value is an Object array. Each StringProperty element in it has its
     * undefined state cleared, and other element types are left untouched.
     */
    private static void setUndefinedForProperties(final com.quadalin.magicdraw.properties.Property mdproperty) {
        final Object value = mdproperty.getValue();
        if (value instanceof Object[]) {
            Stream.of((Object[]) value).filter(p -> p instanceof StringProperty).forEach(p -> ((StringProperty) p).setUndefinedState(false));
        }
    }

    // Collects the instances reached by following the nested path from the given level.
    @CheckForNull
    private List<InstanceSpecification> getNestedPropertyCollection(final InstanceSpecification instanceSpecification, int level) {
        // Returns null rather than an empty list (see the final line), and null also when the
        // level is past the end of the path. For example, with path [parts, engine], a row whose
        // parts slot holds [P1, P2], where each Pi's engine slot holds Ei, gives [E1, E2].
        final List<InstanceSpecification> nestedPropertyCollection = new ArrayList<>();
        if (mNestedPath.size() > level) {
            final Property nestedPropertyID = mNestedPath.get(level);
            for (final Classifier classifier : instanceSpecification.getClassifier()) {
                // Only classifiers that list the path property among their members are followed.
                if (classifier.getMember().contains(nestedPropertyID)) {
                    final Slot slot = InstanceSpecificationHelper.findSlot(instanceSpecification, nestedPropertyID);
                    if (slot != null && slot.getValue() != null) {
                        final Object propVal = ModelHelper.getValueBySlot(slot);
                        // A single instance value is added when this is the last path entry.
                        // Otherwise the walk recurses one level deeper.
                        if (propVal instanceof InstanceSpecification) {
                            if (mNestedPath.size() == level + 1) {
                                nestedPropertyCollection.add((InstanceSpecification) propVal);
                            } else {
                                level++;
                                final List<InstanceSpecification> innerProperty = getNestedPropertyCollection((InstanceSpecification) propVal, level);
                                if (innerProperty != null) {
                                    nestedPropertyCollection.addAll(innerProperty);
                                }
                            }
                        } else if (propVal instanceof Collection) {
                            collectMultiNestedInstances(level, nestedPropertyCollection, (Collection) propVal);
                            level++;
                        }
                    }
                }
            }
        }
        return !nestedPropertyCollection.isEmpty() ? nestedPropertyCollection : null;
    }

    /**
     * Here level is the index of the path entry that produced these values. At the last entry the
     * instances are added directly; otherwise each one is walked from level + 1. Elements that are
     * not instances are skipped.
     */
    private void collectMultiNestedInstances(final int level, final Collection<InstanceSpecification> nestedPropertyCollection, final Collection<Object> propVal) {
        for (final Object vals : propVal) {
            if (vals instanceof InstanceSpecification) {
                final InstanceSpecification instanceSpecification = (InstanceSpecification) vals;
                if (mNestedPath.size() == level + 1) {
                    nestedPropertyCollection.add(instanceSpecification);
                } else {
                    final List<InstanceSpecification> innerProperty = getNestedPropertyCollection(instanceSpecification, level + 1);
                    if (innerProperty != null) {
                        nestedPropertyCollection.addAll(innerProperty);
                    }
                }
            }
        }
    }

    /**
     * A strict single-valued walk. A slot holding more than one value returns null, which makes
     * createMDProperty fall back to the collection walk. Only the first classifier that has the
     * path property as a member is examined, because every branch inside returns. For example,
     * path [engine] with one value E gives E, and two values give null.
     */
    @CheckForNull
    private InstanceSpecification getNestedProperty(final InstanceSpecification instanceSpecification, int level) {
        final Property nestedPropertyID = mNestedPath.get(level);
        for (final Classifier classifier : instanceSpecification.getClassifier()) {
            if (classifier.getMember().contains(nestedPropertyID)) {
                final Slot slot = InstanceSpecificationHelper.findSlot(instanceSpecification, nestedPropertyID);
                if (slot != null) {
                    List<?> value = slot.getValue();
                    if (value != null && value.size() > 1) {
                        return null;
                    }
                    final Object propVal = ModelHelper.getValueBySlot(slot);
                    if (propVal instanceof InstanceSpecification) {
                        final InstanceSpecification propertyVal = (InstanceSpecification) propVal;
                        if (mNestedPath.size() == level + 1) {
                            return propertyVal;
                        } else {
                            level++;
                            return getNestedProperty(propertyVal, level);
                        }
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public Collection<SmartListenerConfig> createSmartListenerConfiguration() {
        return InstanceTableHelper.createSmartListenerConfiguration();
    }

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    protected SmartListenerConfig createColumnSmartListenerConfiguration() {
        // Lazy fill of the shared static field. After the first call, every nested column gets the
        // same config object, built from the base configuration of the column that made the first
        // call.
        if(COLUMN_SMART_LISTENER_CONFIG == null) {
            COLUMN_SMART_LISTENER_CONFIG = getSmartListenerConfig();
        }
        return COLUMN_SMART_LISTENER_CONFIG;
    }

    /**
     * The configs point at each other in cycles. slotConfig leads through attribute to
     * classConfig1, which leads back through type to slotConfig. slotConfig also leads through
     * _generalizationOfGeneral to smartListenerConfiguration, which leads back through general and
     * specific. This lets the description reach owners, attributes, their types and
     * generalizations without a fixed depth.
     */
    private SmartListenerConfig getSmartListenerConfig() {
        final SmartListenerConfig smartListenerConfiguration = new SmartListenerConfig();
        final SmartListenerConfig slotConfig = new SmartListenerConfig();
        final SmartListenerConfig classConfig1 = new SmartListenerConfig();
        slotConfig.listenTo("name");
        slotConfig.listenTo("attribute", classConfig1);

        classConfig1.listenTo("type", slotConfig);
        classConfig1.listenTo("name");

        smartListenerConfiguration.listenTo("general", slotConfig);
        smartListenerConfiguration.listenTo("specific", slotConfig);
        slotConfig.listenTo("_generalizationOfGeneral", smartListenerConfiguration);
        // Starts from the base column configuration and adds the owner, association and
        // redefined-property links to it.
        final SmartListenerConfig config = super.createColumnSmartListenerConfiguration();
        config.listenTo("owner", slotConfig);
        config.listenTo("association");
        config.listenTo("_propertyOfRedefinedProperty");
        return config;
    }

    /**
     * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private static class NestedPropertyCreator extends QPropertiesCreator {

        /**
         * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public NestedPropertyCreator(final Project project, @CheckForNull final PropertyNameValidator propertyNameValidator) {
            super(project, propertyNameValidator);
        }

        /**
         * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        protected boolean isMultiple(final Property property) {
            // Returns true for any property passed in.
            return true;
        }

        /**
         * @deprecated NO MAGIC INTERNAL API. This code can be changed without any notification.
         */
        @CheckForNull
        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public com.quadalin.magicdraw.properties.Property createPropertyForProperty(final Property property, @CheckForNull final Element diagramElement, @CheckForNull final Classifier classifier, final List values) {
            return super.createPropertyForProperty(property, diagramElement, classifier, values);
        }
    }

}
