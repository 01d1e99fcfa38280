/* Stand-in for the host's instance auto-creation framework (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.autoinstantiate;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;

/** Multiplicity of a part as used when instances are created for it (unlimited upper = Integer.MAX_VALUE). */
public final class CreateInstanceTreeHelper
{
    private CreateInstanceTreeHelper() { }

    public static int getLowerMultiplicity(Property property) { return Math.max(property.getLower(), 0); }

    public static int getUpperMultiplicity(Property property) { return property.getUpper() < 0 ? Integer.MAX_VALUE : property.getUpper(); }

    /** An upper bound of at least 1 that is not below the lower bound. */
    public static boolean checkPropertyHasValidMultiplicity(Property property)
    {
        int upper = getUpperMultiplicity(property);
        return upper >= 1 && upper >= getLowerMultiplicity(property);
    }
}
