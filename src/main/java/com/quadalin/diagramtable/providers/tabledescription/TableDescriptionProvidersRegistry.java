/*
 * Keeps one shared set of table description providers and answers a table's description by asking
 * them in turn. Providers are added and removed through the instance from getInstance.
 * getTableDescription then returns the first non-null text from a provider whose accept returns
 * true for the table, or null when none does.
 */
package com.quadalin.diagramtable.providers.tabledescription;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.Table;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckForNull;

/**
 * Class holding {@link TableDescriptionProvider}s, that could provide table descriptions.
 */
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableDescriptionProvidersRegistry {

    /**
     * A HashSet, so adding a provider equal to one already held changes nothing, and providers are
     * not asked in the order they were added; when several accept the same table, which one's
     * description is returned is not fixed.
     */
    private final Set<TableDescriptionProvider> providers = new HashSet<>();

    private static final TableDescriptionProvidersRegistry INSTANCE = new TableDescriptionProvidersRegistry();

    private TableDescriptionProvidersRegistry() {

    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public static TableDescriptionProvidersRegistry getInstance() {
        return INSTANCE;
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void add(TableDescriptionProvider provider) {
        providers.add(provider);
    }

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public void remove(TableDescriptionProvider provider) {
        providers.remove(provider);
    }

    @CheckForNull
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getTableDescription(Table table) {
        return providers.stream()
                .filter(provider -> provider.accept(table))
                .map(provider -> provider.getTableDescription(table))
                .filter(Objects::nonNull)
                .findFirst()
                .orElse(null);
    }
}
