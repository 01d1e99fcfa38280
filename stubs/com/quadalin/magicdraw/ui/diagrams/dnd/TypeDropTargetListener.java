/* Stand-in for the host's table scope UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams.dnd;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.swing.JComponent;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.ui.dialogs.ElementFilterInfo;
import com.quadalin.magicdraw.ui.dnd.DnDManager;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

/**
 * Drop onto an element types field: the dragged elements (from {@link DnDManager}) are turned into
 * types (see {@link #resolveTypes}) and added to the types. Events may be null.
 */
public abstract class TypeDropTargetListener implements DropTargetListener {
    /** Installs itself as the component's drop target (none without a screen). */
    public TypeDropTargetListener(JComponent component) { if (!java.awt.GraphicsEnvironment.isHeadless()) new java.awt.dnd.DropTarget(component, this); }

    protected abstract List<Element> getTypes();
    protected abstract boolean canDrop();
    protected abstract Project getProject();
    protected abstract void updateType(List<Element> elementTypes);
    protected abstract boolean includeInherited();

    protected boolean canDrop(List<Element> elements) { return !elements.isEmpty() && canDrop(); }

    /**
     * Types of the elements: stereotypes and metaclasses stand for themselves, other elements give
     * their metaclass. When the info offers types, only those are kept.
     */
    public static List<Element> resolveTypes(Stream<Element> elements, ElementFilterInfo info) {
        Collection<Object> offered = info == null ? null : info.getAvailableAllElements();
        return elements.map(TypeDropTargetListener::typeOf)
                .filter(t -> t != null && (offered == null || offered.isEmpty() || offered.contains(t)))
                .distinct().collect(Collectors.toList());
    }

    private static Element typeOf(Element e) {
        if (e instanceof Stereotype) return e;
        if (e instanceof com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class
                && StereotypesHelper.isUML2MetaClass((com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class) e)) return e;
        return StereotypesHelper.getMetaClassByClass(Project.getProject(e), e.getClassType());
    }

    private static List<Element> dragged() {
        List<Element> r = new ArrayList<>();
        Object data = DnDManager.getInstance().getDraggedData();
        if (data instanceof Collection) for (Object o : (Collection<?>) data) if (o instanceof Element) r.add((Element) o);
        return r;
    }

    public void dragEnter(DropTargetDragEvent e) {
        if (canDrop(dragged())) DnDManager.getInstance().acceptDrag(e, DnDConstants.ACTION_COPY);
        else DnDManager.getInstance().rejectDrag(e);
    }
    public void dragOver(DropTargetDragEvent e) { }
    public void dropActionChanged(DropTargetDragEvent e) { }
    public void dragExit(DropTargetEvent e) { }

    public void drop(DropTargetDropEvent e) {
        DnDManager dnd = DnDManager.getInstance();
        List<Element> elements = dragged();
        if (!canDrop(elements)) {
            dnd.rejectDrop(e);
            dnd.dropComplete(e, false);
            return;
        }
        dnd.acceptDrop(e, DnDConstants.ACTION_COPY);
        Set<Element> types = new LinkedHashSet<>(getTypes());
        types.addAll(resolveTypes(elements.stream(), null));
        updateType(new ArrayList<>(types));
        dnd.dropComplete(e, true);
    }
}
