/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml;

import java.util.Comparator;
import com.quadalin.uml2.ext.jmi.helpers.ModelHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

public class ElementNameComparator implements Comparator<Element> {
    @Override public int compare(Element a, Element b) { return ModelHelper.getName(a).compareToIgnoreCase(ModelHelper.getName(b)); }
}
