/*
 * Collapses the whole tree table by passing TreeTable::collapseAll, this action's ID, its
 * localized title and the collapse-tree icon to TableTreeExpansionAction.
 */
package com.quadalin.diagramtable.actions;

import com.jidesoft.grid.TreeTable;
import com.quadalin.annotation.InternalApi;
import com.quadalin.diagramtable.resources.TablesResources;
import com.quadalin.magicdraw.ui.Icons;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableCollapseAllAction extends TableTreeExpansionAction
{
    private static final String ID = "TABLE_COLLAPSE_ALL";


    public TableCollapseAllAction()
    {
        super(ID, TablesResources.getString(ID), Icons.COLLAPSETREE, TreeTable::collapseAll);
    }
}
