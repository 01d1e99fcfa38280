/*
 * Configures TableSelectionExpansionAction with this action's ID, its localized title, the
 * collapse-node icon and false as its last argument; every behaviour comes from that base class.
 */
package com.quadalin.diagramtable.actions;

import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.ui.Icons;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableCollapseRecursivelyAction extends TableSelectionExpansionAction
{
    private static final String ID = "TABLE_COLLAPSE_RECURSIVELY";


    public TableCollapseRecursivelyAction()
    {
        super(ID, TablesResources.getString(ID), Icons.COLLAPSETREENODE, false);
    }
}
