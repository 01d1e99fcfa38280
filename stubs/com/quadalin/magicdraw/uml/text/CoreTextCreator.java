/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.text;

import java.util.function.Supplier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

public class CoreTextCreator {
    /** Element numbers are not kept by the stand-in model, so the number text stays empty. */
    public static <T> T createElementNumberText(Element element, Supplier<T> builder) { return builder.get(); }
}
