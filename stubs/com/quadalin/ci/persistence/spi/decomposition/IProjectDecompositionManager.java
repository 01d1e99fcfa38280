/* Stand-in for the host's project decomposition (used projects) manager (not the real host API): written from the plug-in's calls. */
package com.quadalin.ci.persistence.spi.decomposition;

import com.quadalin.ci.persistence.IAttachedProject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the listeners told when a used project is mounted or unmounted (no used projects exist in the stand-in). */
public interface IProjectDecompositionManager {
    interface Listener {
        default void projectMounted(IAttachedProject project) {}

        default void projectUnmounted(IAttachedProject project) {}
    }

    void addListener(Listener listener);

    void removeListener(Listener listener);

    class Listeners implements IProjectDecompositionManager {
        private final List<Listener> listeners = new CopyOnWriteArrayList<>();

        public void addListener(Listener listener) { listeners.add(listener); }

        public void removeListener(Listener listener) { listeners.remove(listener); }

    }
}
