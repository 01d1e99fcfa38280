package com.quadalin.diagramtable.c;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.ui.dialogs.specifications.StructuredExpressionEditor;

/**
 * Editor of table row queries that also offers the operations building a row hierarchy (containment
 * queries); used for tables that show their rows as a tree.
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class a extends StructuredExpressionEditor
{
    @Override
    public boolean isBuildHierarchySupported()
    {
        return true;
    }
}
