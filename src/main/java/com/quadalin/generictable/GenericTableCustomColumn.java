/*
 * Supplies a generic-table column whose cells show the values an expression specification yields
 * for each row's element, and lets users edit them back into the model. The column hands all model
 * work to the nested CustomColumnProperties cache. That cache resolves the expression strings and
 * the column type on first use, filters values by that type and looks up a single value setter.
 * createMDProperty builds a cell property from these values. When the row, the column and the
 * setter all permit editing, PropertyValueListener writes each edit back inside a session on the
 * Swing event thread and then refreshes the rows.
 */
package com.quadalin.generictable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.columns.CachableValueColumn;
import com.quadalin.diagramtable.rows.DiagramTableRow;
import com.quadalin.magicdraw.commands.Command;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.derivedproperty.PropertiesDescriptorCache;
import com.quadalin.magicdraw.derivedproperty.PropertyDescriptor;
import com.quadalin.magicdraw.derivedproperty.SubsetPropertyDescriptor;
import com.quadalin.magicdraw.derivedproperty.impl.m;
import com.quadalin.magicdraw.expressions.ElementExpression;
import com.quadalin.magicdraw.expressions.specification.ExpressionSpecificationUtil;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesCreator;
import com.quadalin.magicdraw.properties.qproperties.QPropertiesSetter;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.magicdraw.uml.ElementReference;
import com.quadalin.magicdraw.utils.MDLog;
import com.quadalin.magicdraw.valuesetters.ElementValueSetter;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.jmi.reflect.ValueSetter;
import com.quadalin.uml2.ext.jmi.reflect.ValueSetterUtils;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Type;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.swing.SwingUtilities;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GenericTableCustomColumn extends AbstractGenericTableColumn implements CachableValueColumn {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String TABLE_CUSTOM_COLUMN_PREFIX = "Table Custom Column:";

    /**
     * One cache per column, shared by every row; it holds the specification and the lazily
     * resolved expression strings and type.
     */
    private final CustomColumnProperties properties;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GenericTableCustomColumn(final CustomColumnSpecification specification, final Element element) {
        // The specification id becomes the column id, and getContextId reports the same id.
        super(specification.getId());

        setColumnName(specification.getName());

        properties = new CustomColumnProperties(specification, element);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected QPropertiesCreator createQPropertyCreator(Element element, String s, boolean b) {
         // The name and flag arguments are ignored; the creator only depends on the element's
         // project.
         return new QPropertiesCreator(Project.getProject(element), null);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Property createMDProperty(final DiagramTableRow row) {
        // Stays null when the row has no element or creation fails; the return statement then
        // substitutes createNullProperty, so callers never get null.
        Property property = null;
        Element element = getRowElementProvider().getElement(row);
        if (element != null) {
            QPropertiesCreator propertiesCreator = createQPropertyCreator(element, "", false);
            CustomColumnSpecification specification = properties.getSpecification();
            // The type and the values both go through the cache, so the values shown are already
            // filtered by the resolved column type.
            property = propertiesCreator.createProperty(element,
                    null,
                    specification.getName(),
                    properties.getType(element),
                    () -> "",
                    specification.isMultiple(),
                    0,
                    false,
                    properties.getValue(element),
                    null,
                    null);
            if (property != null) {
                ValueSetter setter = properties.getValueSetter(element);
                // All three checks must pass; otherwise the cell is shown read-only even if the
                // row allows editing. The setter is handed to the creator before the listener is
                // attached.
                if (row.isRowEditable() && isEditable() && isSetterAvailable(setter)) {
                    propertiesCreator.a(element, property, setter);
                    property.addPropertyChangeListener(new PropertyValueListener(element, setter));
                } else {
                    property.setEditable(false);
                }
            }
        }
        return property == null ? createNullProperty() : property;
    }

    /**
     * Only an ElementValueSetter that reports it can both add and remove values (asked with null)
     * counts; a null setter fails the instanceof test and yields false.
     */
    private static boolean isSetterAvailable(@CheckForNull final ValueSetter setter) {
        if (setter instanceof ElementValueSetter) {
            ElementValueSetter elemenSetter = (ElementValueSetter) setter;
            return elemenSetter.canAddValue(null) && elemenSetter.canRemoveValue(null);
        } else {
            return false;
        }
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void resetValueCache(final Element element) {
        properties.resetValueCache(element);
    }

    @Override
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public Collection<SmartListenerConfig> getSmartListenerConfig(final Element element) {
        return properties.getSmartListenerConfig(element);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private class PropertyValueListener implements PropertyChangeListener {

        /**
         * The element is held through an ElementReference, whose get() may return null, so each
         * event checks for null before writing.
         */
        private ElementReference<Element> mElementRef;
        private ValueSetter setter;

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public PropertyValueListener(final Element element, final ValueSetter setter) {
            mElementRef = ElementReference.createReference(element);
            this.setter = setter;
        }

        @Override
        public void propertyChange(final PropertyChangeEvent event) {
            // Only changes to the "value" property trigger a write; other property events are
            // ignored.
            if ("value".equals(event.getPropertyName())) {
                Element element = mElementRef.get();
                if (element != null) {
                    // The source is captured now, but its value is read later, inside the session,
                    // when the deferred task runs.
                    final Property source = (Property) event.getSource();

                    // Deferred to a later event-thread turn; the write runs inside a session named
                    // after the element's edit command in the element's project.
                    SwingUtilities.invokeLater(() -> {
                        SessionManager.getInstance().executeInsideSession(Project.getProject(element),
                                Command.getNameOfEditCommand(element), () -> {
                            Object value = toValue(source);
                            // An empty value removes the element's current values; any other value
                            // replaces them, honouring the column's multiplicity.
                            if (QPropertiesSetter.isValueEmpty(value)) {
                                ValueSetterUtils.removeValue(element, setter, properties.getValue(element));
                            } else {
                                try {
                                    ValueSetterUtils.setValue(element, setter, properties.getSpecification().isMultiple(), value,
                                            properties.getValue(element));
                                } catch (Exception ex) {
                                    // Failures from setValue are logged at debug level and
                                    // swallowed, so the session call still completes normally.
                                    MDLog.getPluginsLog().debug("Could not set value, value not supported");
                                }
                            }
                        });
                        // Runs after the session call returns, re-reading the reference, so the
                        // refresh sees the written value.
                        updateRows(mElementRef.get());
                    });
                }
            }
        }

        /**
         * Turns an array value into a collection and unwraps any nested Property to its value. For
         * example, [p1, "x"], where p1 holds A, becomes [A, "x"]. Non-array values are returned
         * unchanged.
         */
        private Object toValue(final Property property) {
            Object value = property.getValue();
            if (value instanceof Object[]) {
                Collection<Object> collection = new ArrayList<>();
                for (Object obj : (Object[]) value) {
                    if (obj instanceof Property) {
                        collection.add(((Property) obj).getValue());
                    } else {
                        collection.add(obj);
                    }
                }
                value = collection;
            }
            return value;
        }
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    private static class CustomColumnProperties extends PropertiesDescriptorCache {

        private final CustomColumnSpecification specification;
        /**
         * Null until initIfNeeded fills it; getExpressionSpecifications hides the null as an empty
         * list.
         */
        private List<String> expressionSpecifications;
        /**
         * Null until resolved; stays null only if every resolution step in initIfNeeded fails.
         */
        @CheckForNull
        private Classifier type;

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public CustomColumnProperties(final CustomColumnSpecification specification, final Element element) {
            // The cache key is the prefix plus the column name, e.g. name "Owner" gives "Table
            // Custom Column:Owner".
            super(element, TABLE_CUSTOM_COLUMN_PREFIX + specification.getName());
            this.specification = specification;
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public CustomColumnSpecification getSpecification() {
            return specification;
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        @Override
        protected List<String> getExpressionSpecifications() {
            return expressionSpecifications != null ? expressionSpecifications : Collections.emptyList();
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        @Override
        @CheckForNull
        protected String getContextId() {
            return specification.getId();
        }

        /**
         * Each field is computed only while it is still null, using the project of the element
         * passed in, so later calls reuse the first result. The type is tried in order: the
         * specification's type id if it names a Classifier, then the expression's value type
         * (errors are logged), then the Element metaclass.
         */
        private void initIfNeeded(final Element element) {
            if (expressionSpecifications == null) {
                expressionSpecifications = ExpressionSpecificationUtil.convertToStrings(
                        ExpressionSpecificationUtil.getSpecifications(Project.getProject(element), specification.getExpressionSpecification()));
            }
            if (type == null) {
                Project project = Project.getProject(element);
                BaseElement elementByID = project.getElementByID(specification.getType());
                type = elementByID instanceof Classifier ? (Classifier) elementByID : null;
                if (type == null) {
                    try {
                        type = ExpressionSpecificationUtil.getValueType(project, specification.getExpressionSpecification());
                    } catch (Exception e) {
                        MDLog.getGeneralLog().error("Can not evaluate \"" + specification.getName() + "\" column type.", e);
                    }
                }
                if (type == null) {
                    type = StereotypesHelper.getMetaClassByClass(project, Element.class);
                }
            }
        }

        @CheckForNull
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public Type getType(final Element element) {
            // Resolves the type first, so a caller gets the resolved type even before any value
            // has been read.
            initIfNeeded(element);
            return type;
        }

        @Override
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public List<Object> getValue(final Element element) {
            initIfNeeded(element);
            // The cache computes the values first, then values not of the column type are removed.
            return filterByType(super.getValue(element));
        }

        /**
         * Non-Element values always pass through; an Element stays only if
         * StereotypesHelper.isTypeOf accepts it for the single resolved type. A null list, or a
         * null type, returns the input unchanged.
         */
        private List<Object> filterByType(final List<Object> superObjects) {
            if (superObjects != null && type != null) {
                final Set<Type> types = Collections.singleton((Type) type);
                return superObjects.stream().filter(o -> !(o instanceof Element) || StereotypesHelper.isTypeOf((Element) o, types, true))
                        .collect(Collectors.toList());
            }
            return superObjects;
        }

        @CheckForNull
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public ValueSetter getValueSetter(final Element element) {
            // A setter is returned only when there is exactly one descriptor with exactly one
            // subset descriptor. Any other shape yields null, which makes createMDProperty mark
            // the cell read-only.
            initIfNeeded(element);
            List<? extends PropertyDescriptor> propertyDescriptors = getPropertyDescriptors(element);
            if (propertyDescriptors.size() == 1) {
                Collection<SubsetPropertyDescriptor> subsetDescriptors = propertyDescriptors.get(0).getSubsetDescriptors();
                if (subsetDescriptors.size() == 1) {
                    return subsetDescriptors.iterator().next().getValueSetter();
                }
            }
            return null;
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public void resetValueCache(final Element element) {
            // Unlike the other public methods, this does not call initIfNeeded first. Only
            // descriptors whose expression is an instance of m are touched; all others are
            // skipped.
            for (PropertyDescriptor propertyDescriptor : getPropertyDescriptors(element)) {
                ElementExpression expression = propertyDescriptor.getExpression();
                if (expression instanceof m) {
                    ((m) expression).x();
                }
            }
        }

        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public Collection<SmartListenerConfig> getSmartListenerConfig(final Element element) {
            initIfNeeded(element);
            // The per-descriptor lists are flattened into a new list on each call, so callers may
            // change the result without affecting the cache.
            Map<PropertyDescriptor<m>, List<SmartListenerConfig>> listenerConfigurations = getListenerConfigurations(element);
            List<SmartListenerConfig> smartListenerConfig = new ArrayList<>();
            listenerConfigurations.values().forEach(smartListenerConfig::addAll);
            return smartListenerConfig;
        }
    }
}
