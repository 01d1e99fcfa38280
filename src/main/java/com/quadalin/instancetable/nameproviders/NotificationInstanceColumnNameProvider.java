package com.quadalin.instancetable.nameproviders;

import com.quadalin.annotation.InternalApi;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

/**
 * Object for prepare column name for notification window
 */
@InternalApi(reason="No Magic internal API. This code can change without any notification.")
@Deprecated
public class NotificationInstanceColumnNameProvider extends InstanceColumnNameBuilder {
    /**
     * Creates instance of NotificationInstanceColumnNameProvider.
     * @param property for which column name should be built. Cannot be <code>null</code>
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public NotificationInstanceColumnNameProvider(Property property) {
        super(property);
    }

    /**
     * @return name of column. It contains OwnerName and PropertyName, and TypeName if the property name is empty
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getName() {
        // The name uses no table options: owner and property name always, e.g. "Car.speed".
        StringBuilder sb = new StringBuilder();
        addOwnerName(sb);
        addPropertyName(sb);
        // The type is added only for an unnamed property, e.g. "Car. : Engine", so the column can
        // still be told apart.
        if (getPropertyName().isEmpty()) {
            addTypeName(sb);
        }
        return sb.toString();
    }
}
