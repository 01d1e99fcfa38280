/* Stand-in for the host's built-in profile (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.uml.BaseElement;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.*;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Profile;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;
import com.quadalin.uml2.impl.ModelRepository;

/**
 * The built-in profile of a project, made on first use: stereotypes "DiagramTable" (extends Diagram) and
 * "InstanceTable" (specialises DiagramTable); their tag attributes are made when a tag is first set, except
 * "displayMode", typed by the enumeration "DisplayMode" (List, Compact tree, Complete tree), the Boolean flags and
 * the list tags a Specification window edits (made with the stereotype).
 */
public class MagicDrawProfile {
    public static final String PROFILE_NAME = MagicDrawProfile.class.getSimpleName().replace("Profile", " Profile");
    private final ModelRepository repository;

    private MagicDrawProfile(ModelRepository repository) { this.repository = repository; }

    public static MagicDrawProfile getInstance(Project project) { return new MagicDrawProfile(ModelRepository.of(project)); }
    /** For a model element or a diagram presentation element: the profile of its project. */
    public static MagicDrawProfile getInstance(BaseElement element) { return getInstance(Project.getProject(element)); }

    public Profile getProfile() { return StereotypesHelper.getRootPackage(repository, Profile.class, PROFILE_NAME); }

    public Stereotype getDiagramTable() { return getStereotype("DiagramTable"); }
    public Stereotype getInstanceTable() { return getStereotype("InstanceTable"); }

    /** The profile's primitive type "date". */
    public PrimitiveType getDate() {
        Profile p = getProfile();
        for (Element e : p.getOwnedElement()) if (e instanceof PrimitiveType && "date".equals(((PrimitiveType) e).getName())) return (PrimitiveType) e;
        PrimitiveType t = repository.getElementsFactory().create(PrimitiveType.class);
        t.setName("date");
        t.setOwner(p);
        return t;
    }

    /** The profile's stereotype of that name; the two table stereotypes are made when absent. */
    public Stereotype getStereotype(String name) {
        Profile p = getProfile();
        for (Element e : p.getOwnedElement()) if (e instanceof Stereotype && name.equals(((Stereotype) e).getName())) return (Stereotype) e;
        if (!"DiagramTable".equals(name) && !"InstanceTable".equals(name)) return null;
        Stereotype s = repository.getElementsFactory().create(Stereotype.class);
        s.setName(name);
        s.set("metaclass", new java.util.ArrayList<>(java.util.List.of("Diagram")));
        s.setOwner(p);
        if ("DiagramTable".equals(name)) {
            Enumeration modes = repository.getElementsFactory().create(Enumeration.class);
            modes.setName("DisplayMode");
            modes.setOwner(p);
            for (String mode : new String[] {"List", "Compact tree", "Complete tree"}) {
                EnumerationLiteral literal = repository.getElementsFactory().create(EnumerationLiteral.class);
                literal.setName(mode);
                literal.setOwner(modes);
            }
            Property tag = repository.getElementsFactory().create(Property.class);
            tag.setName("displayMode");
            tag.setType(modes);
            tag.setOwner(s);
            PrimitiveType bool = repository.getElementsFactory().create(PrimitiveType.class);
            bool.setName("Boolean");
            bool.setOwner(p);
            for (String flag : new String[] {"showDetailedColumnName", "showColumnIcons", "showUnitsOnValues"}) {
                Property flagTag = repository.getElementsFactory().create(Property.class);
                flagTag.setName(flag);
                flagTag.setType(bool);
                flagTag.setOwner(s);
            }
            for (String list : new String[] {"rowElementType", "columnIds", "hideColumns", "customColumns", "columnWidth", "excludedElements", "additionalElements"}) {
                Property listTag = repository.getElementsFactory().create(Property.class);
                listTag.setName(list);
                listTag.setUpper(-1);
                listTag.setOwner(s);
            }
        }
        if ("InstanceTable".equals(name)) {
            Generalization g = repository.getElementsFactory().create(Generalization.class);
            g.setGeneral(getDiagramTable());
            g.setOwner(s);
        }
        return s;
    }

    public static boolean isDiagramTable(Element e) {
        return e instanceof Diagram && StereotypesHelper.hasStereotypeOrDerived(e, getInstance(e).getDiagramTable());
    }

    public static boolean isInstanceTable(Element e) {
        return e instanceof Diagram && StereotypesHelper.hasStereotypeOrDerived(e, getInstance(e).getInstanceTable());
    }
}
