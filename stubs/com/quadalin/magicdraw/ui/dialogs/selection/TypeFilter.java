/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.selection;

import com.quadalin.magicdraw.uml.BaseElement;

/** Decides which elements a selection dialog shows or lets pick. */
public interface TypeFilter {
    boolean accept(BaseElement element, boolean createSelected);
}
