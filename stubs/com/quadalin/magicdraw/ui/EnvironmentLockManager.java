/* Stand-in for the host's environment lock manager (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Keeps the components to update when the environment lock state changes. */
public class EnvironmentLockManager {
    private static final List<Consumer<Boolean>> COMPONENTS = new CopyOnWriteArrayList<>();

    public static void addUpdatableComponent(Consumer<Boolean> component) { COMPONENTS.add(component); }
}
