/* Stand-in for the host's non-symbol diagram builder (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams.activation;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.core.project.service.AbstractProjectService;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import com.quadalin.uml2.synchronizer.TransactionBasedSynchronizer;
import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Per-project service keeping the built entity of each non-symbol diagram. When a session changed a diagram or
 * anything it owns (its tags), the diagram's entity is marked dirty and built at the session's end.
 */
public abstract class NonSymbolDiagramBuilder<T extends Buildable> extends AbstractProjectService {
    private final Map<Element, T> entities = new HashMap<>();

    protected NonSymbolDiagramBuilder(Project project) {
        super(project);
        new TransactionBasedSynchronizer(project) {
            @Override
            public Runnable transactionCommited(Collection<PropertyChangeEvent> events) {
                Set<T> dirty = new LinkedHashSet<>();
                for (PropertyChangeEvent e : events) {
                    for (Element o = e.getSource() instanceof Element ? (Element) e.getSource() : null; o != null; o = o.getOwner()) {
                        if (entities.containsKey(o)) dirty.add(entities.get(o));
                    }
                }
                return dirty.isEmpty() ? null : () -> dirty.forEach(t -> { t.setBuildState(DirtyType.DIRTY_HARD); t.buildIfDirty(); });
            }
        }.registerToProject();
    }

    protected abstract T createEntity(Diagram diagram);

    /** The entity of the diagram; made through createEntity when there is none and create is true. */
    public T getBuildEnabledDiagram(Element diagram, boolean create) {
        T entity = entities.get(diagram);
        if (entity == null && create && diagram instanceof Diagram) {
            entity = createEntity((Diagram) diagram);
            if (entity != null) entities.put(diagram, entity);
        }
        return entity;
    }

    public void buildImmediately(T entity) { entity.build(); }

    @Override
    public void disposeService() {
        entities.clear();
        super.disposeService();
    }
}
