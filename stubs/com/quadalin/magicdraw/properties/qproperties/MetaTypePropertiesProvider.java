/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.qproperties;

import com.quadalin.magicdraw.ui.dsl.n;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import java.util.Collections;

import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.PropertyManager;
import com.quadalin.magicdraw.properties.StringProperty;
import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The properties a type of rows offers as columns (values empty): for a metaclass its element features, for a
 * stereotype its tags and the features of its base metaclasses; then the derived properties of the type (see n).
 */
public class MetaTypePropertiesProvider
{
    public MetaTypePropertiesProvider() { }

    public PropertyManager getPropertyManager(Element typeElement, String context)
    {
        PropertyManager pm = new PropertyManager();
        if (typeElement instanceof Stereotype)
        {
            Stereotype s = (Stereotype) typeElement;
            for (java.lang.Class<?> c : StereotypesHelper.getBaseClassesAsClasses(s)) addFeatures(pm, c);
            for (com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property tag : StereotypesHelper.getPropertiesWithDerived(s))
            {
                String id = QPropertiesHelper.getQPropertyName(QPropertiesHelper.getStereotypeTagPropertyID(s, tag.getName(), true), QPropertiesHelper.STEREOTYPE_TAGS);
                pm.addProperty(named(id, tag.getName()));
            }
        }
        else if (typeElement instanceof Class)
        {
            addFeatures(pm, StereotypesHelper.getClassOfMetaClass((Class) typeElement));
        }
        if (typeElement instanceof Classifier)
        {
            for (String name : n.a(Collections.singletonList((Classifier) typeElement)).keySet()) pm.addProperty(named(QPropertiesHelper.getElementQPropertyName(name), name));
        }
        return pm;
    }

    public Map<Element, PropertyManager> getPropertyManagers(List<Element> typeElements, String context)
    {
        Map<Element, PropertyManager> map = new LinkedHashMap<>();
        for (Element e : typeElements) map.put(e, getPropertyManager(e, context));
        return map;
    }

    private static void addFeatures(PropertyManager pm, java.lang.Class<?> metaclass)
    {
        for (String name : QPropertiesCreator.getElementFeatureNames(metaclass)) pm.addProperty(named(QPropertiesHelper.getElementQPropertyName(name), name));
    }

    private static Property named(String id, String name)
    {
        Property p = new StringProperty(id, null);
        p.setResourceProvider((key, prop) -> name);
        return p;
    }
}
