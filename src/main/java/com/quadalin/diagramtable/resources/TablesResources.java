/*
 * Looks up localized strings in one resource bundle, named by a constant and loaded through this
 * class's class loader, and can also format them with arguments.
 */
package com.quadalin.diagramtable.resources;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.resources.ResourceManager;

import java.text.MessageFormat;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TablesResources
{

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static final String BUNDLE_NAME = "com.quadalin.diagramtable.resources.resources";

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TablesResources()
    {

    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String getString(final String key)
    {
        return ResourceManager.getStringFor(key, BUNDLE_NAME,
                TablesResources.class.getClassLoader());
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static String getStringFor(final String key, final Object... args)
    {
        // Single quotes are doubled before formatting because MessageFormat treats a lone quote as
        // the start of quoted text; without this, "don't {0}" would print "dont {0}" with the
        // argument left unsubstituted.
        String s1 = getString(key).replaceAll("'", "''");
        return MessageFormat.format(s1, args);
    }
}
