package com.quadalin.diagramtable.providers;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BiFunction;

import javax.annotation.CheckForNull;

/**
 * Provides means to get default values for given table option.
 * Returns <code>null</code> if no provider was able to provide default value.
 *
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class DefaultTableOptionValueProvider {

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public DefaultTableOptionValueProvider() {
        // Does nothing
    }

    /**
     * Static and shared by all callers; registration order decides precedence, and nothing ever
     * removes an entry.
     */
    private static List<BiFunction<String, Table, Boolean>> providers = new ArrayList<>();

    /**
     * Adds {@link BiFunction} which should provide default value of table's option.
     *
     * @param valueProvider Providing function, should take table property name and
     *                      table for which the default value should be provided.
     */
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static void addProvider(BiFunction<String, Table, Boolean> valueProvider) {
        // Duplicates are kept, so registering the same function twice makes it run twice.
        providers.add(valueProvider);
    }

    /**
     * Returns the first non-null default value of provided table's property given by the registered providers.
     * If no provider gives a value, returns <code>null</code>.
     *
     * @param property default table property.
     * @param table Table for which the default value should be provided.
     *
     * @return Default value of provided table's property.
     */
    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static Boolean getDefaultOptionValue(String property, Table table) {
        // Providers run lazily in registration order and stop at the first non-null answer; later
        // providers are not called. Empty list or all nulls yield null.
        return providers.stream()
                .map(valueProvider -> valueProvider.apply(property, table))
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(null);
    }
}
