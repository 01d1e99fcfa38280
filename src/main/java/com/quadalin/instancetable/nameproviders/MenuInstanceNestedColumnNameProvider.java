package com.quadalin.instancetable.nameproviders;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

import java.util.List;

/**
 * Used by context menu, column insert position dialog and duplicate or new column dialogs for prepare column name.
 *
 * @see com.quadalin.magicdraw.properties.ui.jideui.NameProvider
 */
@InternalApi(reason="No Magic internal API. This code can change without any notification.")
@Deprecated
public class MenuInstanceNestedColumnNameProvider extends InstanceNestedColumnNameProvider {
    /**
     * Creates instance of MenuInstanceNestedColumnNameProvider
     * @param table Table for which name is prepared. Cannot be <code>null</code>.
     * @param property Property for which name is prepared. Cannot be <code>null</code>.
     * @param nestedPath properties leading to the nested property.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public MenuInstanceNestedColumnNameProvider(Table table, Property property, List<Property> nestedPath) {
        super(table, property, nestedPath);
    }

    /**
     * @return the name where type is colored. NotNull.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public String getName() {
        // Same rule as the non-nested menu provider, but the empty check uses the nested path
        // name, which is empty only when that whole representation is empty.
        StringBuilder result = buildName();
        // If the type is already shown by the table options it is not added again; the gray type
        // goes after any units text.
        if (!isShowColumnType() && getPropertyName().isEmpty()) {
            addTypeName(result, true);
        }
        return result.toString();
    }
}
