/* Stand-in for the host's non-symbol diagram builder (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams.activation;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.core.project.service.AbstractProjectService;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.HashMap;
import java.util.Map;

/** Per-project service keeping the built entity of each non-symbol diagram. */
public abstract class NonSymbolDiagramBuilder<T extends Buildable> extends AbstractProjectService {
    private final Map<Element, T> entities = new HashMap<>();

    protected NonSymbolDiagramBuilder(Project project) { super(project); }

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
