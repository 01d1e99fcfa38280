/* Stand-in for the host's primary (storage) project (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core;

import com.quadalin.ci.persistence.spi.decomposition.IProjectDecompositionManager;
import com.quadalin.ci.persistence.spi.events.IComplexOperationEventService;

import java.util.HashMap;
import java.util.Map;

/** Holds the project's storage services: the decomposition manager and the complex-operation event service. */
public class PrimaryProject {
    private final Map<Class<?>, Object> services = new HashMap<>();

    PrimaryProject() {
        services.put(IProjectDecompositionManager.class, new IProjectDecompositionManager.Listeners());
        services.put(IComplexOperationEventService.class, new IComplexOperationEventService.Listeners());
    }

    public <T> T getService(Class<T> type) { return type.cast(services.get(type)); }
}
