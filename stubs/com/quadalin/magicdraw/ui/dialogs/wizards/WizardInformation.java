/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.wizards;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Namespace;

/** Data a new-diagram wizard collects. */
public class WizardInformation {
    private String diagramType, name;
    private Namespace parent;
    private List<BaseElement> objects = new ArrayList<>();
    private Collection<Object> selectableTypes = new ArrayList<>();

    public String getFirstDiagramType() { return diagramType; }
    public void setDiagramType(String type) { diagramType = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Namespace getParent() { return parent; }
    public void setParent(Namespace parent) { this.parent = parent; }
    public List<BaseElement> getObjects() { return objects; }
    public void setObjects(Collection<? extends BaseElement> objects) { this.objects = new ArrayList<>(objects); }
    public Collection<Object> getSelectableTypes() { return selectableTypes; }
    @SuppressWarnings("unchecked")
    public void setSelectableTypes(Collection<?> types) { selectableTypes = (Collection<Object>) types; }
}
