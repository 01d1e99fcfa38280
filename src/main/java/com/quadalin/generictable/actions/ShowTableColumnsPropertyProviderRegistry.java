package com.quadalin.generictable.actions;

import com.quadalin.annotation.InternalApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * This registry holds instances of {@link ShowTableColumnsPropertyProvider}s.
 *
 * @deprecated No Magic internal API. This code can change without any notification.
 */
@Deprecated
@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
public class ShowTableColumnsPropertyProviderRegistry {
    /**
     * Plain static list with no synchronization; registration order is kept and is the order
     * providers are returned in.
     */
    private static Collection<ShowTableColumnsPropertyProvider> showTableColumnsPropertyProviders = new ArrayList<>();

    /**
     * Private constructor for static class.
     */
    private ShowTableColumnsPropertyProviderRegistry() {
    }

    /**
     * @return unmodifiable view of the registered {@link ShowTableColumnsPropertyProvider}s.
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public static Collection<ShowTableColumnsPropertyProvider> getProviders() {
        // Callers get a live read-only view; later registrations appear in it.
        return Collections.unmodifiableCollection(showTableColumnsPropertyProviders);
    }

    /**
     * Registers the provider unless it is already registered.
     *
     * @param provider provider to register
     *
     * @deprecated No Magic internal API. This code can change without any notification.
     */
    @Deprecated
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    public static void registerProvider(ShowTableColumnsPropertyProvider provider) {
        // Duplicates are found by equals, so the same provider registered twice is stored once.
        if (!showTableColumnsPropertyProviders.contains(provider)) {
            showTableColumnsPropertyProviders.add(provider);
        }
    }
}
