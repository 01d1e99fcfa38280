package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;
import com.quadalin.generictable.CustomColumnSpecification;
import com.quadalin.generictable.CustomColumnUtil;
import com.quadalin.magicdraw.expressions.ElementExpression;
import com.quadalin.uml2.ext.magicdraw.classes.mdkernel.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the expressions subsystem where a table keeps its custom column expressions: the value of a
 * table diagram is the expression specification of each custom column stored in its "customColumns"
 * tag, in column order. Other elements give none.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class CustomColumnsExpression implements ElementExpression
{
    /**
     * Never returns null: an element that is not a table diagram gives an empty list.
     */
    @Override
    @InternalApi(reason = "Internal API. This code can change without any notification.")
    @Deprecated
    public List<Object> getValue(Element element)
    {
        List<Object> expressions = new ArrayList<>();
        if (TableUtils.isDiagramTable(element))
        {
            List<String> stored = TableSaveLoadManager.loadTagValue("customColumns", element);
            // One expression per specification, added in the order the specifications are given,
            // so a value's index matches its custom column.
            for (CustomColumnSpecification specification : CustomColumnUtil.convertToSpecifications(stored))
            {
                expressions.add(specification.getExpressionSpecification());
            }
        }
        return expressions;
    }
}
