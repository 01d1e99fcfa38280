/* Stand-in for the host's lock/unlock content action base (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.teamwork2.actions;

import com.quadalin.magicdraw.actions.MDAction;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.impl.ModelRepository;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;

/** Locks or unlocks a diagram's content on the server (the project's element locks). */
public class u extends MDAction {
    private final Diagram diagram;
    private final boolean lock;

    public u(String name, Diagram diagram, boolean lock, boolean recursive, boolean withUsages) {
        super(name, name, null, null);
        this.diagram = diagram;
        this.lock = lock;
    }

    /** The elements to lock or unlock: the diagram itself. */
    protected Collection<Element> collectElements() {
        Collection<Element> elements = new ArrayList<>();
        elements.add(diagram);
        return elements;
    }

    @Override
    public void actionPerformed(ActionEvent e) { ModelRepository.of(diagram).setLocked(collectElements(), lock); }
}
