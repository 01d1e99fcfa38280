package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.ui.dsl.DSLManager;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.jmi.reflect.AbstractRefObject;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;
import com.quadalin.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * Default implementation of the filter for table.
 * It is possible to filter by {@link Stereotype}, its tagged values, or {@link Element}'s property values.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DefaultTableElementFilter implements TableElementFilter {
    
    /**
     * Null means elements are not filtered by stereotype.
     */
    private Stereotype mStereotype;

    /**
     * Null means elements are not filtered by metaclass.
     */
    private Class<? extends Element> mClass;
    
    /**
     * When true, only the exact metaclass is accepted, without subclasses, and derived stereotypes
     * are refused as well.
     */
    private boolean mClassTypeStrict = false;
    
    /**
     * Entries with a null name or value are skipped when matching.
     */
    private List<PropertyNameValue> mPropertyNameValue;
    /**
     * Tag entries are checked only when a stereotype is set; without one they are ignored.
     */
    private List<PropertyNameValue> mTagNameValue;

    /**
     * Creates new instance with specified element class.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DefaultTableElementFilter(Class<? extends Element> clazz) {
        // Only a metaclass constraint; no stereotype, properties or tags.
        this(null, clazz, null, null);
    }

    /**
     * Creates new instance with specified stereotype and tag values.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DefaultTableElementFilter(Stereotype stereotype, List<PropertyNameValue> propertyValues) {
        // The list given here is used as tag values of the stereotype, not as element properties.
        this(stereotype, null, null, propertyValues);
    }

    /**
     * Creates new instance with specified property values.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DefaultTableElementFilter(List<PropertyNameValue> propertyValues) {
        // Only element property constraints; no stereotype or metaclass.
        this(null, null, propertyValues, null);
    }
    
    /**
     * Creates new instance with specified stereotype.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DefaultTableElementFilter(Stereotype stereotype) {
        this(stereotype, null, null, null);
    }
    
    /**
     * Creates new instance with specified arguments.
     * @param stereotype
     * @param propertyValues
     * @param tags 
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DefaultTableElementFilter(Stereotype stereotype, List<PropertyNameValue> propertyValues , List<PropertyNameValue> tags) {
        this(stereotype, null, propertyValues, tags);
    }
    
    /**
     * Creates new instance with specified arguments.
     * @param stereotype
     * @param clazz
     * @param propertyValues
     * @param tagsValues 
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DefaultTableElementFilter(@CheckForNull Stereotype stereotype, @CheckForNull Class<? extends Element> clazz, 
            @CheckForNull List<PropertyNameValue> propertyValues, @CheckForNull List<PropertyNameValue> tagsValues) {
        this(stereotype, clazz, propertyValues, tagsValues, false);
    }
    
        
    /**
     * Creates new instance with values retrieved from specified filter <code>filter</code>.
     * @param filter 
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DefaultTableElementFilter(TableElementFilter filter) {
        // Copies the settings of the other filter, including strictness; the lists are shared with
        // it, not copied.
        this(filter.getStereotype(), filter.getClassType(), filter.getPropertyNameValue(), filter.getTagNameValue(), filter.isClassTypeStrict());
    }
        
    /**
     * Creates new instance with specified arguments.
     * @param stereotype
     * @param clazz
     * @param propertyValues
     * @param tagValues 
     * @param strictType 
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DefaultTableElementFilter(@CheckForNull Stereotype stereotype, @CheckForNull Class<? extends Element> clazz, 
            @CheckForNull List<PropertyNameValue> propertyValues, @CheckForNull List<PropertyNameValue> tagValues, boolean strictType) {
        // The lists are kept by reference, so later changes to them by the caller change this
        // filter.
        mStereotype = stereotype;
        mClass = clazz;
        mPropertyNameValue = propertyValues;
        mTagNameValue = tagValues;
        mClassTypeStrict = strictType;
    }

    /**
     *
     * @return {@link Element} class.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public Class<? extends Element> getClassType() {
        return mClass;
    }

    /**
     *
     * @return If {@link #getClassType()} should be checked strictly.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */    
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public boolean isClassTypeStrict() {
        return mClassTypeStrict;
    }

    /**
     * Enables Class type strictness.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void setClassTypeStrict(boolean classTypeStrict) {
        mClassTypeStrict = classTypeStrict;
    }

    /**
     *
     * @return a stereotype
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */    
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public Stereotype getStereotype() {
        return mStereotype;
    }

    /**
     *
     * @return property name value pairs.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */    
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public List<PropertyNameValue> getPropertyNameValue() {
        return mPropertyNameValue;
    }

    /**
     *
     * @return tag name value pairs.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */    
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public List<PropertyNameValue> getTagNameValue() {
        return mTagNameValue;
    }

    /**
     * Flag if we want to accept the derived stereotypes when accept elements.
     * @return true unless class type is strict
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean acceptDerivedStereotypes() {
        // Strict class typing also turns off matching of derived stereotypes.
        return !mClassTypeStrict;
    }

    /**
     *
     * @param element
     * @return Whether <code>element</code> is acceptable by this filter.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public boolean accept(Element element) {
        // A null element passes every filter.
        if (element == null){
            return true;
        }
        // Internal profiling elements are always refused, whatever the filter holds.
        if(!StereotypesHelper.isInternalProfilingElement(element)) {
            Stereotype stereotype = getStereotype();
            // Checked first when a stereotype is set, and the other checks are skipped if it
            // fails.
            if (stereotype != null && !acceptByStereotype(element, stereotype, acceptDerivedStereotypes())) {
                    return false;                
            }
            if (!acceptByMetaClass(element)) {
                return false;
            }
            // The cast assumes that every Element is an AbstractRefObject.
            if (!acceptByProperties((AbstractRefObject) element)) {
                return false;
            }
            // Tags are read through the stereotype, so they are skipped when there is none.
            if (!acceptByTags(element, stereotype)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * If {@link Element} has {@link Stereotype}.
     * @param element
     * @param stereotype
     * @param acceptDerivedStereotypes
     * @return <code>true</code> if <code>element</code> has <code>stereotype</code>.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean acceptByStereotype(Element element, Stereotype stereotype, boolean acceptDerivedStereotypes) {
        // With derived stereotypes allowed, a subtype of the stereotype also matches.
        if (acceptDerivedStereotypes) {
            if (StereotypesHelper.hasStereotypeOrDerived(element, stereotype)) {
                    return true;
            }
        } else if (StereotypesHelper.hasStereotype(element, stereotype)) {
            return true;
        }
        return false;
    }

    /**
     * If tagged values fulfill the conditions.
     */
    private boolean acceptByTags(Element element, @CheckForNull Stereotype stereotype) {
        List<PropertyNameValue> tags = getTagNameValue();
        if (stereotype != null && tags != null) {
            for (PropertyNameValue tag : tags) {
                String tagName = tag.getPropertyName();
                Object tagValue = tag.getPropertyValue();
                if (tagName != null && tagValue != null) {
                    // Tag values are read as a list, so a single value is its first entry.
                    List tagCurrentValue = StereotypesHelper.getStereotypePropertyValue(element, stereotype, tagName);
                    // A collection must equal the whole current list; a single value must equal
                    // its first entry. For example, the expected value 5 matches the current list
                    // [5, 7].
                    if (tagValue instanceof Collection) {
                        if (!tagCurrentValue.equals(tagValue)) {
                            return false;
                        }
                    } else if (tagCurrentValue.isEmpty() || !tagCurrentValue.get(0).equals(tagValue)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * If element property values fulfill the conditions.
     */
    private boolean acceptByProperties(AbstractRefObject ae) {
        List<PropertyNameValue> propertyNameValue = getPropertyNameValue();
        if (propertyNameValue != null) {
            for (PropertyNameValue propertyNV : propertyNameValue) {
                String propertyName = propertyNV.getPropertyName();
                Object propertyValue = propertyNV.getPropertyValue();
                if (propertyName != null && propertyValue != null) {
                    // Reads the property by its name through reflective get.
                    Object elementPropertyValue = ae.get(propertyName);
                    // An unset value on the element never matches.
                    if (elementPropertyValue == null || !elementPropertyValue.equals(propertyValue)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * If {@link Element} is instance of {@link #getClassType()}.
     */
    private boolean acceptByMetaClass(Element element) {
        Class<? extends Element> meta = getClassType();
        if (meta != null) {
            // Strict mode needs the exact metaclass and also refuses elements that the DSL hides
            // as meta.
            if (isClassTypeStrict()){
                if(!meta.equals(element.getClassType()) || DSLManager.hideMeta(element)){
                    return false;
                }
            }
            // In strict mode this holds whenever the exact check passed; otherwise it admits
            // subclasses.
            if(!meta.isInstance(element)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Get acceptable elements in the collection.
     * @param children
     * @return elements which (may) be acceptable.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public Collection<Element> accept(Collection<Element> children) {
        // The input collection must not be null.
        if(children.isEmpty()){
            return Collections.emptyList();
        }
        // Keeps the order of the input.
        Collection<Element> result = new ArrayList<>();
        boolean fulfill;
        Stereotype titleSt = getStereotype();
        Set<Stereotype> stereotypes = new HashSet<>();
        if(null != titleSt) {
            if (acceptDerivedStereotypes()) {
                // The stereotype set is worked out once rather than per element, which makes bulk
                // filtering cheaper than calling accept for each element.
                ModelHelper.collectDerivedClassifiersRecursively(stereotypes, titleSt);
            }
            // The stereotype itself is always added to the set, so strict mode matches only it.
            stereotypes.add(titleSt);
        }
        for (Element element : children) {
            if(!StereotypesHelper.isInternalProfilingElement(element)) {
                fulfill = true;
                if (!stereotypes.isEmpty()) {
                    // An element passes if any of its stereotypes is in the set; like
                    // accept(Element), this relies on the derived stereotypes being in the set.
                    if(!CollectionUtils.containsAny(stereotypes, StereotypesHelper.getStereotypes(element))){
                        fulfill = false;
                    }
                }
                // Once one check fails, the later and more costly checks are skipped.
                fulfill = fulfill && acceptByMetaClass(element);
                fulfill = fulfill && acceptByProperties((AbstractRefObject) element);
                fulfill = fulfill && acceptByTags(element, titleSt);

                if(fulfill) {
                    result.add(element);
                }
            }
        }
        return result;
    }
}
