/* Stand-in for the host's expressions framework (not the real host API): written from the plug-in's calls. The host evaluates expressions in its query language; this stand-in evaluates nothing (empty results, no value type, no hierarchy queries). */
package com.quadalin.magicdraw.expressions.specification;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/** One expression, kept as text. */
@XmlAccessorType(XmlAccessType.FIELD)
public class ExpressionSpecification
{
    @XmlAttribute
    private String expression;

    public ExpressionSpecification() { }

    public ExpressionSpecification(String expression) { this.expression = expression; }

    public String getExpression() { return expression; }
}
