package com.quadalin.diagramtable.c;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.ui.dialogs.specifications.StructuredExpressionEditor;

/**
 * Editor of table row queries, used for tables that support a hierarchy query (GenericTableScopePanel).
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public class RowQueryExpressionEditor extends StructuredExpressionEditor
{
}
