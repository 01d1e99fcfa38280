package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.expressions.ElementExpression;
import com.quadalin.magicdraw.expressions.specification.ExpressionSpecificationUtil;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.Collections;
import java.util.List;

/**
 * Tells the expressions subsystem where a table keeps its row query: the value of a table diagram is
 * the expression stored in its "query" tag (edited in the scope panel), as one specification. Other
 * elements, and tables without a query, give none.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class RowQueryExpression implements ElementExpression
{
    @Override
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public List<Object> getValue(Element element)
    {
        // Elements that are not tables read no tag and count as having no query.
        String query = TableUtils.isDiagramTable(element) ? TableSaveLoadManager.getQuery(element) : null;
        // Only a null query gives an empty list; any other stored string is converted.
        return query == null ? Collections.emptyList()
                : Collections.singletonList(ExpressionSpecificationUtil.convertToSpecification(query));
    }
}
