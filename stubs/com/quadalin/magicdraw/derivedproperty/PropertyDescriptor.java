/* Stand-in for the host's derived-property framework (not the real host API): written from the plug-in's calls. The host evaluates derived-property expressions in its query language; this stand-in evaluates nothing (every expression yields an empty value and has no value setter). */
package com.quadalin.magicdraw.derivedproperty;

import com.quadalin.magicdraw.expressions.ElementExpression;

import java.util.Collection;
import java.util.Collections;

/** One derived-property expression of a context, with the subsets it can write to. */
public class PropertyDescriptor<T extends ElementExpression>
{
    private final T expression;

    public PropertyDescriptor(T expression) { this.expression = expression; }

    public T getExpression() { return expression; }

    public Collection<SubsetPropertyDescriptor> getSubsetDescriptors() { return Collections.emptyList(); }
}
