/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml;

import java.util.Objects;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

/** A metaclass with a stereotype applied on creation. */
public class StereotypedElementWrapper extends ModelElementWrapper {
    private final Stereotype stereotype;

    public StereotypedElementWrapper(Stereotype stereotype, Class<? extends Element> elementClass) {
        super(elementClass);
        this.stereotype = stereotype;
    }

    public Stereotype getStereotype() { return stereotype; }
    @Override public String getElementClassName() { return stereotype.getName(); }

    @Override public Element createInstance(Project project) {
        Element e = super.createInstance(project);
        StereotypesHelper.addStereotype(e, stereotype);
        return e;
    }

    @Override public boolean equals(Object o) { return super.equals(o) && ((StereotypedElementWrapper) o).stereotype == stereotype; }
    @Override public int hashCode() { return Objects.hash(elementClass, stereotype); }
}
