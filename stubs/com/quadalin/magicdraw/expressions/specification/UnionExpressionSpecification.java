/* Stand-in for the host's expressions framework (not the real host API): written from the plug-in's calls. The host evaluates expressions in its query language; this stand-in evaluates nothing (empty results, no value type, no hierarchy queries). */
package com.quadalin.magicdraw.expressions.specification;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/** Union of several expressions (JAXB-bound: the plug-in stores it inside its custom column XML). */
@XmlRootElement(name = "unionExpression")
@XmlAccessorType(XmlAccessType.FIELD)
public class UnionExpressionSpecification extends ExpressionSpecification
{
    @XmlElement(name = "specification")
    private List<ExpressionSpecification> specifications = new ArrayList<>();

    public UnionExpressionSpecification() { }

    public UnionExpressionSpecification(List<ExpressionSpecification> specifications) { this.specifications = new ArrayList<>(specifications); }

    public List<ExpressionSpecification> getSpecifications() { return specifications; }

    public boolean isEmpty() { return specifications.isEmpty(); }
}
