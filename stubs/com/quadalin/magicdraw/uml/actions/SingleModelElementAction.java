/* Stand-in for the host's element actions (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.actions;

import com.quadalin.magicdraw.actions.MDAction;
import com.quadalin.magicdraw.uml.ModelElementProvider;
import javax.swing.KeyStroke;

public class SingleModelElementAction extends MDAction implements ISingleModelElementAction {
    private ModelElementProvider provider;
    public SingleModelElementAction(String id, String name, KeyStroke shortcut, String group) { super(id, name, shortcut, group); }
    @Override public ModelElementProvider getProvider() { return provider; }
    @Override public void setProvider(ModelElementProvider p) { provider = p; }
    @Override public void updateState() { setEnabled(provider != null && provider.getElement() != null); }
    @Override public SingleModelElementAction clone() { return (SingleModelElementAction) super.clone(); }
}
