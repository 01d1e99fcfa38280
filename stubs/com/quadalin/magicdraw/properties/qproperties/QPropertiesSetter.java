/* Stand-in for the host's properties framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.properties.qproperties;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.magicdraw.openapi.uml.SessionManager;
import com.quadalin.magicdraw.properties.ExtendedPropertiesSetter;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** Writes a Q property's value to the element its ID names a feature or tag of; the participant hears of changes. */
public class QPropertiesSetter extends ExtendedPropertiesSetter
{
    public QPropertiesSetter() { }

    public void set(Element element, Property property)
    {
        if (element == null || property == null || !element.isEditable()) return;
        // in a session of its own when none is open, as an edit in the host's property tables
        SessionManager.getInstance().executeInsideSession(Project.getProject(element), "Set " + property.getName(), () ->
        {
            if (QPropertiesCreator.write(element, property.getID(), property.getValue()) && participant != null)
            {
                participant.afterSetting(element, property);
            }
        });
    }

    /** Plain values: properties are replaced by their values, arrays become lists. */
    public static Object getValueFromHierarchicalProperties(Object value)
    {
        if (value instanceof Property) return getValueFromHierarchicalProperties(((Property) value).getValue());
        if (value instanceof Object[]) value = Arrays.asList((Object[]) value);
        if (value instanceof Collection)
        {
            List<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) value) list.add(getValueFromHierarchicalProperties(o));
            return list;
        }
        return value;
    }

    /** Null, an empty string, a collection of empty values only (none too), or an empty array. */
    public static boolean isValueEmpty(Object value)
    {
        return value == null || value instanceof String && ((String) value).isEmpty()
                || value instanceof Collection && ((Collection<?>) value).stream().allMatch(QPropertiesSetter::isValueEmpty)
                || value instanceof Object[] && ((Object[]) value).length == 0;
    }
}
