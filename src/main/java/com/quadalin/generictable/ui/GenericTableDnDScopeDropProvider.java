/*
 * A static registry of predicates that decide whether an object may be dropped into a table.
 * canDrop requires every registered predicate to accept. Providers can be added and removed at any
 * time, and all callers share the same collection.
 */
package com.quadalin.generictable.ui;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.BiPredicate;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class GenericTableDnDScopeDropProvider
{
    /**
     * @deprecated  For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public GenericTableDnDScopeDropProvider()
    {
    }

    private static Collection<BiPredicate<Object, Table>> providers = new ArrayList<>();

    /**
     * @deprecated  For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void addProvider(BiPredicate<Object, Table> provider)
    {
        // Duplicates are kept; removeProvider deletes only the first equal entry, so a provider
        // added twice must be removed twice.
        providers.add(provider);
    }
    
    
    /**
     * @deprecated  For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void removeProvider(BiPredicate<Object, Table> provider)
    {
        providers.remove(provider);
    }
    
    /**
     * @deprecated  For no Magic internal usage only
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated 
    public static boolean canDrop(Object object, Table table)
    {
        // allMatch is true for an empty collection, so with no providers every drop is allowed;
        // evaluation stops at the first predicate that returns false.
        return providers.stream().allMatch(p -> p.test(object, table));
    }
}
