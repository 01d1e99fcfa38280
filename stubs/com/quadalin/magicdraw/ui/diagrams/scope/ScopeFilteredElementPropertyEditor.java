/* Stand-in for the host's table scope UI (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.diagrams.scope;

import java.util.Collection;
import java.util.List;
import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

/** Cell editor that picks elements from a scope restricted by element types. */
public abstract class ScopeFilteredElementPropertyEditor extends DefaultCellEditor {
    public ScopeFilteredElementPropertyEditor(String title) { super(new JTextField()); }

    public abstract Collection<Element> getScope();
    public abstract Collection<Element> getTypes();
    public abstract Collection<Element> getSelectedElements();
    public abstract Element getDiagramElement();
    protected abstract void updateSelectedElements(List<Element> selected);
}
