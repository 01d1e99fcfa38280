package com.quadalin.instancetable.nameproviders;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

/**
 * Used by context menu, column insert position dialog and duplicate or new column dialogs for prepare column name.
 *
 * @see com.quadalin.instancetable.nameproviders.InstanceColumnNameProvider
 */
@InternalApi(reason="No Magic internal API. This code can change without any notification.")
@Deprecated
public class MenuInstanceColumnNameProvider extends InstanceColumnNameProvider {
    /**
     * Creates instance of MenuInstanceColumnNameProvider
     * @param table     Table for which name is prepared.     Cannot be <code>null</code>.
     * @param property  Property for which name is prepared.  Cannot be <code>null</code>.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    public MenuInstanceColumnNameProvider(Table table, Property property) {
        super(table, property);
    }

    /**
     * Extends the base name for menus and dialogs so an unnamed property still gets a readable
     * label.
     */
    @InternalApi(reason="No Magic internal API. This code can change without any notification.")
    @Deprecated
    @Override
    public String getName() {
        StringBuilder result = buildName();
        // When the table options already show the type, buildName has added it, so it is never
        // added twice. Otherwise an unnamed property gets its type in gray, e.g. " : Real".
        if (!isShowColumnType() && getPropertyName().isEmpty()) {
            addTypeName(result, true);
        }
        return result.toString();
    }
}
