/* Stand-in for the host's UML constants (not the real host API): written from the plug-in's calls. */
package com.quadalin.uml2;

import java.util.*;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.*;
import com.quadalin.uml2.impl.ElementsFactory;

public class UML2Constants {
    /** Concrete classifier metaclasses an instance specification may be typed by. */
    public static final Collection<java.lang.Class<? extends Element>> AVAILABLE_ANY_INSTANCE_CLASSIFIERS = new ArrayList<>();
    static {
        for (java.lang.Class<? extends Element> c : ElementsFactory.METACLASSES)
            if (Classifier.class.isAssignableFrom(c) && ElementsFactory.isConcrete(c)) AVAILABLE_ANY_INSTANCE_CLASSIFIERS.add(c);
    }
}
