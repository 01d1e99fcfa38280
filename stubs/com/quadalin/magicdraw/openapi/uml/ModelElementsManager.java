/* Stand-in for the host's open model API (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.openapi.uml;

import com.quadalin.magicdraw.core.Application;
import com.quadalin.magicdraw.uml.DiagramDescriptor;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.*;
import com.quadalin.uml2.impl.ModelRepository;

/** Adds, moves and removes elements; creates diagrams whose type string is kept on the Diagram ("diagramType"), named by the diagram name providers,
 * configured by the registered descriptor of that type. */
public class ModelElementsManager {
    private static final ModelElementsManager INSTANCE = new ModelElementsManager();

    public static ModelElementsManager getInstance() { return INSTANCE; }

    public Diagram createDiagram(String type, Namespace owner) throws ReadOnlyElementException {
        Diagram d = ModelRepository.of(owner).getElementsFactory().create(Diagram.class);
        d.set("diagramType", type);
        addElement(d, owner);
        String name = com.quadalin.magicdraw.uml.ModelElementNameProvider.getDiagramName(com.quadalin.magicdraw.core.Project.getProject(owner), type, owner, owner);
        if (name != null) d.setName(name);
        DiagramDescriptor descriptor = Application.getInstance().getDiagramDescriptor(type);
        if (descriptor != null) descriptor.configureNewDiagram(d, owner);
        return d;
    }

    public void addElement(Element element, Element owner) throws ReadOnlyElementException {
        if (!owner.isEditable() || !ModelHelper.canMoveChildInto(owner, element)) throw new ReadOnlyElementException("cannot add to " + owner);
        element.setOwner(owner);
    }

    public void removeElement(Element element) throws ReadOnlyElementException {
        if (!element.isEditable()) throw new ReadOnlyElementException("cannot remove " + element);
        element.dispose();
    }
}
