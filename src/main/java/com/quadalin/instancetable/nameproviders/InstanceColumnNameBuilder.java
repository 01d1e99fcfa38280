package com.quadalin.instancetable.nameproviders;

import com.quadalin.annotation.InternalApi;
import com.quadalin.instancetable.UnitsRepresentationConfigurator;
import com.quadalin.magicdraw.utils.NameUtilities;
import com.quadalin.text.html.HtmlTextUtils;
import com.quadalin.text.rich.RichTextStringUtils;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Type;

/**
 * This is helper class for building column name.
 * @see com.quadalin.instancetable.nameproviders.InstanceColumnNameProvider
 */

@InternalApi(reason="No Magic internal API. This code can change without any notification.")
@Deprecated
public abstract class InstanceColumnNameBuilder {
    /**
     * Property for which column should be built
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected Property mProperty;

    /**
     * Creates instance of InstanceColumnNameBuilder.
     * @param property for which column name should be built. Cannot be <code>null</code>
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public InstanceColumnNameBuilder(Property property) {
        // Every name part is read from this property, so it must not be null.
        mProperty = property;
    }

    /**
     * Adds the name of the property's owning classifier to the given buffer, if the property has one.
     *
     * @param stringBuilder where to add name. Cannot be <code>null</code>.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void addOwnerName(StringBuilder stringBuilder) {
        // A property with no owning classifier gets no owner prefix at all, not an empty "."
        // prefix.
        Classifier classifier = mProperty.getClassifier();
        if (classifier != null) {
            // The trailing dot joins owner and property name, e.g. owner "Car" and property
            // "speed" give "Car.speed".
            stringBuilder.append(makeRepresentable(classifier.getName())).append(".");
        }
    }

    /**
     * Make representation if it is needed.
     *
     * @param name Name that need to be represented
     * @return representation string or same name if it is not need to make representable
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    final String makeRepresentable(String name) {
        // Whether names are converted is decided by the overridable flag; this method is final so
        // all name parts follow the same rule.
        if (makeRepresentablePropertyName()) {
            return NameUtilities.makeRepresentable(name);
        } else {
            return name;
        }
    }

    /**
     * Adds property name to the given buffer.
     * @param stringBuilder where to add property name. NotNull.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void addPropertyName(StringBuilder stringBuilder) {
        stringBuilder.append(getPropertyName());
    }


    /**
     * Adds property type to the given buffer.
     * @param stringBuilder where to add type name. NotNull.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void addTypeName(StringBuilder stringBuilder) {
        // The plain form adds " : TypeName" with no color or html, e.g. "speed : Real".
        addTypeName(stringBuilder, false);
    }

    /**
     * Adds units symbol to the given buffer.
     * @param stringBuilder where to add type name. NotNull.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void addUnitsSymbol(StringBuilder stringBuilder) {
        // The units text is appended after whatever is already in the buffer, so it must be called
        // after the name and type parts.
        UnitsRepresentationConfigurator.addUnitRepresentation(mProperty, stringBuilder);
    }

    /**
     * Adds property type to the given buffer.
     * @param stringBuilder where to add type name. NotNull.
     * @param colored - if true then type is displayed in grey color.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected void addTypeName(StringBuilder stringBuilder, boolean colored) {
        // An untyped property adds nothing, so the name stays without " : ".
        Type type = mProperty.getType();
        if (type != null) {
            if (colored) {
                // A separate buffer keeps the gray color tags around " : TypeName" only, not
                // around the text already in the buffer.
                StringBuilder sb = new StringBuilder();
                RichTextStringUtils.startColor(sb, RichTextStringUtils.GRAY_COLOR);
                sb.append(" : ").append(makeRepresentable(mProperty.getType().getName()));
                RichTextStringUtils.closeColor(sb);
                stringBuilder.append(sb);
                // the colored text needs the whole name wrapped in html
                HtmlTextUtils.wrapInHtmlTag(stringBuilder);
            } else {
                stringBuilder.append(" : ").append(makeRepresentable(type.getName()));
            }
        }
    }

    /**
     * This method will return true if names should be made representable.
     * @return true if property name should be made representable.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean makeRepresentablePropertyName() {
        // By default names are used as stored; subclasses return true to pass names through
        // NameUtilities.makeRepresentable.
        return false;
    }


    /**
     * Returns property name.
     * @return property name. NotNull.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String getPropertyName() {
        // May be empty for an unnamed property; the menu and notification providers test for that
        // to decide whether to show the type.
        return makeRepresentable(mProperty.getName());
    }
}
