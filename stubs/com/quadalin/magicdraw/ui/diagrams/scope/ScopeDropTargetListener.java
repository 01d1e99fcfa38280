/* Stand-in for the host's table scope UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams.scope;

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
import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.ui.dnd.DnDManager;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/**
 * Drop onto a scope field: the dragged elements (from {@link DnDManager}) that are accepted are
 * added to the scope. Events may be null.
 */
public abstract class ScopeDropTargetListener implements DropTargetListener {
    private final ScopeWithQueryBrowsePanel panel;

    public ScopeDropTargetListener(ScopeWithQueryBrowsePanel panel) { this.panel = panel; }

    public ScopeWithQueryBrowsePanel getScopePanel() { return panel; }
    protected abstract boolean acceptScopeElement(Object object);
    protected abstract Collection<Element> getScope();
    protected abstract Project getProject();
    protected abstract void updateScope(Collection<Element> newScope);
    protected abstract boolean canDrop(List<Element> elements);

    private List<Element> dragged() {
        List<Element> r = new ArrayList<>();
        Object data = DnDManager.getInstance().getDraggedData();
        if (data instanceof Collection) for (Object o : (Collection<?>) data) if (acceptScopeElement(o)) r.add((Element) o);
        return r;
    }

    public void dragEnter(DropTargetDragEvent e) {
        List<Element> elements = dragged();
        if (!elements.isEmpty() && canDrop(elements)) DnDManager.getInstance().acceptDrag(e, DnDConstants.ACTION_COPY);
        else DnDManager.getInstance().rejectDrag(e);
    }
    public void dragOver(DropTargetDragEvent e) { }
    public void dropActionChanged(DropTargetDragEvent e) { }
    public void dragExit(DropTargetEvent e) { }

    public void drop(DropTargetDropEvent e) {
        DnDManager dnd = DnDManager.getInstance();
        List<Element> elements = dragged();
        if (elements.isEmpty() || !canDrop(elements)) {
            dnd.rejectDrop(e);
            dnd.dropComplete(e, false);
            return;
        }
        dnd.acceptDrop(e, DnDConstants.ACTION_COPY);
        Set<Element> scope = new LinkedHashSet<>(getScope());
        scope.addAll(elements);
        updateScope(new ArrayList<>(scope));
        dnd.dropComplete(e, true);
    }
}
