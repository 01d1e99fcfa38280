/* Stand-in for the host's project utilities (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.core;

import com.quadalin.ci.persistence.IAttachedProject;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

public class ProjectUtilities {
    /** The used project an element comes from; null, as the stand-in has no used projects. */
    public static IAttachedProject getAttachedProject(Element element) { return null; }
}
