/*
 * A dialog for defining a custom column, whose label and banner text come from the custom column
 * resources. It leaves name rules to two callbacks supplied by the caller. isUniqueName tests a
 * candidate name with the predicate, and generateUniqueName asks the supplier for a fresh name, so
 * the dialog itself keeps no naming state.
 */
package com.quadalin.generictable.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.expressions.ui.j;

import java.awt.Window;
import java.util.function.Predicate;
import java.util.function.Supplier;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class CustomColumnDialog extends j
{
    /**
     * Both callbacks are invoked directly by isUniqueName and generateUniqueName, so each must be
     * non-null by the time the dialog asks about names.
     */
    private Predicate<String> uniqueNameChecker;
    private Supplier<String> uniqueNameSupplier;

    /**
     * @deprecated For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public CustomColumnDialog(Window parent, Predicate<String> uniqueNameChecker, Supplier<String> uniqueNameSupplier)
    {
        super(parent, TablesResources.getString("CUSTOM_COLUMN_DESCRIPTION_LABEL"),
                TablesResources.getString("CUSTOM_COLUMN_BANNER_DESCRIPTION"));
        this.uniqueNameChecker = uniqueNameChecker;
        this.uniqueNameSupplier = uniqueNameSupplier;
    }

    /**
     * @deprecated For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected boolean isUniqueName(String name)
    {
        return uniqueNameChecker.test(name);
    }

    /**
     * @deprecated For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    protected String generateUniqueName()
    {
        return uniqueNameSupplier.get();
    }

}
