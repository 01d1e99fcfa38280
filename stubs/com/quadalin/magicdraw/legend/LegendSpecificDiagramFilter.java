/* Stand-in for the host's diagram legends (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.legend;

import com.quadalin.magicdraw.properties.Property;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiPredicate;

/** Filters deciding whether a legend applies an element property on a given diagram. */
public class LegendSpecificDiagramFilter {
    private static final List<BiPredicate<Object, Property>> FILTERS = new ArrayList<>();

    public static void registerElementPropertyFilter(BiPredicate<Object, Property> filter) { FILTERS.add(filter); }
}
