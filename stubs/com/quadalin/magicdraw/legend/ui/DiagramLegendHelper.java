/* Stand-in for the host's diagram legends (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.legend.ui;

import com.quadalin.uml2.ext.jmi.helpers.StereotypesHelper;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Diagram;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;
import java.util.ArrayList;
import java.util.List;

public class DiagramLegendHelper {
    /** Adds the legend to (or removes it from) the diagram's tag that lists the displayed legends. */
    public static void moveLegend(Diagram diagram, Object legend, boolean toDisplayed, Stereotype stereotype, String tag) {
        List<Object> values = new ArrayList<>(StereotypesHelper.getStereotypePropertyValue(diagram, stereotype, tag));
        values.remove(legend);
        if (toDisplayed) values.add(legend);
        StereotypesHelper.setStereotypePropertyValue(diagram, stereotype, tag, values, false);
    }
}
