/* Stand-in for the host's UML support classes (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.ValueSpecification;

public class AdditionalTextConfigurator {
    /** Gives the value specification shown for a cell property. */
    public abstract static class DataProvider {
        public abstract Boolean configure();
        public abstract ValueSpecification getValueSpecification(com.quadalin.magicdraw.properties.Property property);
    }
}
