/* Stand-in for the host's diagram legends (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.legend;

import com.quadalin.magicdraw.uml.symbols.DiagramPresentationElement;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Class;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

/** Checkers telling whether a legend is displayed on a diagram. */
public class g {
    private static final List<BiFunction<Class, DiagramPresentationElement, Boolean>> CHECKERS = new ArrayList<>();

    public static void a(BiFunction<Class, DiagramPresentationElement, Boolean> checker) { CHECKERS.add(checker); }

    public static boolean isDisplayed(Class legend, DiagramPresentationElement diagram) {
        return CHECKERS.stream().anyMatch(c -> Boolean.TRUE.equals(c.apply(legend, diagram)));
    }
}
