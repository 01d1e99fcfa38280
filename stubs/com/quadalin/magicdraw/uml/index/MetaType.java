/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.index;

import java.util.*;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

/** A set of metaclasses and stereotypes an element may match. */
public class MetaType {
    private final List<Class<? extends Element>> classes;
    private final List<Stereotype> stereotypes = new ArrayList<>();

    public MetaType(Collection<? extends Class<? extends Element>> classes) { this.classes = new ArrayList<>(classes); }

    public Collection<Class<? extends Element>> getClasses() { return classes; }
    public Collection<Stereotype> getStereotypes() { return stereotypes; }

    public boolean isElementCompatibleWith(Element e) {
        for (Class<? extends Element> c : classes) if (c.isInstance(e)) return true;
        for (Stereotype s : stereotypes) if (StereotypesHelper.hasStereotypeOrDerived(e, s)) return true;
        return false;
    }
}
