/*
 * Keeps a static, process-wide list of Property predicates that any caller can register;
 * isSkipCreation answers true when at least one registered predicate returns true for the given
 * property.
 */
package com.quadalin.instancetable.configurators;

import com.quadalin.annotation.InternalApi;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Function;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class InstanceTableCreateNewNestedPropertyInstanceSkipConfigurator
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public InstanceTableCreateNewNestedPropertyInstanceSkipConfigurator()
    {
    }

    /**
     * Shared by all callers and only ever grows, since no method removes an entry.
     */
    private static Collection<Function<Property, Boolean>> configurators = new ArrayList<>();

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void addConfigurator(Function<Property, Boolean> configurator)
    {
        configurators.add(configurator);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static boolean isSkipCreation(Property property)
    {
        // anyMatch stops at the first predicate that returns true. With no predicates registered
        // the result is false, and a predicate returning a null Boolean throws
        // NullPointerException on unboxing.
        return configurators.stream().anyMatch(it -> it.apply(property));
    }
}
