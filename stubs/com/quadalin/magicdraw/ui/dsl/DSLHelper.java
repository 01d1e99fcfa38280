/* Stand-in for the host's domain-specific customization support (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dsl;

import java.util.Collections;
import java.util.List;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Property;
import com.quadalin.uml2.ext.magicdraw.mdprofiles.Stereotype;

/** No customizations are defined here, so no customized stereotypes exist. */
public class DSLHelper {
    public static List<Stereotype> getCustomizedInstanceStereotypes(Classifier classifier) { return Collections.emptyList(); }
    public static List<Stereotype> getCustomizedSlotStereotypes(Property property) { return Collections.emptyList(); }
}
