/* Stand-in for the host's derived-property framework (not the real host API): written from the plug-in's calls. The host evaluates derived-property expressions in its query language; this stand-in evaluates nothing (every expression yields an empty value and has no value setter). */
package com.quadalin.magicdraw.derivedproperty.impl;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collection;
import java.util.Collections;

/** Packages whose content is a query result; there are none without query evaluation. */
public final class SmartPackageUtils
{
    private SmartPackageUtils() { }

    public static boolean isSmartPackage(Element element) { return false; }

    public static Collection<Element> getContent(Element element) { return Collections.emptyList(); }
}
