/* Stand-in for the host's model sessions and synchronisers (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.synchronizer;

import java.util.*;
import java.util.function.Function;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.impl.ModelRepository;

/** Synchroniser factories; each project repository makes one synchroniser per factory. */
public class ModelSynchronizerManager {
    private static final List<Function<Project, ? extends TransactionBasedSynchronizer>> FACTORIES = new ArrayList<>();

    public static void addFactory(Function<Project, ? extends TransactionBasedSynchronizer> factory) {
        FACTORIES.add(factory);
        for (ModelRepository r : ModelRepository.all()) r.addSynchronizer(factory);
    }

    public static List<Function<Project, ? extends TransactionBasedSynchronizer>> getFactories() { return new ArrayList<>(FACTORIES); }
}
