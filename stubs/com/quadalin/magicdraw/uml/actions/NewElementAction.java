/* Stand-in for the host's element actions (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.actions;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.uml.ModelElementWrapper;
import com.quadalin.magicdraw.utils.NameUtilities;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import java.awt.event.ActionEvent;
import java.util.function.Consumer;

/** Creates, in one session, a new element of the wrapper's kind in the owner given by getParent(). */
public class NewElementAction extends SingleModelElementAction {
    private final ModelElementWrapper wrapper;
    private Consumer<Element> initializer;

    public NewElementAction(ModelElementWrapper wrapper, boolean selectChild, boolean treeSelectChild) {
        super("NEW_" + wrapper.getElementClassName(), NameUtilities.makeRepresentable(wrapper.getElementClassName()), null, null);
        this.wrapper = wrapper;
    }

    public ModelElementWrapper getWrapper() { return wrapper; }
    /** The default owner for new elements: the provider's element. */
    public Element getElement() { return getProvider() == null ? null : getProvider().getElement(); }
    public Element getParent() { return getElement(); }
    public void setElementInitializer(Consumer<Element> i) { initializer = i; }
    public void updateByWrapper() { setName(NameUtilities.makeRepresentable(wrapper.getElementClassName())); }

    protected void initializeElement(Element e) { if (initializer != null) initializer.accept(e); }
    protected void elementAdded(Element e) { }

    @Override public void updateState() { setEnabled(true); }

    @Override
    public void actionPerformed(ActionEvent ev) {
        Element parent = getParent();
        Project project = parent == null ? null : Project.getProject(parent);
        if (project == null || !wrapper.canBeCreatedIn(parent)) return;
        SessionManager.getInstance().executeInsideSession(project, getName(), () -> {
            Element created = wrapper.createInstance(project);
            created.setOwner(parent);
            initializeElement(created);
            elementAdded(created);
        });
    }
}
