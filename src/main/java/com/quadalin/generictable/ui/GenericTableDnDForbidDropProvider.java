/*
 * A static registry of predicates that vote on dropping dragged elements onto a table. Each
 * predicate returns true to allow the drop, and forbidDrop reports a ban as soon as one returns
 * false. Registrations live in one static list shared by every caller, and this class offers no
 * way to remove them.
 */
package com.quadalin.generictable.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GenericTableDnDForbidDropProvider
{
    /**
     * @deprecated  For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GenericTableDnDForbidDropProvider()
    {
    }
    
    /**
     * Providers are checked in registration order, and a provider added twice is kept twice.
     */
    private static List<BiPredicate<List<Element>, Table>> mProviders = new ArrayList<>();
    
    /**
    * @deprecated  For no Magic internal usage only
    */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void addProvider(BiPredicate<List<Element>, Table> provider)
    {
        mProviders.add(provider);
    }
    
    /**
    * @deprecated  For no Magic internal usage only
    */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean forbidDrop(List<Element> draggedElements, Table table)
    {
        // With no providers the loop is skipped and false is returned, so the drop is allowed;
        // otherwise the first rejecting provider ends the check.
        for(BiPredicate<List<Element>, Table> iProvider : mProviders)
        {
            if(!iProvider.test(draggedElements, table))
            {
                return true;
            }
        }
        return false;
    }
}
