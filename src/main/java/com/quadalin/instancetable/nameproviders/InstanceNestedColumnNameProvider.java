/*
 * Names a nested instance-table column: it replaces the plain property name with a representation
 * of the nested path, while the owner, type and unit parts still come from the inherited
 * buildName.
 */
package com.quadalin.instancetable.nameproviders;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.magicdraw.utils.NameUtilities;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

import java.util.ArrayList;
import java.util.List;

@InternalApi(reason="No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceNestedColumnNameProvider extends InstanceColumnNameProvider {
    /**
     * The constructor replaces this empty list with the caller's list, storing that reference
     * rather than a copy.
     */
    private List<Property> mNestedPath = new ArrayList<Property>();

    /**
     * Creates instance of InstanceNestedColumnNameProvider.
     * @param table to get name from
     * @param property to build name for
     * @param nestedPath properties leading to the nested property
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public InstanceNestedColumnNameProvider(Table table, Property property, List<Property> nestedPath) {
        super(table, property);
        mNestedPath = nestedPath;
    }

    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    protected String getPropertyName() {
        // The representable flag comes from makeRepresentablePropertyName, which returns false
        // unless a subclass overrides it; menu providers test this result for emptiness.
        return NameUtilities.getNestedPathRepresentation(mProperty, mNestedPath, makeRepresentablePropertyName(), false);
    }
}
