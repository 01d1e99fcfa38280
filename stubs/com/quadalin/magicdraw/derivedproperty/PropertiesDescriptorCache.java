/* Stand-in for the host's derived-property framework (not the real host API): written from the plug-in's calls. The host evaluates derived-property expressions in its query language; this stand-in evaluates nothing (every expression yields an empty value and has no value setter). */
package com.quadalin.magicdraw.derivedproperty;

import com.quadalin.magicdraw.derivedproperty.impl.m;
import com.quadalin.uml2.ext.jmi.smartlistener.SmartListenerConfig;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Derived-property descriptors made from the expression strings a subclass supplies. */
public abstract class PropertiesDescriptorCache
{
    private List<String> builtFrom;
    private List<PropertyDescriptor<m>> descriptors = new ArrayList<>();

    protected PropertiesDescriptorCache(Element element, String key) { }

    protected abstract String getContextId();

    protected abstract List<String> getExpressionSpecifications();

    public List<PropertyDescriptor<m>> getPropertyDescriptors(Element element)
    {
        List<String> specs = getExpressionSpecifications();
        if (!specs.equals(builtFrom))
        {
            builtFrom = new ArrayList<>(specs);
            descriptors = new ArrayList<>();
            for (String s : specs) descriptors.add(new PropertyDescriptor<>(new m(s)));
        }
        return descriptors;
    }

    public List<Object> getValue(Element element)
    {
        List<Object> result = new ArrayList<>();
        for (PropertyDescriptor<m> d : getPropertyDescriptors(element)) result.addAll(d.getExpression().getValue(element));
        return result;
    }

    public Map<PropertyDescriptor<m>, List<SmartListenerConfig>> getListenerConfigurations(Element element)
    {
        Map<PropertyDescriptor<m>, List<SmartListenerConfig>> map = new LinkedHashMap<>();
        for (PropertyDescriptor<m> d : getPropertyDescriptors(element)) map.put(d, Collections.emptyList());
        return map;
    }
}
