/* Stand-in for the host's instance auto-creation framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.autoinstantiate;

import com.quadalin.awt.checktree.CheckTree;
import com.quadalin.magicdraw.uml.autoinstantiate.a.i;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.StructuralFeature;

import java.util.List;

/** Factory of the parts check tree built by {@link StructuredObjectsHelper}: filters and the tree itself. */
public class b
{
    /** Filter on nodes that already hold a value. */
    protected com.quadalin.magicdraw.uml.autoinstantiate.filters.a.b b = new com.quadalin.magicdraw.uml.autoinstantiate.filters.a.b();
    /** The tree, set by {@link StructuredObjectsHelper#createInstances}. */
    protected CheckTree e_2;

    public List<Property> getAllProperties(Classifier classifier, Element object) { return classifier.getAttribute(); }

    protected boolean canCreateObjectForFeature(StructuralFeature feature) { return feature.getType() instanceof Classifier; }

    protected boolean isNodeAcceptedByDisplayableFilter(Element element) { return true; }

    protected boolean isNodeAcceptedByExpandableFilter(i node)
    {
        Object o = node.getUserObject();
        return o instanceof Classifier || o instanceof Property && canCreateObjectForFeature((Property) o);
    }

    protected boolean isNodeAcceptedBySelectableFilter(i node) { return node.getUserObject() instanceof Property && b.accept(node); }
}
