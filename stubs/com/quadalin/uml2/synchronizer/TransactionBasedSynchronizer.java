/* Stand-in for the host's model sessions and synchronisers (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2.synchronizer;

import java.beans.PropertyChangeEvent;
import java.util.Collection;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.impl.ModelRepository;

/** Gets the changes of each closed session; the returned work (may be null) runs before the session ends. */
public abstract class TransactionBasedSynchronizer {
    private final Project project;

    public TransactionBasedSynchronizer(Project project) { this.project = project; }

    /** Not bound to a project until made through a factory with one. */
    protected TransactionBasedSynchronizer() { this(null); }

    public Project getProject() { return project; }

    public void registerToProject() { ModelRepository.of(project).registerSynchronizer(this); }

    public abstract Runnable transactionCommited(Collection<PropertyChangeEvent> events);
}
