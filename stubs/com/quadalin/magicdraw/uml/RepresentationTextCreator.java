/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml;

import java.util.Comparator;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.NamedElement;

public class RepresentationTextCreator {
    public static String getRepresentedText(BaseElement e) {
        return e instanceof NamedElement && !((NamedElement) e).getName().isEmpty() ? ((NamedElement) e).getName() : e.getHumanName();
    }

    public static Comparator<BaseElement> createRepresentationTextComparator(RepresentationTextParams params) {
        return (a, b) -> getRepresentedText(a).compareToIgnoreCase(getRepresentedText(b));
    }
}
