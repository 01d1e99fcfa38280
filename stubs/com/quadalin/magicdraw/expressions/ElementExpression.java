/* Stand-in for the host's expressions framework (not the real host API): written from the plug-in's calls. The host evaluates expressions in its query language; this stand-in evaluates nothing (empty results, no value type, no hierarchy queries). */
package com.quadalin.magicdraw.expressions;

import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.List;

/** An expression evaluated on an element. */
public interface ElementExpression
{
    List<Object> getValue(Element element);
}
