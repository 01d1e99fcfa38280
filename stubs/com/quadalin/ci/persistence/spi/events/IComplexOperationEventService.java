/* Stand-in for the host's complex operation event service (not the real host API): written from the plug-in's calls. */
package com.quadalin.ci.persistence.spi.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the listeners of complex (server update) operations; fire calls them. */
public interface IComplexOperationEventService {
    void addComplexOperationEventListener(IComplexOperationEventListener listener);

    void removeComplexOperationEventListener(IComplexOperationEventListener listener);

    class Listeners implements IComplexOperationEventService {
        private final List<IComplexOperationEventListener> listeners = new CopyOnWriteArrayList<>();

        public void addComplexOperationEventListener(IComplexOperationEventListener l) { listeners.add(l); }

        public void removeComplexOperationEventListener(IComplexOperationEventListener l) { listeners.remove(l); }

        public void fire(IComplexOperationEvent event, Runnable operation) {
            listeners.forEach(l -> l.preOperation(event));
            try {
                operation.run();
            } catch (RuntimeException e) {
                listeners.forEach(l -> l.failedOperation(event));
                throw e;
            }
            listeners.forEach(l -> l.postOperation(event));
        }
    }
}
