/* Stand-in for the host's derived-property framework (not the real host API): written from the plug-in's calls. The host evaluates derived-property expressions in its query language; this stand-in evaluates nothing (every expression yields an empty value and has no value setter). */
package com.quadalin.magicdraw.derivedproperty.impl;

import com.quadalin.magicdraw.expressions.ElementExpression;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collections;
import java.util.List;

/** Expression given as text; evaluates to nothing here. x() drops cached values (there are none). */
public class m implements ElementExpression
{
    private final String text;

    public m(String text) { this.text = text; }

    @Override
    public List<Object> getValue(Element element) { return Collections.emptyList(); }

    public void x() { }
}
