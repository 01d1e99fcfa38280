/* Stand-in for the host's dynamic repository helper (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.dynamicrepository;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import javax.jmi.reflect.RefClass;

public class DynamicRepositoryHelper {
    /** The dynamic meta class of an element; none exist in the stand-in. */
    public static RefClass getDynamicRefClass(Element element) { return null; }
}
