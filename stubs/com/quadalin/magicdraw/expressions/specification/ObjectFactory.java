/* Stand-in for the host's expressions framework (not the real host API): written from the plug-in's calls. The host evaluates expressions in its query language; this stand-in evaluates nothing (empty results, no value type, no hierarchy queries). */
package com.quadalin.magicdraw.expressions.specification;

import javax.xml.bind.annotation.XmlRegistry;

/** JAXB registry so that a context can be built from this package's name. */
@XmlRegistry
public class ObjectFactory
{
    public UnionExpressionSpecification createUnionExpressionSpecification() { return new UnionExpressionSpecification(); }

    public ExpressionSpecification createExpressionSpecification() { return new ExpressionSpecification(); }
}
