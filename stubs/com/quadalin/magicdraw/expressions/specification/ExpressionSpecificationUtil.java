/* Stand-in for the host's expressions framework (not the real host API): written from the plug-in's calls. The host evaluates expressions in its query language; this stand-in evaluates nothing (empty results, no value type, no hierarchy queries). */
package com.quadalin.magicdraw.expressions.specification;

import com.quadalin.magicdraw.core.Project;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Classifier;

import java.util.ArrayList;
import java.util.List;

/** Conversions between expression specifications and their stored text (one expression per line). */
public final class ExpressionSpecificationUtil
{
    private ExpressionSpecificationUtil() { }

    /** A union of the non-blank lines of the text (empty union for null or blank text). */
    public static ExpressionSpecification convertToSpecification(String text)
    {
        List<ExpressionSpecification> list = new ArrayList<>();
        if (text != null)
        {
            for (String line : text.split("\n"))
            {
                if (!line.trim().isEmpty()) list.add(new ExpressionSpecification(line.trim()));
            }
        }
        return new UnionExpressionSpecification(list);
    }

    public static List<ExpressionSpecification> convertToSpecifications(List<String> texts)
    {
        List<ExpressionSpecification> result = new ArrayList<>();
        for (String t : texts) result.add(convertToSpecification(t));
        return result;
    }

    public static String convertToString(ExpressionSpecification specification)
    {
        if (specification == null) return null;
        if (!(specification instanceof UnionExpressionSpecification)) return specification.getExpression();
        return String.join("\n", convertToStrings(((UnionExpressionSpecification) specification).getSpecifications()));
    }

    public static List<String> convertToStrings(List<? extends ExpressionSpecification> specifications)
    {
        List<String> result = new ArrayList<>();
        for (ExpressionSpecification s : specifications)
        {
            String text = convertToString(s);
            if (text != null && !text.isEmpty()) result.add(text);
        }
        return result;
    }

    /** The single expressions the specification is made of (unions are flattened). */
    public static List<ExpressionSpecification> getSpecifications(Project project, ExpressionSpecification specification)
    {
        List<ExpressionSpecification> result = new ArrayList<>();
        if (specification instanceof UnionExpressionSpecification)
        {
            for (ExpressionSpecification s : ((UnionExpressionSpecification) specification).getSpecifications()) result.addAll(getSpecifications(project, s));
        }
        else if (specification != null)
        {
            result.add(specification);
        }
        return result;
    }

    /** The type of the values; unknown without expression evaluation. */
    public static Classifier getValueType(Project project, ExpressionSpecification specification) { return null; }

    /** Whether the query builds a row hierarchy; never known without expression evaluation. */
    public static boolean isBuildHierarchyExpression(String query) { return false; }
}
