package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.util.Collection;
import java.util.List;

/**
 * Interface used to specify element filter.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public interface TableElementFilter {
    /**
     * Returns the type of element that is used by this type filter.
     *
     * @return Element class type.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Class<? extends Element> getClassType();

    /**
     * If this is true, then filter would accept only elements whose type (class)
     * is determined the same as filter class type.
     * Else filter returns true also if the class of element is sub class of check class type.
     *
     * @return Is class type strict.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean isClassTypeStrict();

    /**
     * Returns the stereotype that is used by this type filter.
     *
     * @return Stereotype.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Stereotype getStereotype();

    /**
     * Returns the property name value list that is used by this type filter.
     *
     * @return Property name value list.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    List<PropertyNameValue> getPropertyNameValue();

    /**
     * Returns the tag name value list that is used by this type filter.
     *
     * @return Tag name value list.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    List<PropertyNameValue> getTagNameValue();

    /**
     * Returns if element matches the type of the filter.
     *
     * @param element Element which is checked.
     * @return true if element fits the filter otherwise false.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    boolean accept(Element element);

    /**
     * Returns elements which are accepted by filter.
     *
     * @param elements Elements which are checked.
     * @return Accepted elements.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    Collection<Element> accept(Collection<Element> elements);

    /**
     * Property name value.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public class PropertyNameValue {
        /**
         * Property or tag name.
         */
        private String mPropertyName;
        /**
         * Property or tag value.
         */
        private Object mPropertyValue;
        /**
         * Specifies if property/tag should be used for creating.
         */
        private boolean mCreate;

        /**
         * Property name value constructor.
         *
         * @param paramPropertyName  Property name.
         * @param paramPropertyValue Property value.
         * @param create             Specifies if property/tag should be used for creating.
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public PropertyNameValue(String paramPropertyName, Object paramPropertyValue, boolean create) {
            // The value is stored as given, so the name, the value and the create flag are kept
            // exactly as passed, null included.
            mPropertyName = paramPropertyName;
            mPropertyValue = paramPropertyValue;
            mCreate = create;
        }

        /**
         * Returns the property name that is used by this property name value.
         *
         * @return Property name.
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public String getPropertyName() {
            return mPropertyName;
        }

        /**
         * Returns the property value that is used by this property name value.
         *
         * @return Property value.
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public Object getPropertyValue() {
            return mPropertyValue;
        }

        /**
         * Returns if property can be used for creating element.
         *
         * @return true if property can be used for creating otherwise false.
         */
        @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
        @Deprecated
        public boolean getCreate() {
            return mCreate;
        }
    }
}
