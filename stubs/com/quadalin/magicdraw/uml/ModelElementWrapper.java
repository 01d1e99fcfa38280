/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml;

import java.util.*;
import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;
import com.quadalin.uml2.impl.ElementsFactory;
import com.quadalin.uml2.impl.ModelRepository;

/** A creatable element kind: a concrete metaclass (see StereotypedElementWrapper for stereotyped ones). */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ModelElementWrapper {
    protected final Class<? extends Element> elementClass;

    protected ModelElementWrapper(Class<? extends Element> elementClass) { this.elementClass = elementClass; }

    public static ModelElementWrapper getWrapper(Class type) {
        if (type == null || !ElementsFactory.isConcrete(type)) return null;
        return type == Diagram.class ? new DiagramWrapper() : new ModelElementWrapper(type);
    }

    public static ModelElementWrapper getWrapper(Stereotype s) {
        for (Class c : StereotypesHelper.getBaseClassesAsClasses(s)) if (ElementsFactory.isConcrete(c)) return new StereotypedElementWrapper(s, c);
        return null;
    }

    public static ModelElementWrapper getWrapper(Stereotype s, boolean a, boolean b, boolean c, boolean d) { return getWrapper(s); }

    public static List<ModelElementWrapper> getWrappers(Collection<?> types) {
        List<ModelElementWrapper> r = new ArrayList<>();
        for (Object t : types) {
            ModelElementWrapper w = t instanceof Stereotype ? getWrapper((Stereotype) t) : t instanceof Class ? getWrapper((Class) t) : null;
            if (w != null) r.add(w);
        }
        return r;
    }

    public static ModelElementWrapper getWrapperOfElement(Element e) {
        List<Stereotype> st = StereotypesHelper.getStereotypes(e);
        return st.isEmpty() ? getWrapper(e.getClassType()) : new StereotypedElementWrapper(st.get(0), e.getClassType());
    }

    public Class getElementClass() { return elementClass; }
    public Class getActualElementClass(Diagram context) { return elementClass; }
    public String getElementClassName() { return elementClass.getSimpleName(); }
    public boolean canBeCreatedIn(Element owner) { return owner != null && owner.isEditable() && ModelHelper.canOwn(owner.getClassType(), elementClass); }
    public Element createInstance(Project project) { return ModelRepository.of(project).getElementsFactory().create(elementClass); }

    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((ModelElementWrapper) o).elementClass == elementClass; }
    @Override public int hashCode() { return elementClass.hashCode(); }
}
