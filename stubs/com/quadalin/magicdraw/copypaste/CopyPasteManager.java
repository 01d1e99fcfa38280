/* Stand-in for the host's copy/paste manager (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.copypaste;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import org.eclipse.core.runtime.IProgressMonitor;

import com.quadalin.uml2.ext.jmi.reflect.AbstractRefObject;
import com.quadalin.uml2.impl.ModelRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

/** Copies elements (with their owned elements) into a target owner; paste add-ons are called afterwards. */
public class CopyPasteManager {
    private static boolean pasting;
    private final Map<Element, Element> clones = new LinkedHashMap<>();

    public static boolean isPasting() { return pasting; }

    public void copyPasteElements(Collection<? extends Element> elements, Element target, boolean withOwned, IProgressMonitor monitor) {
        pasting = true;
        // pasted onto a diagram, the copies go into the diagram's owner
        Element owner = target instanceof Diagram ? target.getOwner() : target;
        try {
            for (Element e : elements) {
                if (!clones.containsKey(e)) copy(e, owner, withOwned);
            }
        } finally {
            pasting = false;
        }
        for (Element copy : clones.values()) relink(copy);
        PasteAddonManager.getInstance().pasted(clones, target);
    }

    public Element getClone(Element original) { return clones.get(original); }

    private Element copy(Element original, Element owner, boolean withOwned) {
        Element copy = ModelRepository.of(original).getElementsFactory().create(original.getClassType());
        for (String name : ((AbstractRefObject) original).attributeNames()) copy.set(name, copyValue(original.get(name)));
        clones.put(original, copy);
        copy.setOwner(owner);
        if (withOwned) for (Element child : original.getOwnedElement()) copy(child, copy, true);
        return copy;
    }

    private static Object copyValue(Object value) { return value instanceof Collection ? new ArrayList<>((Collection<?>) value) : value; }

    /** References to copied elements are turned into references to their copies. */
    private void relink(Element copy) {
        for (String name : ((AbstractRefObject) copy).attributeNames()) {
            Object v = copy.get(name);
            if (v instanceof Element && clones.containsKey(v)) copy.set(name, clones.get(v));
            else if (v instanceof List) {
                List<Object> list = new ArrayList<>();
                for (Object o : (List<?>) v) list.add(clones.containsKey(o) ? clones.get(o) : o);
                if (!list.equals(v)) copy.set(name, list);
            }
        }
    }
}
