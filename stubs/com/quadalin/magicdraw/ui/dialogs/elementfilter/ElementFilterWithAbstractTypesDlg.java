/* Stand-in for the host's dialogs (not the real host API): written from the plug-in's calls. */
package com.quadalin.magicdraw.ui.dialogs.elementfilter;

import com.quadalin.magicdraw.ui.dialogs.ElementFilterInfo;

public class ElementFilterWithAbstractTypesDlg {
    /** Filter info of the types elements can be created with. */
    public static ElementFilterInfo getCreatableElementFilterInfo() { return new ElementFilterInfo(true, false, true); }
}
