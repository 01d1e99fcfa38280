/* Stand-in for the host's element actions (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.uml.actions;

import com.quadalin.magicdraw.uml.ModelElementProvider;

/** An action working on the one element its provider gives. */
public interface ISingleModelElementAction {
    ModelElementProvider getProvider();
    void setProvider(ModelElementProvider provider);
}
