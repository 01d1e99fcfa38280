/* Stand-in for the host's instance auto-creation framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.autoinstantiate;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.InstanceSpecification;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.NamedElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Slot;
import com.quadalin.uml2.impl.ModelRepository;

import java.util.Collections;

/** Creates instances of part types and stores them as slot values. */
public class InstanceGenerator
{
    /**
     * Creates an instance of the property's type next to {@code owner} (same owner), names it and adds it as a
     * value of the property's slot in {@code owner} (the slot is created when missing). Null when the type is
     * not a classifier.
     */
    public InstanceSpecification createAndSetValue(InstanceSpecification owner, Project project, Property property,
                                                   boolean derived, boolean createNested, int level, boolean setValue)
    {
        if (owner == null || property == null || !(property.getType() instanceof Classifier)) return null;
        Classifier type = (Classifier) property.getType();
        InstanceSpecification instance = ModelRepository.of(owner).getElementsFactory().create(InstanceSpecification.class);
        Element container = owner.getOwner() != null ? owner.getOwner() : owner;
        instance.setOwner(container);
        ModelHelper.setClassifierForInstanceSpecification(Collections.singletonList(type), instance, false);
        instance.setName(generateName(type, null, null, container, null, null));
        if (setValue)
        {
            Slot slot = ModelHelper.getSlot(owner, property, true);
            ModelHelper.createValueSpecification(owner, instance).setOwner(slot);
        }
        return instance;
    }

    /** The classifier name with a lower-case first letter, numbered when the owner already has that name. */
    public String generateName(NamedElement classifier, Object a, Object b, Element owner, Object c, Object d)
    {
        String name = classifier == null ? "" : classifier.getName();
        String base = name.isEmpty() ? "instance" : Character.toLowerCase(name.charAt(0)) + name.substring(1);
        String result = base;
        for (int i = 1; owner != null && hasOwnedName(owner, result); i++) result = base + i;
        return result;
    }

    private static boolean hasOwnedName(Element owner, String name)
    {
        for (Element e : owner.getOwnedElement())
        {
            if (e instanceof NamedElement && name.equals(((NamedElement) e).getName())) return true;
        }
        return false;
    }

    /** Applies the classifier's customization to a new instance; there is none in this stand-in. */
    public void customizeInstance(Classifier classifier, InstanceSpecification instance) { }
}
