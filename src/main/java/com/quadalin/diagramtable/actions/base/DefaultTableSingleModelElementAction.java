/*
 * Stores the element provider that an ISingleModelElementAction works on, next to the table
 * behaviour inherited from DefaultTableAction. The provider is only kept and returned here. It
 * starts as null, so code reading getProvider must handle a missing provider.
 */
package com.quadalin.diagramtable.actions.base;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.uml.ModelElementProvider;
import com.quadalin.magicdraw.uml.actions.ISingleModelElementAction;

import javax.annotation.CheckForNull;
import javax.swing.KeyStroke;

/**
 * A table action working on the one element its provider gives (the selected element of the table).
 */
@InternalApi(reason = "Internal API. This code can change without any notification.")
@Deprecated
public abstract class DefaultTableSingleModelElementAction extends DefaultTableAction implements ISingleModelElementAction
{
    /**
     * Null until setProvider is called, and setProvider(null) clears it again.
     */
    @CheckForNull
    private ModelElementProvider mProvider;

    public DefaultTableSingleModelElementAction(@CheckForNull String id, String name, @CheckForNull KeyStroke key,
                                                @CheckForNull String group)
    {
        // All four values go to DefaultTableAction unchanged; id, key and group may be null.
        super(id, name, key, group);
    }

    @Override
    @CheckForNull
    public ModelElementProvider getProvider()
    {
        return mProvider;
    }

    @Override
    public void setProvider(@CheckForNull ModelElementProvider provider)
    {
        mProvider = provider;
    }

    @Override
    public DefaultTableSingleModelElementAction clone()
    {
        return (DefaultTableSingleModelElementAction) super.clone();
    }
}
